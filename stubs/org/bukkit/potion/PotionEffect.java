// Stand-in (stubs/) for the Bukkit API's PotionEffect; the duration is in ticks.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) { this.type = type; this.duration = duration; }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
}
