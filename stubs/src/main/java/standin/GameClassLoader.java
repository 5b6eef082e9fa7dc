// Part of the stand-in host (the real loaders can't be had here): the class loader the game runs in, as a
// loader's. The game's classes (the stand-ins, the host and the mod) are read from the class path and the
// mod jar and passed through the transformer of the served Mixin library with the mixin configs the mod
// names; the JDK and the libraries are shared with the launcher. Service is the mixin service of this host.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Defines every class outside the shared prefixes itself, running its bytes through the Mixin
 * transformer first, so only those classes can be mixin targets. A name under org. or another
 * shared prefix comes from the launcher's loader untouched. The factory of must run before any
 * game class loads, because loadClass uses the transformer it creates. Mixin must also have handed
 * the transformer factory and the phase consumer to Service by then, or of fails on a null field.
 */
public final class GameClassLoader extends URLClassLoader {
    /** What the game shares with the launcher: the JDK, the libraries and this loader. */
    private static final List<String> SHARED = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.",
            "com.google.", "net.jodah.", "net.neoforged.bus.", GameClassLoader.class.getName());
    private static GameClassLoader instance;
    private static IConsumer<Phase> phases;
    private static IMixinTransformerFactory transformers;
    private IMixinTransformer transformer;

    private GameClassLoader(URL[] mod) {
        super(mod, GameClassLoader.class.getClassLoader());
    }

    /** The game class loader of this process; the first call starts Mixin with the configs the mod names. */
    public static synchronized GameClassLoader of(URL[] mod, Function<ClassLoader, List<String>> mixinConfigs) {
        // Only the first call's arguments count; later calls get the same loader whatever URLs or
        // config function they pass.
        if (instance == null) {
            instance = new GameClassLoader(mod);
            MixinBootstrap.init();
            mixinConfigs.apply(instance).forEach(Mixins::addConfiguration);
            phases.accept(Phase.DEFAULT);
            instance.transformer = transformers.createTransformer();
        }
        return instance;
    }

    /** Calls a static method of the game's copy of a class. */
    public void call(String className, String method, Object... args) throws Exception {
        for (Method candidate : Class.forName(className, true, this).getDeclaredMethods()) {
            if (candidate.getName().equals(method)) {
                candidate.setAccessible(true);
                try {
                    candidate.invoke(null, args);
                    return;
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Error error) {
                        throw error;
                    }
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(className + "." + method);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (SHARED.stream().anyMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
                type = defineClass(name, bytes, 0, bytes.length);
            }
            return type;
        }
    }

    /** The class file as it stands on the class path or in the mod jar. */
    private byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /** The mixin service Mixin finds through META-INF/services: class files, classes and global properties. */
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider,
            IClassTracker, IGlobalPropertyService, IMixinServiceBootstrap {
        private static final Map<IPropertyKey, Object> PROPERTIES = Collections.synchronizedMap(new HashMap<>());

        record Key(String name) implements IPropertyKey {
        }

        @Override
        public String getName() {
            return "Stand-in host";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public String getServiceClassName() {
            return Service.class.getName();
        }

        @Override
        public void bootstrap() {
        }

        @Override
        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory factory) {
                transformers = factory;
            }
            super.offer(internal);
        }

        /** Mixin hands over the way to its later phases here; the host goes to DEFAULT once the configs are in. */
        @Override
        public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
            super.wire(phase, phaseConsumer);
            phases = phaseConsumer;
        }

        @Override
        protected ILogger createLogger(String name) {
            return new LoggerAdapterConsole(name);
        }

        @Override
        public IClassProvider getClassProvider() {
            return this;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return this;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return instance.getResourceAsStream(name);
        }

        @Override
        public URL[] getClassPath() {
            return instance.getURLs();
        }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            return findClass(name, true);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, instance);
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, Service.class.getClassLoader());
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException {
            return getClassNode(name, true);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        /**
         * Ignores runTransformers and always returns the class file as it stands. Mixin's
         * interface asks for transformers to be run when that flag is true, so a node read here
         * carries none of their changes.
         */
        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
                throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            new ClassReader(instance.bytes(name.replace('/', '.'))).accept(node, readerFlags);
            return node;
        }

        @Override
        public void registerInvalidClass(String name) {
        }

        @Override
        public boolean isClassLoaded(String name) {
            return instance.findLoadedClass(name.replace('/', '.')) != null;
        }

        @Override
        public String getClassRestrictions(String name) {
            return "";
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) {
            return (T) PROPERTIES.get(key);
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            PROPERTIES.put(key, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) PROPERTIES.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = PROPERTIES.get(key);
            return value == null ? defaultValue : value.toString();
        }
    }
}
