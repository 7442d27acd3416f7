/*
 * Builds two custom items, a compass and an ender eye, and marks each one with a byte under its
 * own plugin-namespaced key in the item's persistent data container. The matching is... methods
 * identify an item only by checking whether that key is present, so renamed or relored copies are
 * still recognised. At construction, the same two keys are used to register a shaped recipe and a
 * shapeless recipe whose results are these tagged items. Crafted copies therefore carry the tag,
 * and BountyManager and the listener can recognise them.
 */
package com.lanvovik.manager;

import com.lanvovik.LanvoVik;
import com.lanvovik.libs.com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CustomItemManager {

    private final LanvoVik plugin;

    // NamespacedKeys for item identification
    public final NamespacedKey STALKER_COMPASS_KEY;
    /**
     * Each key serves twice: as the tag on its item and as the key of that item's recipe.
     */
    public final NamespacedKey RIFT_PEARL_KEY;

    public CustomItemManager(LanvoVik plugin) {
        this.plugin = plugin;
        this.STALKER_COMPASS_KEY = new NamespacedKey(plugin, "stalker_compass");
        this.RIFT_PEARL_KEY = new NamespacedKey(plugin, "rift_pearl");
        // Recipes are registered only after both keys are set, because registerRecipes uses the
        // keys and builds the tagged result items.
        registerRecipes();
    }

    // ─── Item Creation ────────────────────────────────────────────────────────

    public ItemStack createStalkerCompass() {
        // If XMaterial finds no match, this falls back to Bukkit's own COMPASS material.
        Material compassMat = XMaterial.matchXMaterial("COMPASS")
                .map(xm -> xm.parseMaterial())
                .orElse(Material.COMPASS);
        ItemStack item = new ItemStack(compassMat);
        // The compass meta is taken as CompassMeta, the type BountyManager later uses to set the
        // lodestone.
        CompassMeta meta = (CompassMeta) item.getItemMeta();

        meta.setDisplayName("§6§lThe Stalker's Compass");
        meta.setLore(Arrays.asList(
                "§7Tracks the richest bounty target.",
                "§7Updates every §615 seconds§7.",
                "§e§lLegendary"
        ));

        // Tag the item in its persistent data container
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        // The stored value is never read; isStalkerCompass only checks whether the key is present.
        pdc.set(STALKER_COMPASS_KEY, PersistentDataType.BYTE, (byte) 1);

        // The meta is written back because getItemMeta returns a copy, and the tag and name would
        // otherwise be lost.
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack createRiftPearl() {
        Material enderEye = XMaterial.matchXMaterial("ENDER_EYE")
                .map(xm -> xm.parseMaterial())
                .orElse(Material.ENDER_EYE);
        ItemStack item = new ItemStack(enderEye);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName("§5§lHunter's Rift-Pearl");
        meta.setLore(Arrays.asList(
                "§7Right-click to tear through space",
                "§7and teleport to the top bounty target.",
                "§c§lOne Use Per Lifetime.",
                "§5§lMythic"
        ));

        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        pdc.set(RIFT_PEARL_KEY, PersistentDataType.BYTE, (byte) 1);

        item.setItemMeta(meta);
        return item;
    }

    // ─── Identification ───────────────────────────────────────────────────────

    public boolean isStalkerCompass(ItemStack item) {
        // Items that are null or have no meta can never carry the tag; checking hasItemMeta first
        // avoids building a meta just to test it.
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer()
                .has(STALKER_COMPASS_KEY, PersistentDataType.BYTE);
    }

    public boolean isRiftPearl(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer()
                .has(RIFT_PEARL_KEY, PersistentDataType.BYTE);
    }

    // ─── Recipes ──────────────────────────────────────────────────────────────

    private void registerRecipes() {
        // Stalker's Compass: 8 Netherite Ingots (or Gold) + 1 Recovery Compass (or Compass)
        Material netheriteIngot = XMaterial.matchXMaterial("NETHERITE_INGOT")
                .map(XMaterial::parseMaterial).orElse(Material.GOLD_INGOT);
        // Servers without RECOVERY_COMPASS use a plain compass for the centre slot, and
        // NETHERITE_INGOT likewise falls back to gold ingots.
        Material recoveryCompass = XMaterial.matchXMaterial("RECOVERY_COMPASS")
                .map(XMaterial::parseMaterial).orElse(Material.COMPASS);

        // The recipe result is a freshly tagged compass, so each crafted compass is found by
        // isStalkerCompass.
        ShapedRecipe compassRecipe = new ShapedRecipe(STALKER_COMPASS_KEY, createStalkerCompass());
        // Eight G slots surround one C in the middle of the 3x3 grid.
        compassRecipe.shape("GGG", "GCG", "GGG");
        compassRecipe.setIngredient('G', netheriteIngot);
        compassRecipe.setIngredient('C', recoveryCompass);
        plugin.getServer().addRecipe(compassRecipe);

        // Rift-Pearl: 1 Ender Pearl + Blaze Powder + Nether Star
        Material enderPearl = XMaterial.matchXMaterial("ENDER_PEARL")
                .map(XMaterial::parseMaterial).orElse(Material.ENDER_PEARL);
        Material netherStar = XMaterial.matchXMaterial("NETHER_STAR")
                .map(XMaterial::parseMaterial).orElse(Material.NETHER_STAR);
        Material blazePowder = XMaterial.matchXMaterial("BLAZE_POWDER")
                .map(XMaterial::parseMaterial).orElse(Material.BLAZE_POWDER);

        // A shapeless recipe accepts the three ingredients in any grid position.
        ShapelessRecipe riftRecipe = new ShapelessRecipe(RIFT_PEARL_KEY, createRiftPearl());
        riftRecipe.addIngredient(enderPearl);
        riftRecipe.addIngredient(blazePowder);
        riftRecipe.addIngredient(netherStar);
        plugin.getServer().addRecipe(riftRecipe);
    }
}
