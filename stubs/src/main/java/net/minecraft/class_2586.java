// Stand-in for Minecraft 1.21.1 (the real game can't be had here): BlockEntity; no block here carries one.
package net.minecraft;

public class class_2586 {
}
