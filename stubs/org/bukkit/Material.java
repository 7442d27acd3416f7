// Stand-in (stubs/) for the Bukkit API's Material: the materials the plug-in names.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    COMPASS, RECOVERY_COMPASS, NETHERITE_INGOT, GOLD_INGOT, ENDER_EYE, ENDER_PEARL, BLAZE_POWDER, NETHER_STAR;

    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) BY_NAME.put(material.name(), material);
    }

    public static Material getMaterial(String name) { return BY_NAME.get(name); }
}
