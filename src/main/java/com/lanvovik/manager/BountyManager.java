/*
 * Keeps each player's bounty amount and the time of their last PvP event in concurrent maps, and
 * drives three repeating scheduler tasks once startTasks is called. An async task adds passive
 * income to every online player's bounty. Two main-thread tasks read those amounts: one applies
 * glowing and shows action bars, the other points tagged compasses at the leader. Both main-thread
 * tasks recompute the cached top target first, and getTopTarget returns that cached value. Config
 * values are read once in the constructor, and DataManager moves the bounty map in and out through
 * loadBountyTargets and getBountyTargets.
 */
package com.lanvovik.manager;

import com.lanvovik.LanvoVik;
import com.lanvovik.libs.com.cryptomorin.xseries.XPotion;
import com.lanvovik.libs.com.cryptomorin.xseries.XSound;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.scheduler.BukkitTask;

public class BountyManager {

    private final LanvoVik plugin;

    // Pacifist tracking: last recorded PvP event per player
    private final ConcurrentHashMap<UUID, Long> lastPvpTimestamps = new ConcurrentHashMap<>();

    // Bounty amount per player
    private final ConcurrentHashMap<UUID, Double> bountyTargets = new ConcurrentHashMap<>();

    // Cached top target for performance
    private volatile Player topTarget = null;

    // Tasks
    private BukkitTask passiveTask;
    /**
     * Each task field stays null until startTasks runs, which is why stopTasks checks each one for
     * null before cancelling it.
     */
    private BukkitTask syncTask;
    private BukkitTask compassTask;

    // Config values
    private final double baseAmount;
    private final double pacifistAmount;
    private final long intervalTicks;
    private final long pacifistTimeoutMs;
    private final double glowThreshold;

    public BountyManager(LanvoVik plugin) {
        this.plugin = plugin;
        this.baseAmount = plugin.getConfig().getDouble("passive-income.base-amount", 10.0);
        this.pacifistAmount = plugin.getConfig().getDouble("passive-income.pacifist-amount", 20.0);
        // The interval is set in seconds and turned into ticks at 20 per second, so the default 60
        // seconds becomes 1200 ticks between payouts.
        this.intervalTicks = plugin.getConfig().getLong("passive-income.interval-seconds", 60) * 20L;
        // The timeout is set in minutes and stored in milliseconds, so the default 10 minutes
        // becomes 600000 ms.
        this.pacifistTimeoutMs = plugin.getConfig().getLong("passive-income.pacifist-timeout-minutes", 10) * 60L * 1000L;
        // Glowing is applied only when a bounty is strictly greater than this value, so a bounty
        // of exactly 1000 at the default does not glow.
        this.glowThreshold = plugin.getConfig().getDouble("bounty-threshold-glow", 1000.0);
    }

    // ─── Accessors ────────────────────────────────────────────────────────────

    public double getBountyTarget(UUID uuid) {
        // A player with no entry reads as 0.0, the same as a player whose bounty was reset.
        return bountyTargets.getOrDefault(uuid, 0.0);
    }

    public void setBountyTarget(UUID uuid, double amount) {
        // Negative amounts are clamped, so setting -50 stores 0.
        bountyTargets.put(uuid, Math.max(0, amount));
    }

    public void addBountyTarget(UUID uuid, double amount) {
        // ConcurrentHashMap.merge does the read-add-write as one step, so async passive income and
        // main-thread calls cannot lose an update; for example 30 plus 20 gives 50, and a negative
        // amount adds 0.
        bountyTargets.merge(uuid, Math.max(0, amount), Double::sum);
    }

    public void resetBountyTarget(UUID uuid) {
        // Stores 0 instead of removing the entry, so the player stays in the map and is saved with
        // 0.
        bountyTargets.put(uuid, 0.0);
    }

    public Map<UUID, Double> getBountyTargets() {
        // Returns a copy, so the caller can iterate a fixed snapshot while the async income task
        // keeps changing the live map.
        return new HashMap<>(bountyTargets);
    }

    public void loadBountyTargets(Map<UUID, Double> data) {
        // Replaces the whole map with the loaded data; entries for players missing from the data
        // are dropped.
        bountyTargets.clear();
        bountyTargets.putAll(data);
    }

    // ─── Task Starters ────────────────────────────────────────────────────────

    public void startTasks() {
        // Passive income every N seconds (async; messages are sent on main thread)
        passiveTask = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin,
                this::runPassiveIncome, intervalTicks, intervalTicks);

        // Action bar + glow check every 5 seconds (main thread for network + potion)
        syncTask = Bukkit.getScheduler().runTaskTimer(plugin,
                this::runSyncTasks, 100L, 100L);

        // Compass recalibration every 15 seconds
        compassTask = Bukkit.getScheduler().runTaskTimer(plugin,
                this::runCompassUpdate, 300L, 300L);
    }

    public void stopTasks() {
        // Calling this before startTasks, or calling it twice, does nothing harmful because of the
        // null checks.
        if (passiveTask != null) passiveTask.cancel();
        if (syncTask != null) syncTask.cancel();
        if (compassTask != null) compassTask.cancel();
    }

    // ─── Passive Income (Async) ───────────────────────────────────────────────

    private void runPassiveIncome() {
        // Runs on an async scheduler thread, so bounty changes go through the concurrent map and
        // chat output is passed back to the main thread.
        Collection<? extends Player> onlinePlayers = Bukkit.getOnlinePlayers();
        long now = System.currentTimeMillis();

        for (Player player : onlinePlayers) {
            UUID uuid = player.getUniqueId();
            Long lastPvp = lastPvpTimestamps.get(uuid);
            // A player counts as pacifist when they have no PvP record, or when at least the
            // timeout has passed since it. At the defaults, a player whose last fight was exactly
            // 10 minutes ago earns 20 instead of 10.
            boolean pacifist = lastPvp == null || (now - lastPvp) >= pacifistTimeoutMs;
            double income = pacifist ? pacifistAmount : baseAmount;

            // Thread-safe: modify bounty state
            addBountyTarget(uuid, income);

            // Sync message to main thread via closure capture
            String formatted = plugin.getEconomyManager().format(income);
            // Fills the "${amount}" placeholder with the formatted income after removing "$"
            // characters, so a format result of "$20.00" becomes "20.00".
            String msgPlain = plugin.msg("passive-income")
                    .replace("${amount}", formatted.replace("$", ""));

            // The action bar is sent from a main-thread task that captures the player and text;
            // the isOnline check covers a player who left before that task ran.
            Bukkit.getScheduler().runTask(plugin, () -> {
                if (player.isOnline()) {
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                            new TextComponent(msgPlain));
                }
            });
        }
    }

    // ─── Sync Tasks (Main Thread) ─────────────────────────────────────────────

    private void runSyncTasks() {
        // The top target is refreshed before the loop so every action bar in this pass shows the
        // same current leader.
        updateTopTarget();

        for (Player player : Bukkit.getOnlinePlayers()) {
            applyGlowIfRich(player);
            sendActionBar(player);
        }
    }

    private void updateTopTarget() {
        Player best = null;
        // The starting value is -1, so any online player beats it, even one with a zero bounty.
        // The result is null only when no one is online, and on a tie the first player in
        // iteration order wins.
        double bestAmount = -1;

        for (Player p : Bukkit.getOnlinePlayers()) {
            double amount = getBountyTarget(p.getUniqueId());
            if (amount > bestAmount) {
                bestAmount = amount;
                best = p;
            }
        }
        topTarget = best;
    }

    private void applyGlowIfRich(Player player) {
        double bounty = getBountyTarget(player.getUniqueId());
        if (bounty > glowThreshold) {
            // If the lookup finds no match, the Optional is empty and nothing is applied. The
            // effect lasts 140 ticks (7 seconds) at amplifier 0, and it is only added when the
            // player has no glowing effect already.
            XPotion.matchXPotion("GLOWING")
                    .map(potion -> potion.buildPotionEffect(140, 0)) // 7 seconds
                    .ifPresent(effect -> {
                        if (!player.hasPotionEffect(effect.getType())) {
                            player.addPotionEffect(effect);
                        }
                    });
        }
    }

    private void sendActionBar(Player player) {
        double bounty = getBountyTarget(player.getUniqueId());
        // "None" is shown when no one was online at the last refresh.
        String targetName = topTarget != null ? topTarget.getName() : "None";
        String msg = "§e§lYour Bounty: §a" + plugin.getEconomyManager().format(bounty) +
                " §7| §cTop Target: §e" + targetName;
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                new TextComponent(msg));
    }

    private void runCompassUpdate() {
        updateTopTarget();
        // The top target is recomputed here too, so compasses use the leader from this pass; with
        // no players online there is nothing to track, and the method returns.
        if (topTarget == null) return;

        Location targetLocation = topTarget.getLocation();

        for (Player player : Bukkit.getOnlinePlayers()) {
            // Compasses held by the top target are left as they are.
            if (player.equals(topTarget)) continue; // Don't update own compass

            // Empty inventory slots come back as null, and isStalkerCompass returns false for
            // them, so they are skipped.
            for (ItemStack item : player.getInventory().getContents()) {
                if (plugin.getCustomItemManager().isStalkerCompass(item)) {
                    CompassMeta compassMeta = (CompassMeta) item.getItemMeta();
                    compassMeta.setLodestone(targetLocation);
                    // With tracking off, the compass points at the stored location even though no
                    // lodestone block is there. setItemMeta is still needed because getItemMeta
                    // hands back a copy.
                    compassMeta.setLodestoneTracked(false);
                    item.setItemMeta(compassMeta);
                }
            }
        }
    }

    // ─── PvP Tracking ────────────────────────────────────────────────────────

    public void recordPvpEvent(UUID uuid) {
        // Stores the current wall-clock time, which runPassiveIncome later compares against the
        // pacifist timeout.
        lastPvpTimestamps.put(uuid, System.currentTimeMillis());
    }

    public void resetPacifistTimer(UUID uuid) {
        // With no record left, the player counts as pacifist at the next income tick.
        lastPvpTimestamps.remove(uuid);
    }

    // ─── Top Target ──────────────────────────────────────────────────────────

    public Player getTopTarget() {
        // Returns the value cached by the last refresh, which can be null, or a player whose
        // position has changed since that refresh.
        return topTarget;
    }

    // ─── Kill Broadcast ──────────────────────────────────────────────────────

    public void broadcastKill(String killerName, String victimName, double amount) {
        String formatted = plugin.getEconomyManager().format(amount);
        // Fills {killer}, {victim} and {amount}; the amount has "$" removed, as in the
        // passive-income message.
        String msg = plugin.msg("kill-broadcast")
                .replace("{killer}", killerName)
                .replace("{victim}", victimName)
                .replace("{amount}", formatted.replace("$", ""));
        Bukkit.broadcastMessage(msg);

        // Play the ender-scream to all online players
        for (Player p : Bukkit.getOnlinePlayers()) {
            // The sound is looked up once per player; if the name does not match, the Optional is
            // empty and nothing plays.
            XSound.matchXSound("ENTITY_ENDERMAN_SCREAM").ifPresent(sound -> sound.play(p));
        }
    }
}
