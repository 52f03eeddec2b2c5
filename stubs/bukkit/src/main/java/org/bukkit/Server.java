// Stand-in for a Minecraft server and the Bukkit Server type: a console server that loads the
// plugins, makes the worlds and reads typed console lines (see shared/standin.md and the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return false;
        }
    };

    /** Makes the worlds, then loads and enables every plugin whose plugin.yml loader finds. */
    public Server(File folder, ClassLoader loader) throws IOException, ReflectiveOperationException {
        Bukkit.server = this;
        for (String name : List.of("world", "world_nether", "world_the_end")) {
            worlds.put(name, new World(name));
        }
        pluginManager.loadPlugins(loader, new File(folder, "plugins"));
    }

    /** Runs a server in the folder given (the working directory by default) with the jars in its plugins/. */
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : ".");
        File[] jars = Objects.requireNonNullElse(new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar")), new File[0]);
        Arrays.sort(jars);
        URL[] urls = new URL[jars.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = jars[i].toURI().toURL();
        }
        new Server(folder, new URLClassLoader(urls)).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Runs a server in the folder with the plugins that loader finds on these lines, and returns all it printed. */
    public static String run(File folder, ClassLoader loader, String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new Server(folder, loader).run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Reads console lines until "stop" or the end of input, then disables every plugin. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                read(line.trim());
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        pluginManager.disablePlugins();
    }

    private void read(String line) throws ReflectiveOperationException {
        String[] words = line.split("\\s+");
        int colon = line.indexOf(": ");
        if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
        } else if (words[0].equals("join")) {
            players.put(words[1].toLowerCase(), new Player(words[1], worlds.get("world"),
                    Arrays.asList(words).subList(2, words.length)));
        } else if (words[0].equals("give")) {
            ItemStack item = new ItemStack(Material.valueOf(words[2]), 1);
            item.setDurability(words.length > 3 ? Short.parseShort(words[3]) : 0);
            player(words[1]).getInventory().addItem(item);
        } else if (words[0].equals("inv")) {
            PlayerInventory inventory = player(words[1]).getInventory();
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                if (inventory.getItem(slot) != null) {
                    System.out.println(slot + " " + inventory.getItem(slot));
                }
            }
        } else if (colon > 0) {
            Player player = player(line.substring(0, colon));
            String text = line.substring(colon + 2);
            if (text.startsWith("/")) {
                dispatch(player, text.substring(1));
            } else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    broadcastMessage("<" + player.getName() + "> " + text);
                }
            }
        } else if (!line.isEmpty()) {
            System.out.println("Unknown console line. Lines: join, give, inv, NAME: TEXT, NAME: /COMMAND, /COMMAND, stop.");
        }
    }

    /** Hands the command to the plugin that declares its label; an exception is reported and the server goes on. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        JavaPlugin plugin = pluginManager.getCommandOwner(words[0]);
        if (plugin == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            sender.sendMessage("An internal error occurred while attempting to perform this command.");
        }
    }

    private Player player(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online.");
        }
        return player;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The online players, in the order they joined. */
    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Sends the message to every online player and the console. */
    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }
}
