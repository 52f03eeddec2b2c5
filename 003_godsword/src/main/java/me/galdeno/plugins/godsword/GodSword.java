/*
 * A Bukkit plugin whose godsword and godbow commands hand out a diamond sword or a bow carrying
 * level 5 enchantments. onCommand turns away senders that are not players, then readCommand picks
 * the item and the targets from the label and the argument count: no arguments targets the sender,
 * a lone "*" targets every online player, and any other list names players. Each of these forms
 * checks its own permission. giveSword and giveBow then add the item when the target has none and
 * has a free slot, repair and enchant the first one found, and announce the reward.
 */
package me.galdeno.plugins.godsword;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance is both the plugin main class and the listener it registers, so commands and any
 * events reach the same object.
 */
public class GodSword extends JavaPlugin implements Listener
{
    /**
     * Set from the plugin description in onEnable and again in onDisable; readCommand's
     * null-player log line reads it, so that line depends on onEnable having run first.
     */
    private PluginDescriptionFile info;

    public void onDisable()
    {
        // Rereads the description so the log line has a name and version even if this instance was
        // never enabled.
        this.info = getDescription();
        System.out.println("[" + this.info.getName() + "] version " + this.info.getVersion() + " disabled.");
    }

    public void onEnable()
    {
        this.info = getDescription();
        // The plugin passes itself both as the listener and as the owning plugin of that
        // registration.
        getServer().getPluginManager().registerEvents(this, this);
        System.out.println("[" + this.info.getName() + "] version " + this.info.getVersion() + " enabled.");
    }

    /**
     * Returns true on every path, so Bukkit never falls back to printing the command's usage text,
     * even for argument shapes that readCommand ignores.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {

        // Console and command-block senders are not Player instances, so they stop here with only
        // the red message.
        if (!(sender instanceof Player))
        {
            sender.sendMessage(ChatColor.RED + "You must be a player to execute these commands!");
            return true;
        }
        readCommand((Player)sender, commandLabel, args);
        return true;
    }

    /**
     * Dispatch keys on the label the sender typed, compared without regard to case; a label other
     * than godsword or godbow falls through both blocks and does nothing.
     */
    public void readCommand(Player player, String command, String[] args)
    {
        if (player != null)
        {
            if (command.equalsIgnoreCase("godsword"))
            {
                // With no arguments the sender is both giver and target, so the self-reward
                // messages in giveSword apply.
                if (args.length == 0)
                {
                    if (player.hasPermission("godsword.getsword"))
                    {
                        giveSword(player, player);
                    }
                    else
                    {
                        player.sendMessage(ChatColor.RED + "You are not allowed to reward yourself with a God Sword.");
                    }
                }
                else if (args.length == 1 && "*".equals(args[0]))
                {
                    if (player.hasPermission("godsword.giveswordall"))
                    {
                        Server server = player.getServer();
                        Player[] serverPlayers = server.getOnlinePlayers();

                        // Every online player, the sender included, is passed to giveSword with
                        // the sender as giver, so each one gets their own private and broadcast
                        // message.
                        for (int counter = 0; counter < serverPlayers.length; counter++)
                        {
                            String playerString = serverPlayers[counter].getName().toString();
                            Player targetPlayer = Bukkit.getPlayer(playerString);

                            giveSword(player, targetPlayer);
                        }
                    }
                    else
                    {
                        player.sendMessage(ChatColor.RED + "You are not allowed to reward others with a God Sword.");
                    }
                }
                else if (args.length > 0)
                {
                    if (player.hasPermission("godsword.givesword"))
                    {
                        for (String giveUsername : args)
                        {
                            Player targetPlayer = Bukkit.getPlayer(giveUsername.toString());

                            if (targetPlayer != null)
                            {
                                giveSword(player, targetPlayer);
                            }
                        }
                    }
                    else
                    {
                        player.sendMessage(ChatColor.RED + "You are not allowed to reward others with a God Sword.");
                    }
                }
            }
            // A separate if rather than else-if; a label can equal only one of the two names, so
            // at most one block runs. The branches mirror the sword block but use the bow
            // permissions.
            if (command.equalsIgnoreCase("godbow"))
            {
                if (args.length == 0)
                {
                    if (player.hasPermission("godsword.getbow"))
                    {
                        giveBow(player, player);
                    }
                    else
                    {
                        player.sendMessage(ChatColor.RED + "You are not allowed to reward yourself with a God Bow");
                    }
                }
                else if (args.length == 1 && "*".equals(args[0]))
                {
                    if (player.hasPermission("godsword.givebowall"))
                    {
                        Server server = player.getServer();
                        Player[] serverPlayers = server.getOnlinePlayers();

                        for (int counter = 0; counter < serverPlayers.length; counter++)
                        {
                            String playerString = serverPlayers[counter].getName().toString();
                            Player targetPlayer = Bukkit.getPlayer(playerString);

                            giveBow(player, targetPlayer);
                        }
                    }
                    else
                    {
                        player.sendMessage(ChatColor.RED + "You are not allowed to reward others with a God Bow");
                    }
                }
                else if (args.length > 0)
                {
                    if (player.hasPermission("godsword.givebow"))
                    {
                        for (String giveUsername : args)
                        {
                            Player targetPlayer = Bukkit.getPlayer(giveUsername.toString());

                            if (targetPlayer != null)
                            {
                                giveBow(player, targetPlayer);
                            }
                        }
                    }
                    else
                    {
                        player.sendMessage(ChatColor.RED + "You are not allowed to reward others with a God Bow");
                    }
                }
            }
        }
        else
        {
            // Reached only when readCommand is called directly with a null player, since onCommand
            // always passes a cast sender.
            System.out.println("[" + this.info.getName() + "] Who is this 'null' guy, and why is he trying to execute a command?!");
        }
    }

    /**
     * The add step and the enchant step are independent. Example: a target with no sword and a
     * free slot gets one at 167, then 181 finds it; a target who already holds a worn sword skips
     * the add but still has that sword repaired and enchanted; a target with no sword and no free
     * slot gets only the room message, because 181 then finds nothing.
     */
    public void giveSword(Player player, Player targetPlayer)
    {
        // firstEmpty returns -1 when no slot is empty; requiring a free slot means a full
        // inventory never receives the item.
        if (!targetPlayer.getInventory().contains(Material.DIAMOND_SWORD) && targetPlayer.getInventory().firstEmpty() != -1)
        {
                targetPlayer.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
        }
        else if (targetPlayer.getInventory().firstEmpty() == -1 && !targetPlayer.getInventory().contains(Material.DIAMOND_SWORD)) // Check if target player has enough room in inventory
        {
                if (player.getName().equals(targetPlayer.getName()))
                {
                    player.sendMessage(ChatColor.RED + "You do not have enough room in your inventory!");
                }
                else
                {
                    player.sendMessage(ChatColor.RED + targetPlayer.getName()  + " does not have enough room in their inventory!");
                }
        }

        // Runs whether the sword was just added or was already owned, so a repeat command
        // refreshes an existing sword.
        if (targetPlayer.getInventory().contains(Material.DIAMOND_SWORD))
        {
            // first returns the lowest slot index holding a diamond sword; with several swords
            // only that one is changed.
            int swordPosition = targetPlayer.getInventory().first(Material.DIAMOND_SWORD);
            // Durability counts damage taken, so 0 restores the sword to full.
            targetPlayer.getInventory().getItem(swordPosition).setDurability((short)0);

            ItemStack targetPlayerItem = targetPlayer.getInventory().getItem(swordPosition);
            // addUnsafeEnchantment skips the level cap and item-type checks, which is what allows
            // level 5 on enchantments whose normal maximum is lower, such as Fire Aspect or
            // Knockback.
            targetPlayerItem.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.DAMAGE_ARTHROPODS, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.KNOCKBACK, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.DAMAGE_UNDEAD, 5);

            // Giver and target are told apart by name, and this choice selects the self-reward
            // wording over the giver-named wording.
            if (player.getName().equals(targetPlayer.getName()))
            {
                player.sendMessage(ChatColor.DARK_AQUA + "You have been rewarded a God Sword!");
                Bukkit.getServer().broadcastMessage(player.getName() + ChatColor.DARK_AQUA + " has been rewarded with a God Sword");
            }
            else
            {
                targetPlayer.sendMessage(ChatColor.DARK_AQUA + (ChatColor.AQUA + player.getName()) + (ChatColor.DARK_AQUA + " has rewarded you with a God Sword!"));
                Bukkit.getServer().broadcastMessage(player.getName() + " has rewarded " + targetPlayer.getName() + " with a God Sword!");
            }
        }
    }

    /**
     * Follows the same add, repair, enchant and announce sequence as giveSword, plus an arrow,
     * because a bow with Infinity still needs one arrow in the inventory to fire.
     */
    public void giveBow(Player player, Player targetPlayer)
    {
        if (!targetPlayer.getInventory().contains(Material.BOW) && targetPlayer.getInventory().firstEmpty() != -1) // Give a bow if there is none and there is room
        {
                targetPlayer.getInventory().addItem(new ItemStack(Material.BOW, 1));
                // Adds a single arrow only when the target holds none; the check at 244 then finds
                // it and adds no second one.
                if (!targetPlayer.getInventory().contains(Material.ARROW))
                {
                    ItemStack arrowItem = new ItemStack(Material.ARROW, 1);
                    targetPlayer.getInventory().addItem(arrowItem);
                }
        }
        else if (targetPlayer.getInventory().firstEmpty() == -1 && !targetPlayer.getInventory().contains(Material.BOW)) // Check if target player has enough room in inventory
        {
                if (player.getName().equals(targetPlayer.getName()))
                {
                    player.sendMessage(ChatColor.RED + "You do not have enough room in your inventory!");
                }
                else
                {
                    player.sendMessage(ChatColor.RED + targetPlayer.getName()  + " does not have enough room in their inventory!");
                }
        }

        if (targetPlayer.getInventory().contains(Material.BOW))
        {
            int bowPosition = targetPlayer.getInventory().first(Material.BOW);
            // Resets the bow's damage to 0, restoring the first bow found to full.
            targetPlayer.getInventory().getItem(bowPosition).setDurability((short)0);

            ItemStack targetPlayerItem = targetPlayer.getInventory().getItem(bowPosition);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_FIRE, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.DAMAGE_ARTHROPODS, 5);
            targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 5);

            // Covers a target who already owned a bow but has no arrows, since the arrow at 214 is
            // only added together with a new bow.
            if (!targetPlayer.getInventory().contains(Material.ARROW)) // Check if target player already has arrows
            {
                ItemStack arrowItem = new ItemStack(Material.ARROW, 1);
                targetPlayer.getInventory().addItem(arrowItem);
            }

            // The same name comparison chooses self or giver wording, and both paths broadcast to
            // the whole server.
            if (player.getName().equals(targetPlayer.getName()))
            {
                player.sendMessage(ChatColor.DARK_AQUA + "You have been rewarded with a God Bow!");
                Bukkit.getServer().broadcastMessage(ChatColor.AQUA + player.getName() + ChatColor.DARK_AQUA + " has been rewarded with a God Bow!");
            }
            else
            {
                targetPlayer.sendMessage(ChatColor.DARK_AQUA + (ChatColor.DARK_AQUA + player.getName()) + " has give you the GodBow!");
                Bukkit.getServer().broadcastMessage(player.getName() + ChatColor.DARK_AQUA + " has rewarded " + targetPlayer.getName() + ChatColor.DARK_AQUA + " with a God Bow!");
            }
        }
    }
}
