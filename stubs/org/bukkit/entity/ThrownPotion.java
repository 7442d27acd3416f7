// Stand-in (stubs/) for the Bukkit API's ThrownPotion; XPotion's method signatures name it.
package org.bukkit.entity;

public interface ThrownPotion extends Entity {
}
