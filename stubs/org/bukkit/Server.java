// Stand-in for the game server, the program's start: loads the plug-in that plugin.yml names with
// plugins/<name>/ as its data folder, then reads one command a line from standard input, typed as
// "console <command>" or "<Player>[:perm,perm...] <command>", until its end.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Server {
	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) type(line);
		}
		plugin.onDisable();
	}

	public static JavaPlugin start() throws Exception {
		Map<String, Object> yml;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) yml.get("commands");
		commands.forEach((name, command) -> Bukkit.usages.put(name.toLowerCase(), command.get("usage")));
		Bukkit.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		Bukkit.plugin.setDataFolder(new File("plugins", (String) yml.get("name")));
		Bukkit.plugin.onEnable();
		return Bukkit.plugin;
	}

	public static void type(String line) {
		String[] words = line.split(" ", 2);
		String[] who = words[0].split(":", 2);
		CommandSender sender = who[0].equalsIgnoreCase("console") ? Bukkit.getConsoleSender()
				: new CommandSender(who[0], new HashSet<>(Arrays.asList(who.length > 1 ? who[1].split(",") : new String[0])));
		Bukkit.dispatchCommand(sender, words.length > 1 ? words[1] : "");
	}
}
