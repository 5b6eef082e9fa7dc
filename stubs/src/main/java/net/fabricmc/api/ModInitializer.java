// Stand-in for Fabric Loader (the real one can't be had here): the main entrypoint type.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
