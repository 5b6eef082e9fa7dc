// Stand-in for Minecraft 1.21.1 (the real game can't be had here): CraftingResultSlot, where a crafted result is taken from.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_1657 field_7868;

    public class_1734(class_1657 player) {
        this.field_7868 = player;
    }

    /** Called when the player takes a crafted stack; the loader is told of the craft. */
    protected void method_7669(class_1799 stack) {
        if (field_7868 instanceof class_3222 player) {
            player.method_5682().hooks().crafted(player, stack);
        }
    }

    /** Takes the crafted stack out of the slot. */
    public void takeResult(class_1799 stack) {
        method_7669(stack);
    }
}
