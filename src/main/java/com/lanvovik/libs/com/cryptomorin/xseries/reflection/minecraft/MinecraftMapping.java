package com.lanvovik.libs.com.cryptomorin.xseries.reflection.minecraft;

/**
 * Only three constants; any switch over this enum must handle all three.
 */
public enum MinecraftMapping {
    MOJANG,
    OBFUSCATED,
    SPIGOT,
}
