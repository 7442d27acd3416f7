// Stand-in (stubs/) for the Bukkit API's NamespacedKey: "plugin:key", equal by that text.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String text;

    public NamespacedKey(Plugin plugin, String key) { text = plugin.getName().toLowerCase(Locale.ROOT) + ":" + key; }

    @Override
    public boolean equals(Object other) { return other instanceof NamespacedKey key && key.text.equals(text); }

    @Override
    public int hashCode() { return text.hashCode(); }

    @Override
    public String toString() { return text; }
}
