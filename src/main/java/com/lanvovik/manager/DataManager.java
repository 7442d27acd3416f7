/*
 * Stores the set of players who have used a Rift-Pearl, and every bounty amount, in data.yml
 * inside the plugin's data folder. The constructor creates that file if needed and reads it into
 * memory. load moves its contents into the local set and into BountyManager, and save writes both
 * back. Both load and save return early when the plugin has no BountyManager yet, so that manager
 * must exist before they are called.
 */
package com.lanvovik.manager;

import com.lanvovik.LanvoVik;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager {

    private final LanvoVik plugin;
    private File dataFile;
    private FileConfiguration dataConfig;

    // Players who have used their Rift-Pearl
    private final Set<UUID> riftPearlUsed = new HashSet<>();

    public DataManager(LanvoVik plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "data.yml");
        // On first run the folder and an empty file are created; if that fails, the error is
        // logged and loading still goes ahead.
        if (!dataFile.exists()) {
            try {
                plugin.getDataFolder().mkdirs();
                dataFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Could not create data.yml: " + e.getMessage());
            }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }

    public void load() {
        // When this returns early, the rift-pearl set is also left unloaded, not just the
        // bounties.
        if (plugin.getBountyManager() == null) return;

        // Load rift-pearl used set
        List<String> used = dataConfig.getStringList("rift-pearl-used");
        for (String s : used) {
            try {
                // Entries that are not valid UUID strings are skipped without notice.
                riftPearlUsed.add(UUID.fromString(s));
            } catch (IllegalArgumentException ignored) {}
        }

        // Load bounty targets
        ConfigurationSection targets = dataConfig.getConfigurationSection("bounty-targets");
        // If the section is missing, BountyManager's map is left as it was, not cleared.
        if (targets != null) {
            Map<UUID, Double> data = new HashMap<>();
            for (String key : targets.getKeys(false)) {
                try {
                    UUID uuid = UUID.fromString(key);
                    double amount = targets.getDouble(key, 0.0);
                    data.put(uuid, amount);
                } catch (IllegalArgumentException ignored) {}
            }
            // This replaces BountyManager's entire map with the loaded entries.
            plugin.getBountyManager().loadBountyTargets(data);
        }
    }

    public void save() {
        if (plugin.getBountyManager() == null) return;

        // Save rift-pearl used
        dataConfig.set("rift-pearl-used",
                riftPearlUsed.stream().map(UUID::toString).collect(Collectors.toList()));

        // Save bounty targets
        dataConfig.set("bounty-targets", null);
        // The old section is cleared just before this, so players no longer in the map are removed
        // from the file. Entries are then written from a snapshot copy, which the async income
        // task cannot change mid-loop.
        Map<UUID, Double> targets = plugin.getBountyManager().getBountyTargets();
        for (Map.Entry<UUID, Double> entry : targets.entrySet()) {
            // Each amount is written under the path "bounty-targets.<uuid>"; zero bounties are
            // written as well.
            dataConfig.set("bounty-targets." + entry.getKey().toString(), entry.getValue());
        }

        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save data.yml: " + e.getMessage());
        }
    }

    public boolean hasUsedRiftPearl(UUID uuid) {
        return riftPearlUsed.contains(uuid);
    }

    public void markRiftPearlUsed(UUID uuid) {
        // The file is saved on each use, so the mark is kept even if the server stops before the
        // next regular save.
        riftPearlUsed.add(uuid);
        save();
    }
}
