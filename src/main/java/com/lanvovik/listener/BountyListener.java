package com.lanvovik.listener;

import com.lanvovik.LanvoVik;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class BountyListener implements Listener {

    private final LanvoVik plugin;

    public BountyListener(LanvoVik plugin) {
        this.plugin = plugin;
    }

    // ─── Death / Bounty Claim ─────────────────────────────────────────────────

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerDeath(PlayerDeathEvent event) {
        // MONITOR priority with ignoreCancelled means this sees only deaths that other handlers
        // let stand.
        Player victim = event.getEntity();
        Player killer = victim.getKiller();

        // Only kills by another player count
        if (killer == null || killer.equals(victim)) return;

        UUID victimUUID = victim.getUniqueId();
        UUID killerUUID = killer.getUniqueId();

        // This must be read before the resets below, or the payout would always be 0.
        double bounty = plugin.getBountyManager().getBountyTarget(victimUUID);

        // Full reset on death — both players
        plugin.getBountyManager().resetBountyTarget(victimUUID);
        // The killer's own bounty is wiped as well, even though the killer survives.
        plugin.getBountyManager().resetBountyTarget(killerUUID);

        // Reward the killer if bounty was active
        if (bounty > 0) {
            // deposit skips non-positive amounts anyway; this check also stops the broadcast for
            // an empty bounty.
            plugin.getEconomyManager().deposit(killer, bounty);
            plugin.getBountyManager().broadcastKill(killer.getName(), victim.getName(), bounty);
        }

        // Reset killer's pacifist timer (PvP occurred)
        plugin.getBountyManager().recordPvpEvent(killerUUID);
    }

    // ─── Rift-Pearl ───────────────────────────────────────────────────────────

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        if (item == null) return;
        // Pearls are recognised by their data tag, not by material or name, so a plain ender eye
        // never matches.
        if (!plugin.getCustomItemManager().isRiftPearl(item)) return;

        event.setCancelled(true);

        // Check whether the pearl was already used
        if (plugin.getDataManager().hasUsedRiftPearl(player.getUniqueId())) {
            // The used flag is stored per player in data.yml, so a second pearl is refused too.
            player.sendMessage(plugin.msg("rift-pearl-used"));
            return;
        }

        Player topTarget = plugin.getBountyManager().getTopTarget();
        // This is null only when nobody is online, and the top target cannot use a pearl on
        // themselves.
        if (topTarget == null || topTarget.equals(player)) {
            player.sendMessage(plugin.msg("rift-pearl-no-target"));
            return;
        }

        // Mark as used
        plugin.getDataManager().markRiftPearlUsed(player.getUniqueId());

        // Consume the item
        int heldSlot = player.getInventory().getHeldItemSlot();
        // The use is recorded and saved before the pearl's hand is cleared and the teleport runs.
        if (event.getHand() == EquipmentSlot.OFF_HAND) player.getInventory().setItemInOffHand(null);
        else player.getInventory().setItem(heldSlot, null);

        // Teleport
        player.teleport(topTarget.getLocation());
        player.sendMessage(plugin.msg("rift-pearl-teleport"));
    }
}
