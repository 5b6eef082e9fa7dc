package io.github.drarito.namespacegater.platform;

import io.github.drarito.namespacegater.network.NetworkManager;

import java.util.ServiceLoader;

/**
 * The loader-specific implementations, found through the {@code META-INF/services} files that
 * each loader's jar carries, so common code never names a loader class.
 */
public final class Services {

    public static final PlatformHooks PLATFORM = load(PlatformHooks.class);

    private static NetworkManager network;

    private Services() {}

    /**
     * Looked up on first use only, because only the client side has a network manager to send
     * with.
     */
    public static synchronized NetworkManager network() {
        if (network == null) {
            network = load(NetworkManager.class);
        }
        return network;
    }

    private static <T> T load(Class<T> type) {
        // The class loader that loaded the mod also sees its META-INF/services files.
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + type.getName()
                        + " is listed in META-INF/services"));
    }
}
