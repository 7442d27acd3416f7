// Stand-in (stubs/) for the Bukkit API's Color; XPotion's method signatures name it.
package org.bukkit;

public final class Color {
    private Color() {}
}
