// Stand-in for Minecraft 1.21.1 (the real game can't be had here): ServerPlayerEntity, a connected player. What the player would see is printed, one line each,
// with the player's name; the plain-named methods are the player's actions, run through the
// loader's hooks (standin.LoaderHooks) as the game runs them through its events.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ArmorSlot;
import net.minecraft.world.item.ItemStack;

import standin.LoaderHooks;

public class class_3222 extends Player {
    private final MinecraftServer server;
    public final class_3244 field_13987 = new class_3244(this);
    /** Every line shown to this player. */
    public final List<String> seen = new ArrayList<>();
    private final class_9692 armorSlot = new ArmorSlot(this);

    public class_3222(MinecraftServer server, GameProfile profile, int permissionLevel) {
        super(server.method_30002(), profile, permissionLevel);
        this.server = server;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public class_2168 method_5671() {
        return new class_2168(server, this, method_5687(4) ? 4 : method_5687(2) ? 2 : 0);
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        show((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    public void show(String line) {
        seen.add(line);
        System.out.println("[" + method_7334().getName() + "] " + line);
    }

    private LoaderHooks hooks() {
        return server.hooks();
    }

    /** Holds a new stack of the item in the main hand. */
    public void hold(class_1792 item) {
        method_6122(class_1268.field_5808, new ItemStack(item, 1));
    }

    /** Mines the block at pos; true when it broke. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = method_37908().method_8320(pos);
        if (!hooks().attackBlock(this, pos) || !hooks().breakBlock(this, pos, state)) {
            return false;
        }
        return method_37908().method_8652(pos, class_7923.field_41175.method_10223(
                class_2960.method_60655("minecraft", "air")).method_9564(), 3);
    }

    /** Right-clicks the block at pos; a held block item is then placed above it. True when it went through. */
    public boolean useBlock(class_2338 pos) {
        if (!hooks().useBlock(this, class_1268.field_5808, pos)) {
            return false;
        }
        if (method_6047().method_7909() instanceof class_1747 blockItem) {
            class_2338 above = new class_2338(pos.x(), pos.y() + 1, pos.z());
            class_2680 state = blockItem.method_7711().method_9564();
            return hooks().placeBlock(this, above, state) && method_37908().method_8652(above, state, 3);
        }
        return true;
    }

    /** Uses the held item in the air; true when it went through. */
    public boolean useItem() {
        return hooks().useItem(this, class_1268.field_5808);
    }

    /** Uses the held wearable item: it is put on and what was worn comes to the hand. True when it was put on. */
    public boolean equipFromHand() {
        if (!useItem() || !(method_6047().method_7909() instanceof class_5151 wearable)) {
            return false;
        }
        class_1271<class_1799> result = wearable.method_48576(method_6047().method_7909(), method_37908(), this,
                class_1268.field_5808);
        method_6122(class_1268.field_5808, result.method_5466());
        return result.method_5467() == class_1269.field_5812;
    }

    /** Puts a stack into the armour slot of the inventory screen; true when the slot took it. */
    public boolean equip(class_1799 stack) {
        if (!armorSlot.method_7680(stack)) {
            return false;
        }
        wear(stack);
        return true;
    }

    /** Right-clicks an entity; true when it went through. */
    public boolean useEntity(class_1297 target) {
        return hooks().useEntity(this, class_1268.field_5808, target);
    }

    /** Hits an entity with the held item; a living one dies of it. True when the attack went through. */
    public boolean attack(class_1297 target) {
        if (!hooks().attackEntity(this, target)) {
            return false;
        }
        if (target instanceof class_1309 living && !living.method_29504()) {
            living.setDead();
            hooks().killed(this, living);
        }
        return true;
    }

    /** Takes a crafted stack from a crafting table's result slot into the main hand. */
    public void craft(class_1799 result) {
        new class_1734(this).takeResult(result);
        method_6122(class_1268.field_5808, result);
    }
}
