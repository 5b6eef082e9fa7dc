// Stand-in for Minecraft 1.21.1 (the real game can't be had here): PlayerManager, the connected players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public void method_14581(class_2596 packet) {
        players.forEach(p -> p.field_13987.method_14364(packet));
    }

    public void method_43514(class_2561 message, boolean overlay) {
        players.forEach(p -> p.method_7353(message, overlay));
    }
}
