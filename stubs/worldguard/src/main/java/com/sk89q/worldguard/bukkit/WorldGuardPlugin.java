// Stand-in for the WorldGuard plugin: each world's regions come from
// plugins/WorldGuard/worlds/<world>/regions.yml.
package com.sk89q.worldguard.bukkit;

import java.io.File;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    public RegionManager getRegionManager(World world) {
        // Each call builds a fresh manager over regions.yml, unlike WorldGuard, which returns the
        // world's loaded manager.
        return new RegionManager(new File(getDataFolder(), "worlds/" + world.getName() + "/regions.yml"));
    }

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer(player.getName());
    }
}
