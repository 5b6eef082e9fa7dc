// Stand-in for Minecraft 1.21.1 (the real game can't be had here): TextRenderer; nothing is drawn here.
package net.minecraft;

public class class_327 {
}
