/*
 * Runs the ChatMode plugin in a console server built from the test class path, then checks what it
 * prints and the config file it keeps. Each test gets a fresh temporary folder, so the config
 * comes either from the plugin on enable or from the test beforehand. Player messages print with a
 * "[name] " prefix and console messages with none.
 */
package me.galdeno.plugins.chatmode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatModeTest {

	@TempDir
	Path folder;

	/**
	 * Returns everything printed, enable and disable logs included, once the server has read these
	 * lines and disabled its plugins.
	 */
	private String run(String... lines) throws Exception {
		return Server.run(folder.toFile(), getClass().getClassLoader(), lines);
	}

	@Test
	void blockedPlayerGetsDefaultMessageAndFreePlayerChats() throws Exception {
		String out = run("join alice chatmode.deactivated", "join bob", "alice: hi", "bob: hello");

		assertTrue(Files.readString(folder.resolve("plugins/ChatMode/config.yml")).contains("message: You are not allowed to chat."));
		assertTrue(out.contains("[alice] " + ChatColor.RED + "You are not allowed to chat.\n"));
		assertFalse(out.contains("<alice> hi"));
		assertTrue(out.contains("[alice] <bob> hello\n[bob] <bob> hello\n<bob> hello\n"));
	}

	@Test
	void editedConfigIsKeptAndItsMessageUsed() throws Exception {
		Path config = folder.resolve("plugins/ChatMode/config.yml");
		Files.createDirectories(config.getParent());
		Files.writeString(config, "message: Quiet, please.\n");

		String out = run("join alice chatmode.deactivated", "alice: hi");

		assertEquals("message: Quiet, please.\n", Files.readString(config));
		assertTrue(out.contains("[alice] " + ChatColor.RED + "Quiet, please.\n"));
	}

	@Test
	void statusReportFollowsTheSendersPermission() throws Exception {
		String out = run("join alice chatmode.deactivated", "alice: /chatmode", "/CHATMODE");

		assertTrue(out.contains("[alice] " + ChatColor.AQUA + "[ChatMode] Version: 1.0\n"));
		assertTrue(out.contains("[alice] " + ChatColor.AQUA + "[ChatMode] Chat: " + ChatColor.RED + "DEACTIVATED\n"));
		// The leading newline anchors this at a line start, so only the console's reply to
		// /CHATMODE can match. The console never holds a permission, hence ACTIVATED.
		assertTrue(out.contains("\n" + ChatColor.AQUA + "[ChatMode] Chat: " + ChatColor.GREEN + "ACTIVATED\n"
				+ ChatColor.AQUA + "[ChatMode] Error Message:\n" + ChatColor.RED + "You are not allowed to chat.\n"));
	}
}
