// Part of the stand-in host (the real game and NeoForge can't be had here): starts a mod jar as FML
// would. Usage: NeoForgeHost <mod-neoforge.jar> [run folder]. The jar's @Mod classes are constructed with
// the mod bus and mod container; FMLPaths point under <run>; the game's hooks are posted as NeoForge events.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.locating.IModFile;
import net.neoforged.neoforgespi.locating.ModFileDiscoveryAttributes;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class NeoForgeHost extends Host {
    /** The class loaders whose mod was constructed: once per process, as a game launch does. */
    private static final Set<ClassLoader> CONSTRUCTED = new HashSet<>();

    /** A mod file: its folder, and the file that held it. */
    record ModFile(Path root, IModFile parent) implements IModFile, IModFileInfo {
        @Override
        public Path findResource(String... path) {
            return root == null ? null : root.resolve(String.join("/", path));
        }

        @Override
        public ModFileDiscoveryAttributes getDiscoveryAttributes() {
            return new ModFileDiscoveryAttributes(parent);
        }

        @Override
        public IModFile getFile() {
            return this;
        }
    }

    record ModInfo(String getModId, String getDisplayName, ArtifactVersion getVersion, String getDescription,
                   IModFileInfo getOwningFile, Optional<String> getLogoFile) implements IModInfo {
    }

    private final IEventBus modBus = BusBuilder.builder().build();

    /** Installs the mod seen by modLoader with runDir as the game folder; its @Mod classes are built the first time. */
    public NeoForgeHost(ClassLoader modLoader, Path runDir) {
        super(modLoader, runDir);
        FMLPaths.loadAbsolutePaths(this.runDir);
        ModList mods = ModList.get();
        for (String builtin : List.of("minecraft", "neoforge")) {
            mods.add(new ModContainer(new ModInfo(builtin, builtin, new DefaultArtifactVersion("1.21.1"), "",
                    new ModFile(null, null), Optional.empty())));
        }
        Path modsDir = FMLPaths.MODSDIR.get();
        for (Content.Mod mod : Content.installMods(modsDir)) {
            IModFile parent = mod.parent() == null ? null
                    : mods.getModContainerById(mod.parent()).orElseThrow().getModInfo().getOwningFile().getFile();
            mods.add(new ModContainer(new ModInfo(mod.id(), mod.name(), new DefaultArtifactVersion(mod.version()),
                    mod.description(), new ModFile(modsDir.resolve(mod.id()), parent), Optional.ofNullable(mod.icon()))));
        }
        String toml = resource("META-INF/neoforge.mods.toml");
        // The mod is built once per process, so a later host keeps the container it was built with.
        ModContainer self = mods.isLoaded(toml(toml, "modId")) ? modContainer()
                : new ModContainer(new ModInfo(toml(toml, "modId"), toml(toml, "displayName"),
                new DefaultArtifactVersion(toml(toml, "version")), toml(toml, "description"), new ModFile(null, null),
                Optional.empty()));
        mods.add(self);
        if (CONSTRUCTED.add(modLoader)) {
            for (Class<?> modClass : modClasses()) {
                construct(modClass, self);
            }
            modBus.post(new RegisterPayloadHandlersEvent());
        }
    }

    public static void main(String[] args) throws Exception {
        Path jar = Path.of(args[0]);
        Path run = Path.of(args.length > 1 ? args[1] : "run/neoforge");
        if (!(NeoForgeHost.class.getClassLoader() instanceof GameClassLoader)) {
            GameClassLoader.of(new URL[] {jar.toUri().toURL()}, NeoForgeHost::mixinConfigs)
                    .call(NeoForgeHost.class.getName(), "main", (Object) args);
            return;
        }
        NeoForgeHost host = new NeoForgeHost(NeoForgeHost.class.getClassLoader(), run);
        host.startServer();
        host.console(System.in);
    }

    /** The mixin configs that the mod's neoforge.mods.toml names in its [[mixins]] entries. */
    public static List<String> mixinConfigs(ClassLoader mod) {
        try (InputStream in = mod.getResourceAsStream("META-INF/neoforge.mods.toml")) {
            // A real TOML reader finds a config key anywhere in a [[mixins]] table. This pattern
            // finds it only as the first key after the header, with a double-quoted value, so
            // other entries are missed.
            return Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]*)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).results().map(m -> m.group(1)).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String resource(String name) {
        try (InputStream in = modLoader.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The first `key = "value"` of the toml. */
    private static String toml(String toml, String key) {
        // A TOML parser reads tables, but this match ignores them. The first matching key anywhere
        // in the file wins, even outside [[mods]], and a missing key gives an empty string instead
        // of an error.
        Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        return m.find() ? m.group(1) : "";
    }

    /** The classes of the mod (jar or folder) that carry @Mod, found in their bytes before loading. */
    private List<Class<?>> modClasses() {
        List<Class<?>> found = new ArrayList<>();
        try {
            URL marker = modLoader.getResource("META-INF/neoforge.mods.toml");
            String url = marker.toString();
            if (url.startsWith("jar:")) {
                Path jar = Path.of(new URL(url.substring(4, url.indexOf("!/"))).toURI());
                try (ZipFile zip = new ZipFile(jar.toFile())) {
                    for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            addIfMod(entry.getName(), in.readAllBytes(), found);
                        }
                    }
                }
            } else {
                // Folders on the class path (tests): the mod's classes sit beside its toml's folder or in target/classes.
                for (String dir : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
                    Path root = Path.of(dir);
                    if (!Files.isDirectory(root)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                            addIfMod(root.relativize(file).toString().replace(java.io.File.separatorChar, '/'),
                                    Files.readAllBytes(file), found);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not scan the mod for @Mod classes", e);
        }
        return found;
    }

    private void addIfMod(String name, byte[] bytes, List<Class<?>> found) {
        if (!name.endsWith(".class") || !new String(bytes, StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) {
            return;
        }
        try {
            Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modLoader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && !found.contains(type)) {
                found.add(type);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            throw new IllegalStateException("Could not load " + name, e);
        }
    }

    /** Builds a @Mod class, handing each constructor parameter the mod bus, the container or the side. */
    private void construct(Class<?> modClass, ModContainer container) {
        try {
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            Class<?>[] types = constructor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                // FML passes the side the game is actually running on and rejects constructor
                // parameters it cannot supply. Here the side is always Dist.CLIENT, and any other
                // parameter type gets null.
                args[i] = types[i] == IEventBus.class ? modBus : types[i] == ModContainer.class ? container
                        : types[i] == Dist.class ? Dist.CLIENT : null;
            }
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e);
        }
    }

    private static boolean allowed(Event event) {
        return !((ICancellableEvent) NeoForge.EVENT_BUS.post(event)).isCanceled();
    }

    @Override
    public void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Runs the reload listeners: each prepares, waits at the barrier, then applies on this thread. */
    @Override
    public void reloading(MinecraftServer server, class_1863 freshRecipes) {
        List<PreparableReloadListener> listeners = NeoForge.EVENT_BUS.post(
                new AddReloadListenerEvent(new ReloadableServerResources((RecipeManager) freshRecipes))).getListeners();
        CompletableFuture<Void> allPrepared = new CompletableFuture<>();
        AtomicInteger waiting = new AtomicInteger();
        PreparableReloadListener.PreparationBarrier barrier = new PreparableReloadListener.PreparationBarrier() {
            @Override
            public <T> CompletableFuture<T> wait(T prepared) {
                if (waiting.incrementAndGet() == listeners.size()) {
                    allPrepared.complete(null);
                }
                return allPrepared.thenApply(v -> prepared);
            }
        };
        Deque<Runnable> applyQueue = new ArrayDeque<>();
        List<CompletableFuture<Void>> done = new ArrayList<>();
        for (PreparableReloadListener listener : listeners) {
            // The game runs preparation on worker threads and applying on the server thread. Here
            // both run on the calling thread, with null profilers and an empty anonymous resource
            // manager. The apply steps are queued once the last listener reaches the barrier, and
            // the loop below then runs them.
            done.add(listener.reload(barrier, new net.minecraft.server.packs.resources.ResourceManager() {
            }, null, null, Runnable::run, applyQueue::add));
        }
        while (!applyQueue.isEmpty()) {
            applyQueue.poll().run();
        }
        CompletableFuture.allOf(done.toArray(CompletableFuture[]::new)).join();
    }

    @Override
    public void started(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    @Override
    public void stopped(MinecraftServer server) {
        super.stopped(server);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    @Override
    public boolean attackBlock(class_3222 player, class_2338 pos) {
        return allowed(new PlayerInteractEvent.LeftClickBlock(player, pos));
    }

    @Override
    public boolean breakBlock(class_3222 player, class_2338 pos, class_2680 state) {
        return allowed(new BlockEvent.BreakEvent(player.method_37908(), pos, (BlockState) state, player));
    }

    @Override
    public boolean useBlock(class_3222 player, class_1268 hand, class_2338 pos) {
        return allowed(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
    }

    @Override
    public boolean placeBlock(class_3222 player, class_2338 pos, class_2680 state) {
        return allowed(new BlockEvent.EntityPlaceEvent(player.method_37908(), pos, (BlockState) state, player));
    }

    @Override
    public boolean useItem(class_3222 player, class_1268 hand) {
        return allowed(new PlayerInteractEvent.RightClickItem(player, hand));
    }

    @Override
    public boolean useEntity(class_3222 player, class_1268 hand, class_1297 target) {
        return allowed(new PlayerInteractEvent.EntityInteractSpecific(player, hand, target))
                && allowed(new PlayerInteractEvent.EntityInteract(player, hand, target));
    }

    @Override
    public boolean attackEntity(class_3222 player, class_1297 target) {
        return allowed(new AttackEntityEvent(player, target));
    }

    @Override
    public void killed(class_3222 player, class_1309 victim) {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent((LivingEntity) victim, new DamageSource(player)));
    }

    @Override
    public boolean entityJoin(class_1297 entity, boolean loadedFromDisk) {
        return allowed(new EntityJoinLevelEvent(entity, loadedFromDisk));
    }

    @Override
    public void crafted(class_3222 player, class_1799 stack) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, (ItemStack) stack));
    }

    /** The mod list's config button: the IConfigScreenFactory on the mod's container opens its screen over the current one. */
    public class_437 openConfigScreen() {
        ModContainer self = modContainer();
        class_437 screen = self.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(self, client().field_1755);
        client().method_1507(screen);
        return screen;
    }

    private ModContainer modContainer() {
        return ModList.get().getModContainerById(toml(resource("META-INF/neoforge.mods.toml"), "modId")).orElseThrow();
    }
}
