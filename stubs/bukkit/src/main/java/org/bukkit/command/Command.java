// Stand-in for a Bukkit command: the plugins only receive it.
package org.bukkit.command;

public class Command {
}
