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
 * The plugin registers itself as its own event listener on enable, and all command handling runs
 * through onCommand.
 */
public class GodSword extends JavaPlugin implements Listener {

    private PluginDescriptionFile info;

    @Override
    public void onDisable() {
        info = getDescription();
        //Put an output to System.out
        System.out.println("[" + info.getName() + "] version " + info.getVersion() + " disabled.");
    }

    @Override
    public void onEnable() {
        // The description is read again here because readCommand uses info in its log line when
        // the player is null.
        info = getDescription();
        getServer().getPluginManager().registerEvents(this, this);
        //Put an output to System.out
        System.out.println("[" + info.getName() + "] version " + info.getVersion() + " enabled.");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    
        if (!(sender instanceof Player)) { //Determine if command issuer is a player
            sender.sendMessage(ChatColor.DARK_RED + "You must be a player to execute these commands!");
            return true; //if the command issuer isn't a player, then don't bother doing anything else
        }
        //Send the execution of commands to another method to handle for clarity
        readCommand((Player) sender, commandLabel, args);
        // The return value tells Bukkit whether the command was handled; returning false makes
        // Bukkit show the command's usage text.
        return true;
    }

    /**
     * Inspects the command, and sends it off to a corresponding method to handle
     *
     * @param player        Player executing the command
     * @param command       String with the actual command being executed
     * @param args          Any arguments for the command
     */
    public void readCommand(Player player, String command, String[] args) {
        if (player != null) {
            // This compares the label the player typed, so an alias other than "godsword" or
            // "godbow" does nothing. The two checks are separate ifs, but a label can match only
            // one of them.
            if (command.equalsIgnoreCase("godsword")) {
                // Each form needs its own permission: no arguments is godsword.getsword, a lone
                // "*" is godsword.giveswordall, and any names are godsword.givesword.
                if (args.length == 0) { //If there are no command arguments, then just give the sword to the player.
                    if (player.hasPermission("godsword.getsword")) {
                        giveSword(player, player);
                    }
                    else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to get the GodSword");
                    }
                }
                else if (args.length == 1 && "*".equals(args[0])) { //If the command argument is "*", then give all players in the server the sword.
                    if (player.hasPermission("godsword.giveswordall")) {
                        Server server = player.getServer();
                        Player[] serverPlayers = server.getOnlinePlayers();
                        for (int counter = 0; counter < serverPlayers.length; counter++) {
                            String playerString = serverPlayers[counter].getName().toString();
                            // Every online player is looked up again by name. There is no null
                            // check here because giveSword dereferences the target straight away.
                            Player targetPlayer = Bukkit.getPlayer( playerString );
                            giveSword(player, targetPlayer);
                        }
                    }
                    else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to give the GodSword");
                    }
                }
                else if (args.length > 0) { //Give swords to all the names passed as arguments
                    if (player.hasPermission("godsword.givesword")) {
                        for (String giveUsername : args) {
                            Player targetPlayer = Bukkit.getPlayer( giveUsername.toString() );
                            // Names of players who are not online are skipped without telling the
                            // issuer. For example, "/godsword a b" with only a online gives one
                            // sword.
                            if (targetPlayer != null) { //skip names of players that are not online
                                giveSword(player, targetPlayer);
                            }
                        }
                    }
                    else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to give the GodSword");
                    }
                }
            }
            if (command.equalsIgnoreCase("godbow")) {
                if (args.length == 0) { //If there are no command arguments, then just give the bow to the player.
                    if (player.hasPermission("godsword.getbow")) {
                        giveBow(player, player);
                    }
                    else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to get the GodBow");
                    }
                }
                else if (args.length == 1 && "*".equals(args[0])) { //If the command argument is "*", then give all players in the server the bow.
                    if (player.hasPermission("godsword.givebowall")) {
                        Server server = player.getServer();
                        Player[] serverPlayers = server.getOnlinePlayers();
                        for (int counter = 0; counter < serverPlayers.length; counter++) {
                            String playerString = serverPlayers[counter].getName().toString();
                            Player targetPlayer = Bukkit.getPlayer( playerString );
                            giveBow(player, targetPlayer);
                        }
                    }
                    else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to give the GodBow");
                    }                    
                }
                else if (args.length > 0) { //Give bows to all the names passed as arguments
                    if (player.hasPermission("godsword.givebow")) {
                        for (String giveUsername : args) {
                            Player targetPlayer = Bukkit.getPlayer( giveUsername.toString() );
                            if (targetPlayer != null) { //skip names of players that are not online
                                giveBow(player, targetPlayer);
                            }
                        }
                    }
                    else {
                        player.sendMessage(ChatColor.RED + "You do not have permission to give the GodBow");
                    } 
                }
            }
        } else System.out.println("[" + info.getName() + "] Who is this 'null' guy, and why is he trying to execute a command?!");
    }

    /**
     * Adds the item only if the target lacks one and has a free slot. It then re-enchants and
     * repairs whichever matching stack comes first, so running the command again on someone who
     * already holds one refreshes it.
     */
    public void giveSword(Player player, Player targetPlayer) {
        // firstEmpty() returns -1 when the inventory has no free slot.
        if (!targetPlayer.getInventory().contains(276) && targetPlayer.getInventory().firstEmpty() != -1) {
            //if the player doesn't have a diamond sword and his inventory is not full, get the player a sword
            targetPlayer.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
        }
        else if (targetPlayer.getInventory().firstEmpty() == -1 && !targetPlayer.getInventory().contains(276)) {
            //if the target's inventory is full and the target has no sword, tell the issuer there is no room
            if (player.getName().equals(targetPlayer.getName())) {
                player.sendMessage(ChatColor.RED + "You do not have enough room in your inventory!");
            }
            else {
                player.sendMessage(ChatColor.RED + targetPlayer.getName() + " does not have enough room in their inventory!");
            }
        }
        // This runs whether the item was just added or was already held.
        if (targetPlayer.getInventory().contains(276)) {
            //if the player finally has the sword, which they should...
            int swordPosition = targetPlayer.getInventory().first(276); //get the position in the inventory where the sword might be
                // Durability here counts damage taken, so 0 means undamaged.
                targetPlayer.getInventory().getItem(swordPosition).setDurability((short)0); //Set it to 0 durability, so the sword is in top shape.
                ItemStack targetPlayerItem = targetPlayer.getInventory().getItem(swordPosition); //Get the item itself and add the enchantments
                // Level 20 is above the normal maximum. addEnchantment would reject it with an
                // exception, so the unsafe variant is used.
                targetPlayerItem.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 20); //Sharpness 20
                targetPlayerItem.addUnsafeEnchantment(Enchantment.DAMAGE_ARTHROPODS, 20); //Bane of Arthropods 20
                targetPlayerItem.addUnsafeEnchantment(Enchantment.KNOCKBACK, 20); //Knockback 20
                targetPlayerItem.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 20); //Fire Aspect 20
                targetPlayerItem.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 20); //Fortune 20
                if (player.getName().equals(targetPlayer.getName())) {
                    player.sendMessage(ChatColor.DARK_AQUA + "You got the GodSword!");
                    System.out.println(player.getName() + " got the GodSword!");
                }
                else {
                    targetPlayer.sendMessage(ChatColor.DARK_AQUA + player.getName() + " has given you the GodSword!");
                    System.out.println(player.getName() + " has given " + targetPlayer.getName() + " the GodSword!");
                }
        }
    }
    
    /**
     * Follows the same add, warn, then enchant steps as giveSword, and also supplies a single
     * arrow.
     */
    public void giveBow(Player player, Player targetPlayer) {
        if (!targetPlayer.getInventory().contains(261) && targetPlayer.getInventory().firstEmpty() != -1) {
            //if the player doesn't have a bow, and there's room in their inventory, get them a bow
            targetPlayer.getInventory().addItem(new ItemStack(Material.BOW, 1));
            // One arrow is enough because the bow is given Infinity below.
            if (!targetPlayer.getInventory().contains(262)) {
                //if they don't have any arrows, then also give them one
                ItemStack arrowItem = new ItemStack(Material.ARROW, 1);
                targetPlayer.getInventory().addItem(arrowItem);
            }
        }
        else if (targetPlayer.getInventory().firstEmpty() == -1 && !targetPlayer.getInventory().contains(261)) {
            //if the target's inventory is full and the target has no bow, tell the issuer there is no room
            if (player.getName().equals(targetPlayer.getName())) {
                player.sendMessage(ChatColor.RED + "You do not have enough room in your inventory!");
            }
            else {
                player.sendMessage(ChatColor.RED + targetPlayer.getName() + " does not have enough room in their inventory!");
            }
        }
        if (targetPlayer.getInventory().contains(261)) {
            int bowPosition = targetPlayer.getInventory().first(261);
                targetPlayer.getInventory().getItem(bowPosition).setDurability((short)0);
                ItemStack targetPlayerItem = targetPlayer.getInventory().getItem(bowPosition); //Get the item itself and add the enchantments
                targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 20);
                targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_FIRE, 20);
                targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 20);
                targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 20);
                targetPlayerItem.addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, 20);
                targetPlayerItem.addUnsafeEnchantment(Enchantment.DAMAGE_ARTHROPODS, 20);
                targetPlayerItem.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 20);
                // After the arrow added above, this check finds arrows and adds no second one. It
                // mainly covers a target who already had the bow.
                if (!targetPlayer.getInventory().contains(262)) {
                    //if they don't have any arrows, then give them one
                    ItemStack arrowItem = new ItemStack(Material.ARROW, 1);
                    targetPlayer.getInventory().addItem(arrowItem);
                }
                // Self-giving is detected by comparing names, which decides whether the issuer or
                // the target gets the message.
                if (player.getName().equals(targetPlayer.getName())) {
                    player.sendMessage(ChatColor.DARK_AQUA + "You got the GodBow!");
                    System.out.println(player.getName() + " got the GodBow!");
                }
                else {
                    targetPlayer.sendMessage(ChatColor.DARK_AQUA + player.getName() + " has give you the GodBow!");
                    System.out.println(player.getName() + " has given " + targetPlayer.getName() + " the GodBow!");
                }
        }
    }
}
