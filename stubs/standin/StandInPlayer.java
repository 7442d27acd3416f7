// Stand-in (stubs/) for a connected Minecraft player: prints and keeps what it is shown.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {
    public final List<String> received = new ArrayList<>();
    // Remaining ticks of each active effect.
    public final Map<PotionEffectType, Integer> effects = new ConcurrentHashMap<>();
    private final String name;
    private final UUID id;
    private final Inventory inventory = new Inventory();
    private Location location;
    boolean online = true;
    Player killer;

    StandInPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
        id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    void show(String line) {
        received.add(line);
        System.out.println(line);
    }

    void tick() {
        effects.replaceAll((type, ticks) -> ticks - 1);
        // An effect given duration -1, which Bukkit treats as infinite, is dropped here on the
        // next tick.
        effects.values().removeIf(ticks -> ticks <= 0);
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    public boolean isOnline() { return online; }
    public Location getLocation() { return location; }
    /**
     * Returns the feet position, while Bukkit's player adds eye height.
     */
    public Location getEyeLocation() { return location; }
    public Player getKiller() { return killer; }
    public PlayerInventory getInventory() { return inventory; }

    /**
     * Always succeeds, whereas Bukkit fires a cancellable teleport event and can return false.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public void sendMessage(String message) { show("[to " + name + "] " + message); }

    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = BaseComponent.toPlainText(components);
                show(position == ChatMessageType.ACTION_BAR ? "[action bar " + name + "] " + text : "[to " + name + "] " + text);
            }
        };
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) { show("[sound " + name + "] " + sound); }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect.getDuration());
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

    @Override
    public boolean equals(Object other) { return other instanceof Player player && player.getUniqueId().equals(id); }

    @Override
    public int hashCode() { return id.hashCode(); }

    private static class Inventory implements PlayerInventory {
        private final ItemStack[] slots = new ItemStack[36];
        private int held;
        private ItemStack offHand;

        public ItemStack[] getContents() { return slots; }
        public void setItem(int index, ItemStack item) { slots[index] = item; }
        public int getHeldItemSlot() { return held; }
        /**
         * Stores any number, unlike Bukkit, which rejects slots outside 0 to 8.
         */
        public void setHeldItemSlot(int slot) { held = slot; }
        public ItemStack getItemInOffHand() { return offHand; }
        public void setItemInOffHand(ItemStack item) { offHand = item; }
    }
}
