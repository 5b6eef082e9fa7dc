// Part of the stand-in host (the real game and Fabric Loader can't be had here): starts a mod jar as
// Fabric Loader would. Usage: FabricHost <mod-fabric.jar> [run folder]. The jar's fabric.mod.json names
// the entrypoints; the loader's config folder is <run>/config; Fabric API's events answer the game's hooks.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;


/**
 * Reads fabric.mod.json and registers the built-in, installed and jar mods with FabricLoader. It
 * runs the main and client entrypoints once per class loader. Each game hook is answered through
 * the matching Fabric API event, and the action goes on when the callback gives PASS or BEFORE
 * gives true. Entrypoints are made only from a class name and its no-argument constructor, and any
 * adapter key is ignored. Fabric Loader also takes field and method references and language
 * adapters.
 */
public class FabricHost extends Host {
    /** The class loaders whose mod was initialised: once per process, as a game launch does. */
    private static final Set<ClassLoader> INITIALIZED = new HashSet<>();

    /** The mod's fabric.mod.json. */
    protected final JsonObject modJson;

    /** Installs the mod seen by modLoader with runDir as the game folder; its entrypoints run the first time. */
    public FabricHost(ClassLoader modLoader, Path runDir) {
        super(modLoader, runDir);
        try (InputStream in = modLoader.getResourceAsStream("fabric.mod.json")) {
            modJson = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FabricLoader loader = FabricLoader.getInstance();
        loader.setConfigDir(this.runDir.resolve("config"));
        // The java and fabricloader containers carry the game's version string here, where Fabric
        // Loader gives them the running Java's version and its own.
        for (String builtin : List.of("minecraft", "java", "fabricloader")) {
            loader.addMod(new ModContainer(new ModMetadata(builtin, builtin, () -> "1.21.1", "", "builtin", null), null, null));
        }
        Path modsDir = this.runDir.resolve("mods");
        for (Content.Mod mod : Content.installMods(modsDir)) {
            loader.addMod(new ModContainer(new ModMetadata(mod.id(), mod.name(), mod::version, mod.description(),
                    "fabric", mod.icon()), modsDir.resolve(mod.id()),
                    mod.parent() == null ? null : loader.getModContainer(mod.parent()).orElseThrow()));
        }
        loader.addMod(new ModContainer(new ModMetadata(text("id"), text("name"), () -> text("version"),
                text("description"), "fabric", modJson.has("icon") ? text("icon") : null), null, null));
        if (INITIALIZED.add(modLoader)) {
            for (ModInitializer main : entrypoints("main", ModInitializer.class)) {
                main.onInitialize();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Path jar = Path.of(args[0]);
        Path run = Path.of(args.length > 1 ? args[1] : "run/fabric");
        if (!(FabricHost.class.getClassLoader() instanceof GameClassLoader)) {
            GameClassLoader.of(new URL[] {jar.toUri().toURL()}, FabricHost::mixinConfigs)
                    .call(FabricHost.class.getName(), "main", (Object) args);
            return;
        }
        FabricHost host = new FabricHost(FabricHost.class.getClassLoader(), run);
        host.startServer();
        host.console(System.in);
    }

    /** The mixin configs that the mod's fabric.mod.json names under "mixins". */
    public static List<String> mixinConfigs(ClassLoader mod) {
        List<String> configs = new ArrayList<>();
        try (InputStream in = mod.getResourceAsStream("fabric.mod.json")) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement entry : json.has("mixins") ? json.getAsJsonArray("mixins") : new JsonArray()) {
                configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return configs;
    }

    private String text(String key) {
        return modJson.has(key) ? modJson.get(key).getAsString() : "";
    }

    /** Creates the classes named under entrypoints.<key>, as their type. */
    protected <T> List<T> entrypoints(String key, Class<T> type) {
        JsonObject all = modJson.getAsJsonObject("entrypoints");
        if (all == null || !all.has(key)) {
            return List.of();
        }
        List<T> created = new ArrayList<>();
        for (JsonElement entry : all.getAsJsonArray(key)) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                created.add(type.cast(Class.forName(name, true, modLoader).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + name, e);
            }
        }
        return created;
    }

    @Override
    public void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new net.minecraft.class_7157() {
        }, class_2170.class_5364.field_25421);
    }

    @Override
    public void reloaded(MinecraftServer server) {
        // Always reports success and passes a bare resource manager, where Fabric reports whether
        // the reload actually worked.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(server, new net.minecraft.class_6860() {
        }, true);
    }

    @Override
    public void started(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    @Override
    public void stopped(MinecraftServer server) {
        super.stopped(server);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    @Override
    public boolean attackBlock(class_3222 player, class_2338 pos) {
        return AttackBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, pos,
                class_2350.field_11036) == class_1269.field_5811;
    }

    @Override
    public boolean breakBlock(class_3222 player, class_2338 pos, class_2680 state) {
        // Passes null as the block entity, where Fabric passes the block entity at that position,
        // if there is one.
        return PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(player.method_37908(), player, pos, state, null);
    }

    @Override
    public boolean useBlock(class_3222 player, class_1268 hand, class_2338 pos) {
        return UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), hand, new class_3965(pos))
                == class_1269.field_5811;
    }

    @Override
    public boolean useItem(class_3222 player, class_1268 hand) {
        return UseItemCallback.EVENT.invoker().interact(player, player.method_37908(), hand).method_5467()
                == class_1269.field_5811;
    }

    @Override
    public boolean useEntity(class_3222 player, class_1268 hand, class_1297 target) {
        return UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), hand, target,
                new class_3966(target)) == class_1269.field_5811;
    }

    @Override
    public boolean attackEntity(class_3222 player, class_1297 target) {
        return AttackEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808,
                target, null) == class_1269.field_5811;
    }

    @Override
    public void killed(class_3222 player, class_1309 victim) {
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(
                (class_3218) player.method_37908(), player, victim);
    }

    /** The class loaders whose client entrypoints ran: once per process, as the game client starts once. */
    private static final Set<ClassLoader> CLIENT_INITIALIZED = new HashSet<>();

    /** Runs the mod's client entrypoints the first time, after its main ones, as the game client does. */
    @Override
    protected void startClient() {
        super.startClient();
        if (CLIENT_INITIALIZED.add(modLoader)) {
            for (ClientModInitializer client : entrypoints("client", ClientModInitializer.class)) {
                client.onInitializeClient();
            }
        }
    }

    /** Mod Menu's config button: the factory of the mod's modmenu entrypoint opens its screen over the current one. */
    public class_437 openConfigScreen() {
        ModMenuApi modMenu = entrypoints("modmenu", ModMenuApi.class).get(0);
        class_437 screen = modMenu.getModConfigScreenFactory().create(client().field_1755);
        client().method_1507(screen);
        return screen;
    }
}
