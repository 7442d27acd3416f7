// Stand-in (stubs/) for the Bukkit API's ItemStack; every item's meta is a CompassMeta here.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    public boolean hasItemMeta() { return meta != null; }
    public ItemMeta getItemMeta() { return meta == null ? new Meta() : meta.clone(); }

    /**
     * Always returns true; Bukkit returns false when the meta does not suit the material.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.setItemMeta(meta);
        return copy;
    }

    private static class Meta implements CompassMeta, PersistentDataContainer {
        private String displayName;
        private List<String> lore;
        private Location lodestone;
        private boolean lodestoneTracked = true;
        private final Map<NamespacedKey, Object> data = new HashMap<>();

        public String getDisplayName() { return displayName; }
        public void setDisplayName(String name) { displayName = name; }
        public List<String> getLore() { return lore; }
        public void setLore(List<String> lore) { this.lore = lore == null ? null : List.copyOf(lore); }
        public Location getLodestone() { return lodestone; }
        public void setLodestone(Location location) { lodestone = location; }
        public boolean isLodestoneTracked() { return lodestoneTracked; }
        public void setLodestoneTracked(boolean tracked) { lodestoneTracked = tracked; }
        public PersistentDataContainer getPersistentDataContainer() { return this; }

        /**
         * Stores the value as given, ignoring the type; Bukkit converts it through the type's
         * primitive form.
         */
        public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, value); }

        public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
            return type.getComplexType().isInstance(data.get(key));
        }

        @Override
        public Meta clone() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.lore = lore;
            copy.lodestone = lodestone;
            copy.lodestoneTracked = lodestoneTracked;
            copy.data.putAll(data);
            return copy;
        }
    }
}
