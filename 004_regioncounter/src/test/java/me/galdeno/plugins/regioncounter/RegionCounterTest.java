/*
 * Runs the RegionCounter plugin in a console server over region files written into the temporary
 * folder, and compares the whole output. Every joined player is in the world named world. The
 * server makes only world, world_nether and world_the_end.
 */
package me.galdeno.plugins.regioncounter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegionCounterTest {

    @TempDir
    Path folder;

    private String run(String... lines) throws Exception {
        return Server.run(folder.toFile(), getClass().getClassLoader(), lines);
    }

    private void writeRegions(String world, String yaml) throws Exception {
        // Each plugin's data folder is plugins/ followed by its name, so this is where a plugin
        // named WorldGuard finds that world's regions.
        Path file = folder.resolve("plugins/WorldGuard/worlds/" + world + "/regions.yml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, yaml);
    }

    @Test
    void countsRegionsInTheSendersWorldOrTheNamedOne() throws Exception {
        writeRegions("world", "regions: {spawn: {owners: {players: [alice]}}, farm: {owners: {players: [Alice, bob]}}}");
        writeRegions("world_nether", "regions: {portal: {owners: {players: [bob, alice]}}}");

        String out = run("join alice regioncounter.use", "join bob", "alice: /rgct alice", "alice: /rgct al world_nether",
                "alice: /rgct bob world_the_end", "alice: /rgct ghost", "alice: /rgct bob nowhere");

        // The expected 2 for alice in world needs the owner Alice in farm to count. The name al
        // gets the one nether region and is echoed as typed. world_the_end has no file, and
        // nowhere is not a world.
        assertEquals("[alice] " + ChatColor.GREEN + "alice" + ChatColor.AQUA + " owns " + ChatColor.GREEN + "2" + ChatColor.AQUA
                + " regions.\n[alice] " + ChatColor.GREEN + "al" + ChatColor.AQUA + " owns " + ChatColor.GREEN + "1"
                + ChatColor.AQUA + " regions.\n"
                + "[alice] " + ChatColor.RED + "bob doesn't own any regions.\n"
                + "[alice] " + ChatColor.RED + "Error: User does not exist!\n"
                + "[alice] " + ChatColor.RED + "That world doesn't exist!\n", out);
    }

    @Test
    void wrongArgumentCountGetsUsageAndOthersGetNoReply() throws Exception {
        String out = run("join alice regioncounter.use", "join bob", "alice: /rgct", "alice: /rgct a b c",
                "bob: /rgct alice", "/rgct alice");

        String usage = "[alice] " + ChatColor.RED + "Usage: /rgct <name> [world]\n";
        // Only alice's two wrong argument counts get a reply: bob lacks regioncounter.use, and the
        // console is answered with nothing.
        assertEquals(usage + usage, out);
    }
}
