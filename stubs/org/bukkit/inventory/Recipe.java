// Stand-in (stubs/) for the Bukkit API's Recipe.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
