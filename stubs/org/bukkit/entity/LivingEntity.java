// Stand-in (stubs/) for the Bukkit API's LivingEntity; XPotion's method signatures name it.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
