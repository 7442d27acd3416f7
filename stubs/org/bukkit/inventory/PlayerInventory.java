// Stand-in (stubs/) for the Bukkit API's PlayerInventory: 36 slots, a held slot and the off-hand.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack[] getContents();
    void setItem(int index, ItemStack item);
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
    ItemStack getItemInOffHand();
    void setItemInOffHand(ItemStack item);
}
