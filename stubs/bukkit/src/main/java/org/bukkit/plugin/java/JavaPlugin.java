// Stand-in for the Bukkit API's plugin base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private URL pluginYml;
    private FileConfiguration config;

    /** Called by the stand-in server once it has created the plugin's main class. */
    public void init(PluginDescriptionFile description, File dataFolder, URL pluginYml) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.pluginYml = pluginYml;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Copies the config.yml beside the plugin's plugin.yml into its data folder, when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = new URL(pluginYml, "config.yml").openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The config.yml in the data folder, read once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
                config = new FileConfiguration(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
