// Stand-in (stubs/) for the Bukkit API's Player; standin.StandInPlayer implements it.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends LivingEntity, OfflinePlayer {
    void sendMessage(String message);
    Spigot spigot();
    PlayerInventory getInventory();
    boolean addPotionEffect(PotionEffect effect);
    boolean hasPotionEffect(PotionEffectType type);
    Player getKiller();
    Location getEyeLocation();
    void playSound(Location location, Sound sound, float volume, float pitch);

    class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException();
        }
    }
}
