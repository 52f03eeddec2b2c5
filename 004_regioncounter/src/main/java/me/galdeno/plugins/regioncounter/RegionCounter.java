package me.galdeno.plugins.regioncounter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class RegionCounter extends JavaPlugin {

    /** The plugin named WorldGuard, which CommandReader.getWorldGuard() reads. */
    public static Plugin wgPlugin;

    @Override
    public void onEnable() {
        wgPlugin = getServer().getPluginManager().getPlugin("WorldGuard");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // The console is handed on as a null player, which CommandReader answers with nothing.
        new CommandReader().readCommand(sender instanceof Player ? (Player) sender : null, commandLabel, args);
        return true;
    }
}
