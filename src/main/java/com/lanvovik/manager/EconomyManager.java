/*
 * Thin wrapper around the Vault Economy taken from the plugin at construction, used for balances,
 * deposits and currency formatting.
 */
package com.lanvovik.manager;

import com.lanvovik.LanvoVik;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;

public class EconomyManager {

    private final LanvoVik plugin;
    private final Economy economy;

    public EconomyManager(LanvoVik plugin) {
        this.plugin = plugin;
        this.economy = plugin.getEconomy();
    }

    public double getBalance(OfflinePlayer player) {
        return economy.getBalance(player);
    }

    public void deposit(OfflinePlayer player, double amount) {
        // Zero or negative amounts return before Vault is called, so a kill with no bounty pays
        // nothing.
        if (amount <= 0) return;
        economy.depositPlayer(player, amount);
    }

    public String format(double amount) {
        return economy.format(amount);
    }
}
