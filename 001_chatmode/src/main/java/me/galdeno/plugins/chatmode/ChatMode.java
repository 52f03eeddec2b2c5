/*
 * Blocks chat for any player holding the chatmode.deactivated permission and tells them why, and
 * answers its commands with a status report. onEnable registers the listener and loads the message
 * that both the chat handler and the command print.
 */
package me.galdeno.plugins.chatmode;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatMode extends JavaPlugin implements Listener {

	/** The error message. */
	public String errorMessage;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.bukkit.plugin.java.JavaPlugin#onDisable()
	 */
	public void onDisable() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.bukkit.plugin.java.JavaPlugin#onEnable()
	 */
	public void onEnable() {
		// registers this class for events
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		this.saveDefaultConfig();
		// The message is read once at enable, so edits to the config take effect only after the
		// plugin is enabled again.
		errorMessage = this.getConfig().getString("message");
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// Holding this permission turns chat off for the player. Cancelling stops the message from
		// reaching anyone else, and only the sender sees the error text.
		if (p.hasPermission("chatmode.deactivated")) {
			e.setCancelled(true);
			p.sendMessage(ChatColor.RED + errorMessage);
			
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.bukkit.plugin.java.JavaPlugin#onCommand(org.bukkit.command.CommandSender
	 * , org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		sender.sendMessage(ChatColor.AQUA + "[ChatMode] Created by: plugindev");
		sender.sendMessage(ChatColor.AQUA + "[ChatMode] Version: " + this.getDescription().getVersion());
		String mode;
		// This uses the same permission check as onPlayerChat, so the reported mode matches what
		// the chat handler does for this sender.
		if (sender.hasPermission("chatmode.deactivated"))
			mode = ChatColor.RED + "DEACTIVATED";
		else
			mode = ChatColor.GREEN + "ACTIVATED";
		sender.sendMessage(ChatColor.AQUA + "[ChatMode] Chat: " + mode);
		sender.sendMessage(ChatColor.AQUA + "[ChatMode] Error Message:");
		sender.sendMessage(ChatColor.RED + errorMessage);
		// Returning true tells Bukkit the command was handled, so no usage text is shown, whatever
		// the arguments.
		return true;
	}
}
