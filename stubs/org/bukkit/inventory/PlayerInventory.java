// Stand-in (stubs/) for the Bukkit API's PlayerInventory: 36 slots and a held slot.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack[] getContents();
    void setItem(int index, ItemStack item);
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
}
