/*
 * Starts and stops the plugin. Enabling copies the default config, takes the economy registered
 * with the services manager, builds the four managers, loads saved data, registers the bounty
 * listener and starts the bounty tasks. Disabling stops those tasks and saves data. Each manager
 * is built with this plugin, so through these getters it can reach the economy, the config
 * messages and any manager built before it.
 */
package com.lanvovik;

import com.lanvovik.listener.BountyListener;
import com.lanvovik.manager.BountyManager;
import com.lanvovik.manager.CustomItemManager;
import com.lanvovik.manager.DataManager;
import com.lanvovik.manager.EconomyManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class LanvoVik extends JavaPlugin {

    private Economy economy;
    private EconomyManager economyManager;
    private BountyManager bountyManager;
    private DataManager dataManager;
    private CustomItemManager customItemManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        RegisteredServiceProvider<Economy> provider = getServer().getServicesManager().getRegistration(Economy.class);
        // Returning here leaves every manager field null, which is why onDisable checks them.
        if (provider == null) {
            getLogger().severe("No Vault economy found; disabling.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        economy = provider.getProvider();

        economyManager = new EconomyManager(this);
        bountyManager = new BountyManager(this);
        // DataManager.load() needs the bounty manager to exist.
        dataManager = new DataManager(this);
        dataManager.load();
        // Registers the recipes.
        customItemManager = new CustomItemManager(this);

        getServer().getPluginManager().registerEvents(new BountyListener(this), this);
        bountyManager.startTasks();
    }

    @Override
    public void onDisable() {
        if (bountyManager != null) bountyManager.stopTasks();
        if (dataManager != null) dataManager.save();
    }

    public String msg(String key) {
        // A key absent from the config gives an empty string; msg("x") reads messages.x.
        return getConfig().getString("messages." + key, "");
    }

    public Economy getEconomy() {
        return economy;
    }

    public EconomyManager getEconomyManager() {
        return economyManager;
    }

    public BountyManager getBountyManager() {
        return bountyManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public CustomItemManager getCustomItemManager() {
        return customItemManager;
    }
}
