// Stand-in for Fabric Loader (the real one can't be had here): the client entrypoint type.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
