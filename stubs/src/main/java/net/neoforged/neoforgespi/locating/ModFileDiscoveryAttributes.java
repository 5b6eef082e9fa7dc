// Stand-in for NeoForge (the real one can't be had here): how a mod file was found; parent is the file that held it.
package net.neoforged.neoforgespi.locating;

public record ModFileDiscoveryAttributes(IModFile parent) {
}
