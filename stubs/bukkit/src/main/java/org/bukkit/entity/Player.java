// Stand-in for a Bukkit player: an online name with a world, permissions and an inventory.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final World world;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, World world, Collection<String> permissions) {
        this.name = name;
        this.world = world;
        this.permissions = new HashSet<>(permissions);
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions listed at join count here; in Bukkit, defaults and operator status also
        // grant permissions.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
