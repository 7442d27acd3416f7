/*
 * Runs the plugin end to end on a test server in a fresh temporary folder. The tests cover enable
 * and disable, passive income, the status bar and glow, the compass, kill payouts, the rift pearl,
 * the recipes, saved data and the calls for other plugins. Assertions read each player's recorded
 * messages, inventory slots, economy balances, bounty values and data.yml.
 */
package com.lanvovik;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvovik.listener.BountyListener;
import com.lanvovik.manager.BountyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInPlayer;
import standin.StandInServer;

// Each test boots the stand-in server with the plug-in from plugin.yml and drives it by console commands.
class LanvoVikTest {
    /**
     * The trailing space lets repeated copies join into a space-separated list of grid cells.
     */
    static final String N = "NETHERITE_INGOT ";
    @TempDir
    File dir;
    StandInServer server;
    LanvoVik plugin;
    BountyManager bounties;

    /**
     * Called again after a disable, so plugin and bounties refer to the newest enabled instance.
     */
    void start() throws Exception {
        server = new StandInServer(dir);
        server.enable();
        plugin = (LanvoVik) server.plugin;
        bounties = plugin.getBountyManager();
    }

    /**
     * Places the player at (x, 64, 0), so bob at x 10 appears as "10.0 64.0 0.0" in location
     * checks.
     */
    StandInPlayer join(String name, int x) {
        server.command("join " + name + " " + x + " 64 0");
        return server.player(name);
    }

    ItemStack slot(StandInPlayer p, int i) { return p.getInventory().getContents()[i]; }
    String last(StandInPlayer p) { return p.received.get(p.received.size() - 1); }
    /**
     * Eight netherite ingots around a recovery compass in the centre cell of the three by three
     * grid.
     */
    void craftCompass(String name) { server.command("craft " + name + " " + N + N + N + N + "RECOVERY_COMPASS " + N + N + N + N); }
    void craftPearl(String name) { server.command("craft " + name + " - NETHER_STAR - - - BLAZE_POWDER ENDER_PEARL - -"); }

    @Test
    void enableWritesConfigAndRegistersDisableSavesData() throws Exception {
        start();
        assertTrue(new File(dir, "plugins/LanvoVik/config.yml").exists());
        assertEquals(2, server.recipes.size());
        assertInstanceOf(BountyListener.class, server.listeners.get(0));
        bounties.setBountyTarget(join("alice", 0).getUniqueId(), 5);
        server.disable();
        // Disabling saves data, and the bounty of 5 is written as the double 5.0.
        assertTrue(Files.readString(new File(dir, "plugins/LanvoVik/data.yml").toPath()).contains(": 5.0"));
    }

    @Test
    void passiveIncomePaysPacifistAmountOrBaseAmountAfterPvp() throws Exception {
        start();
        StandInPlayer alice = join("alice", 0), bob = join("bob", 10);
        // The first name is the killer and the second the victim, as the payout test below shows.
        server.command("kill alice bob");
        server.command("wait 61");
        // After "wait 61" the killer alice gained 10, while bob, who only died, gained 20, so
        // being killed does not cost bob the pacifist amount.
        assertEquals(10.0, bounties.getBountyTarget(alice.getUniqueId()));
        assertEquals(20.0, bounties.getBountyTarget(bob.getUniqueId()));
        assertTrue(bob.received.contains("[action bar bob] §a+$20.00 §7added to your bounty."));
    }

    @Test
    void statusBarNamesTopTargetAndOnlyBountyAboveThresholdGlowsUnstacked() throws Exception {
        start();
        StandInPlayer alice = join("alice", 0), bob = join("bob", 10);
        bounties.setBountyTarget(alice.getUniqueId(), 1000);
        // At 1000.5 bob outranks alice by half a unit and becomes the top target; alice at exactly
        // 1000 stays unlit while bob glows.
        bounties.setBountyTarget(bob.getUniqueId(), 1000.5);
        server.command("wait 5");
        assertEquals("[action bar alice] §e§lYour Bounty: §a$1,000.00 §7| §cTop Target: §ebob", last(alice));
        assertFalse(alice.hasPotionEffect(PotionEffectType.GLOWING));
        // Checked after two runs of the task, so a glow value that added up across runs would fail
        // here.
        server.command("wait 5");
        assertEquals(39, bob.effects.get(PotionEffectType.GLOWING));
    }

    @Test
    void compassOfOthersPointsAtTopTarget() throws Exception {
        start();
        StandInPlayer alice = join("alice", 0), bob = join("bob", 10);
        craftCompass("alice");
        craftCompass("bob");
        bounties.setBountyTarget(bob.getUniqueId(), 50);
        server.command("wait 15");
        CompassMeta meta = (CompassMeta) slot(alice, 0).getItemMeta();
        // Alice's compass points at bob's position without lodestone tracking.
        assertEquals("10.0 64.0 0.0", meta.getLodestone().toString());
        assertFalse(meta.isLodestoneTracked());
        // Bob's own compass gets no lodestone, since the top target is its holder.
        assertNull(((CompassMeta) slot(bob, 0).getItemMeta()).getLodestone());
    }

    @Test
    void killPaysAndResetsOnlyForAnotherKillerAndAPositiveBounty() throws Exception {
        start();
        StandInPlayer alice = join("alice", 0), bob = join("bob", 10), carol = join("carol", 20);
        bounties.setBountyTarget(alice.getUniqueId(), 30);
        bounties.setBountyTarget(bob.getUniqueId(), 150);
        server.command("kill alice bob");
        assertEquals(150, server.economy.getBalance(alice));
        assertEquals(List.of("[broadcast] §c§lalice §7claimed the bounty on §c§lbob§7: §a$150.00§7!",
                "[sound carol] ENTITY_ENDERMAN_SCREAM"), carol.received);
        // Both the victim's 150 and the killer's own 30 drop to 0.
        assertEquals(0, bounties.getBountyTarget(alice.getUniqueId()) + bounties.getBountyTarget(bob.getUniqueId()));
        bounties.setBountyTarget(carol.getUniqueId(), 40);
        // Bob's bounty is now 0, so this kill pays nothing; the next two have no killer or are a
        // self-kill. None of the three changes alice's balance, carol's 40 or carol's message
        // count.
        server.command("kill alice bob");
        server.command("kill - carol");
        server.command("kill carol carol");
        assertEquals(150, server.economy.getBalance(alice));
        assertEquals(40, bounties.getBountyTarget(carol.getUniqueId()));
        assertEquals(2, carol.received.size());
    }

    @Test
    void riftPearlNeedsTargetTeleportsOnceAndIsConsumed() throws Exception {
        start();
        StandInPlayer alice = join("alice", 0);
        craftPearl("alice");
        server.command("use alice");
        assertEquals("[to alice] §cThere is no top target to teleport to.", last(alice));
        bounties.setBountyTarget(join("bob", 10).getUniqueId(), 5);
        server.command("wait 5");
        // With bob at 5 as the top target, the pearl moves alice to bob's position and is used up.
        server.command("use alice");
        assertEquals("[to alice] §5§lYou tear through space to the top target!", last(alice));
        assertEquals("10.0 64.0 0.0", alice.getLocation().toString());
        assertNull(slot(alice, 0));
        // The used-pearl record reaches data.yml at once, before any disable.
        assertTrue(Files.readString(new File(dir, "plugins/LanvoVik/data.yml").toPath()).contains(alice.getUniqueId().toString()));
        craftPearl("alice");
        server.command("use alice");
        assertEquals("[to alice] §cYou have already used your Rift-Pearl.", last(alice));
        assertNotNull(slot(alice, 0));
        StandInPlayer carol = join("carol", 20);
        craftPearl("carol");
        // The swap puts carol's first pearl in the off-hand; using that hand consumes it and
        // leaves the pearl crafted into slot 0.
        server.command("swap carol");
        craftPearl("carol");
        server.command("use carol off");
        assertNotNull(slot(carol, 0));
        assertNull(carol.getInventory().getItemInOffHand());
    }

    @Test
    void recipesGiveTaggedItemsAndAPlainEnderEyeIsNoPearl() throws Exception {
        start();
        StandInPlayer alice = join("alice", 0);
        craftCompass("alice");
        craftPearl("alice");
        // Ender pearl and blaze powder without the nether star match no recipe, so slot 2 stays
        // empty.
        server.command("craft alice ENDER_PEARL BLAZE_POWDER - - - - - - -");
        assertTrue(plugin.getCustomItemManager().isStalkerCompass(slot(alice, 0)));
        assertEquals("§5§lHunter's Rift-Pearl", slot(alice, 1).getItemMeta().getDisplayName());
        assertEquals(4, slot(alice, 1).getItemMeta().getLore().size());
        assertNull(slot(alice, 2));
        // A plain ender eye goes through uncancelled while the crafted pearl's use is cancelled;
        // alice's single message comes from the pearl, as there is no top target.
        PlayerInteractEvent plain = new PlayerInteractEvent(alice, new ItemStack(Material.ENDER_EYE), EquipmentSlot.HAND);
        PlayerInteractEvent pearl = new PlayerInteractEvent(alice, slot(alice, 1), EquipmentSlot.HAND);
        server.callEvent(plain);
        server.callEvent(pearl);
        assertFalse(plain.isCancelled());
        assertTrue(pearl.isCancelled());
        assertEquals(1, alice.received.size());
    }

    @Test
    void dataSurvivesRestartAndMalformedUuidsAreSkipped() throws Exception {
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        new File(dir, "plugins/LanvoVik").mkdirs();
        Files.writeString(new File(dir, "plugins/LanvoVik/data.yml").toPath(),
                "bounty-targets:\n  " + a + ": 75.0\n  nope: 5.0\nrift-pearl-used:\n- " + b + "\n- bad\n");
        start();
        // Disabling saves what was loaded, so the second start reads the plugin's own output.
        server.disable();
        start();
        assertEquals(75.0, bounties.getBountyTarget(a));
        assertEquals(1, bounties.getBountyTargets().size());
        assertTrue(plugin.getDataManager().hasUsedRiftPearl(b));
    }

    @Test
    void callsForOtherPluginsClampNegativesAndResetThePacifistTimer() throws Exception {
        start();
        StandInPlayer alice = join("alice", 0);
        UUID id = alice.getUniqueId();
        bounties.setBountyTarget(id, -5);
        bounties.addBountyTarget(id, 30);
        bounties.addBountyTarget(id, -10);
        bounties.recordPvpEvent(id);
        bounties.resetPacifistTimer(id);
        server.command("wait 60");
        assertEquals(50.0, bounties.getBountyTarget(id));
        // A negative deposit leaves a fresh balance at 0.
        plugin.getEconomyManager().deposit(alice, -5);
        assertEquals(0, plugin.getEconomyManager().getBalance(alice));
    }
}
