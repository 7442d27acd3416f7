// Stand-in (stubs/) for the Bukkit API's PotionType.
package org.bukkit.potion;

public enum PotionType {
    /**
     * Bukkit's enum has many more constants.
     */
    SLOWNESS(PotionEffectType.SLOWNESS);

    private final PotionEffectType effect;

    PotionType(PotionEffectType effect) { this.effect = effect; }

    public static PotionType getByEffect(PotionEffectType effect) {
        for (PotionType type : values()) if (type.effect == effect) return type;
        return null;
    }
}
