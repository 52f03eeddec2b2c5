/*
 * Answers the rgct command by reporting how many WorldGuard regions a named player owns in one
 * world. readCommand checks the sender and permission, chooses the world from the argument count,
 * and passes that world's region manager to listRegions. listRegions resolves the player and sends
 * the count back to the sender. The WorldGuard plugin is read from the shared static
 * RegionCounter.wgPlugin through getWorldGuard.
 */
package me.galdeno.plugins.regioncounter;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CommandReader {

    public void readCommand(Player player, String command, String[] args) {

        // A null sender, a command other than rgct, or a sender without the regioncounter.use
        // permission gets no reply at all.
        if (player != null) {
            Server server = player.getServer();
            if (command.equals("rgct")) {
                if (player.hasPermission("regioncounter.use")) {

                    WorldGuardPlugin worldguard = this.getWorldGuard();

                    // One argument counts regions in the sender's current world, as in "/rgct
                    // Steve". Two arguments name the world, as in "/rgct Steve world_nether".
                    if (args.length == 1) {

                        World world = player.getWorld();
                        RegionManager rmgrWG = worldguard.getRegionManager(world);

                        listRegions(player, rmgrWG, args, worldguard);

                    } else if (args.length == 2) {

                        if (server.getWorld(args[1]) != null) {
                            World world = server.getWorld(args[1]);
                            RegionManager rmgrWG = worldguard.getRegionManager(world);

                            listRegions(player, rmgrWG, args, worldguard);

                        } else {
                            player.sendMessage(ChatColor.RED + "That world doesn't exist!");
                        }

                    } else {
                        player.sendMessage(ChatColor.RED + "Usage: /rgct <name> [world]");
                    }

                }
            }
        }
    }

    /**
     * args[0] is the target player's name, and the reply shows that name as typed rather than the
     * resolved player's name.
     */
    private void listRegions(Player player, RegionManager rmgrWG, String[] args, WorldGuardPlugin worldguard) {
        Player tPlayer = Bukkit.getPlayer(args[0]);
        if (tPlayer != null) {

            LocalPlayer lPlayer = worldguard.wrapPlayer(tPlayer);
            int playerRegionCount = rmgrWG.getRegionCountOfPlayer(lPlayer);

            // A count of zero sends the "doesn't own any regions" message instead of a number.
            if (playerRegionCount > 0) {
                player.sendMessage(ChatColor.GREEN + args[0] + ChatColor.AQUA + " owns "
                        + ChatColor.GREEN + playerRegionCount + ChatColor.AQUA + " regions.");
            } else {
                player.sendMessage(ChatColor.RED + args[0] + " doesn't own any regions.");
            }
        } else {
            player.sendMessage(ChatColor.RED + "Error: User does not exist!");
        }
    }

    /**
     * Returns null and prints to standard output when the stored plugin is missing or is not a
     * WorldGuardPlugin.
     */
    public WorldGuardPlugin getWorldGuard() {
        if (RegionCounter.wgPlugin != null) {
            if (RegionCounter.wgPlugin instanceof WorldGuardPlugin) {
                return (WorldGuardPlugin) RegionCounter.wgPlugin;
            }
        }
        System.out.println("You need WorldGuard to use RegionCounter!");
        return null;
    }
}
