// Stand-in for the Bukkit plugin manager: loads, enables and disables the plugins, and hands
// events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Creates the main class of every plugin.yml that loader finds, each with its data folder in
     * pluginsFolder, then enables them all, so that one can look up another in its onEnable.
     */
    public void loadPlugins(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        for (URL pluginYml : Collections.list(loader.getResources("plugin.yml"))) {
            PluginDescriptionFile description;
            try (InputStream in = pluginYml.openStream()) {
                description = new PluginDescriptionFile(in);
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(description, new File(pluginsFolder, description.getName()), pluginYml);
            plugins.put(description.getName(), plugin);
        }
        for (JavaPlugin plugin : plugins.values()) {
            plugin.onEnable();
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins.values()) {
            plugin.onDisable();
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** The plugin whose plugin.yml declares that command, ignoring case, or null. */
    public JavaPlugin getCommandOwner(String label) {
        for (JavaPlugin plugin : plugins.values()) {
            for (String command : plugin.getDescription().getCommands()) {
                if (command.equalsIgnoreCase(label)) {
                    return plugin;
                }
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /** Calls every @EventHandler method of a registered listener that takes this event. */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
