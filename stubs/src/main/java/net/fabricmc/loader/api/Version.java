// Stand-in for Fabric Loader (the real one can't be had here): a mod's version.
package net.fabricmc.loader.api;

@FunctionalInterface
public interface Version {
    String getFriendlyString();
}
