// Stand-in (stubs/) for the Bukkit API's PotionEffectType, with the real numeric ids.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();
    /**
     * Only two types exist here, so getByName gives null for the other types Bukkit defines.
     */
    public static final PotionEffectType SLOWNESS = register(2, "SLOWNESS");
    public static final PotionEffectType GLOWING = register(24, "GLOWING");

    private final int id;
    private final String name;

    protected PotionEffectType(int id, String name) { this.id = id; this.name = name; }

    private static PotionEffectType register(int id, String name) {
        PotionEffectType type = new PotionEffectType(id, name) {};
        BY_NAME.put(name, type);
        return type;
    }

    public static PotionEffectType getByName(String name) { return BY_NAME.get(name.toUpperCase(Locale.ROOT)); }

    public int getId() { return id; }
    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
