/*
 * Runs the GodSword plugin in a console server and checks its replies, broadcasts and the
 * inventories that "inv" lines print. A broadcast prints once per online player and once for the
 * console, so counting a line shows how many received it. Commands are typed as "name: /command",
 * or as "/command" for the console.
 */
package me.galdeno.plugins.godsword;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GodSwordTest
{
    /**
     * Level 5 on six enchantments, printed in Enchantment declaration order because ItemStack
     * holds them in an EnumMap. Damage 0 means the worn sword was repaired.
     */
    private static final String SWORD = "DIAMOND_SWORD x1 damage 0 {DAMAGE_ALL=5, DAMAGE_ARTHROPODS=5, KNOCKBACK=5, "
            + "FIRE_ASPECT=5, LOOT_BONUS_BLOCKS=5, DAMAGE_UNDEAD=5}\n";

    @TempDir
    Path folder;

    private String run(String... lines) throws Exception
    {
        return Server.run(folder.toFile(), getClass().getClassLoader(), lines);
    }

    private static int count(String out, String text)
    {
        // Non-overlapping occurrences: "abab" with "ab" gives (4 - 0) / 2 = 2.
        return (out.length() - out.replace(text, "").length()) / text.length();
    }

    @Test
    void wornSwordIsRepairedAndEnchantedWithoutASecondOne() throws Exception
    {
        String out = run("join alice godsword.getsword", "join bob", "give alice DIAMOND_SWORD 100",
                "alice: /godsword", "bob: /godsword", "inv alice");

        assertTrue(out.contains("[alice] " + ChatColor.DARK_AQUA + "You have been rewarded a God Sword!\n"));
        // Three copies of the broadcast, one for each online player, alice and bob, and one for
        // the console.
        assertEquals(3, count(out, "alice" + ChatColor.DARK_AQUA + " has been rewarded with a God Sword\n"));
        assertTrue(out.contains("[bob] " + ChatColor.RED + "You are not allowed to reward yourself with a God Sword.\n"));
        // Slots print in ascending order just before the disable log, so ending on slot 0 means
        // alice holds no second item.
        assertTrue(out.endsWith("\n0 " + SWORD + "[GodSword] version 2.0 disabled.\n"));
    }

    @Test
    void swordGoesToEveryoneOrToNamedPlayers() throws Exception
    {
        String out = run("join alice godsword.giveswordall godsword.givesword", "join bob", "alice: /godsword *",
                "join carol", "alice: /godsword ca nobody", "bob: /godsword *", "bob: /godsword alice", "inv bob", "inv carol");

        assertTrue(out.contains("[alice] " + ChatColor.DARK_AQUA + "You have been rewarded a God Sword!\n"));
        assertTrue(out.contains("[bob] " + ChatColor.DARK_AQUA + ChatColor.AQUA + "alice" + ChatColor.DARK_AQUA
                + " has rewarded you with a God Sword!\n"));
        // Four copies: carol has joined by now, so the broadcast reaches alice, bob, carol and the
        // console. The prefix ca reaches carol.
        assertEquals(4, count(out, "alice has rewarded carol with a God Sword!\n"));
        // A command that throws is answered with an internal error, so the name nobody must be
        // passed over quietly.
        assertFalse(out.contains("internal error"));
        assertEquals(2, count(out, "[bob] " + ChatColor.RED + "You are not allowed to reward others with a God Sword.\n"));
        // One sword each in the printed inventories of bob, given by *, and carol, given by name.
        assertEquals(2, count(out, "0 " + SWORD));
    }

    @Test
    void bowComesWithOneArrowForSelfEveryoneAndNames() throws Exception
    {
        String out = run("join alice godsword.getbow godsword.givebowall godsword.givebow", "join bob",
                "alice: /godbow", "alice: /godbow *", "alice: /godbow bo nobody", "bob: /godbow", "inv alice", "inv bob");

        String bow = "0 BOW x1 damage 0 {DAMAGE_ARTHROPODS=5, ARROW_DAMAGE=5, ARROW_FIRE=5, ARROW_INFINITE=5, "
                + "ARROW_KNOCKBACK=5, LOOT_BONUS_MOBS=5}\n1 ARROW x1 damage 0 {}\n";
        assertEquals(2, count(out, "[alice] " + ChatColor.DARK_AQUA + "You have been rewarded with a God Bow!\n"));
        assertEquals(2, count(out, "[bob] " + ChatColor.DARK_AQUA + ChatColor.DARK_AQUA + "alice has give you the GodBow!\n"));
        assertTrue(out.contains("[bob] " + ChatColor.RED + "You are not allowed to reward yourself with a God Bow\n"));
        assertEquals(2, count(out, bow));
        // Each player got the bow twice, yet neither inventory lists an arrow in slot 2.
        assertFalse(out.contains("2 ARROW"));
        // Checks that bo nobody, with its unknown second name, does not throw.
        assertFalse(out.contains("internal error"));
    }

    @Test
    void fullInventoryIsReportedAndNothingAdded() throws Exception
    {
        List<String> lines = new ArrayList<>(List.of("join alice godsword.getsword godsword.givesword", "join bob",
                "alice: /godsword"));
        lines.addAll(Collections.nCopies(36, "give bob ARROW"));
        lines.addAll(List.of("alice: /godsword bob", "inv bob"));
        String out = run(lines.toArray(new String[0]));

        assertTrue(out.contains("[alice] " + ChatColor.RED + "bob does not have enough room in their inventory!\n"));
        // The 36 arrows fill slots 0 to 35, leaving no empty slot.
        assertTrue(out.contains("35 ARROW"));
        assertFalse(out.contains("DIAMOND_SWORD"));
    }

    @Test
    void consoleIsRefusedAndEnableAndDisableAreLogged() throws Exception
    {
        String out = run("/godsword");

        // Exact match: the refusal is the only line between the enable and disable logs.
        assertEquals("[GodSword] version 2.0 enabled.\n" + ChatColor.RED
                + "You must be a player to execute these commands!\n[GodSword] version 2.0 disabled.\n", out);
    }
}
