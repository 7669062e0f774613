// Stand-in for the Bukkit API's server entry points. Commands that plugin.yml declares go to the
// plug-in; the rest are printed as run, since no game stands behind them.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	static JavaPlugin plugin;
	// Usage line of each command the plug-in declares, by lower-case name
	static final Map<String, String> usages = new HashMap<>();
	private static final CommandSender console = new CommandSender("CONSOLE", null);

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String usage = usages.get(words[0].toLowerCase());
		if (usage == null) {
			System.out.println("[" + sender.getName() + " runs] " + commandLine);
		} else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(usage);
		}
	}

	public static void broadcastMessage(String message) {
		System.out.println("[to everyone] " + message);
	}
}
