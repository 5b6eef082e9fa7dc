// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ServerPlayNetworkHandler: hands packets to the connected player's client (printed here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    private final class_3222 player;
    public final List<class_2596> sent = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2596 packet) {
        sent.add(packet);
        player.show(packet.toString());
    }
}
