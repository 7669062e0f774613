/*
 * Turns admin-defined shortcuts into console commands that players can run. The /PCM command,
 * gated by PCM.Admin, adds and removes entries under "Commands.<name>" and sets "Prefix" in the
 * plugin config, saving to disk after each change. The /C command looks an entry up, checks the
 * player's permission node, fills %p% with the sender's name, runs the stored text as the console
 * and optionally broadcasts a message. The config is the only state the two commands share, and it
 * is read fresh on every call.
 */
package plugin.Nogtail;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
	
	/**
	 * saveDefaultConfig writes the bundled config.yml only when no file exists yet, so a first
	 * start has Prefix and Commands in place before /C reads them.
	 */
	@Override
	public void onEnable() {
		getLogger().info("Enabled!");
		saveDefaultConfig();
	}

	@Override
	public void onDisable() {
		getLogger().info("Disabled!");
	}

	/**
	 * Both commands are handled here, and the method always returns true, so Bukkit never adds the
	 * plugin.yml usage text to these replies; each argument count has its own if, so exactly one
	 * branch replies.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
	 if(cmd.getName().equalsIgnoreCase("PCM")) {
		 // The admin check covers even the help text, so a sender without PCM.Admin gets only the
		 // refusal.
		 if(sender.hasPermission("PCM.Admin")) {
			 if(args.length==0) {
		        	sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM (Add/Remove/Prefix/Reload)");
		        }
		        // With a single argument, Reload is the only subcommand that acts; the others just
		        // show their syntax.
		        if(args.length==1) {
		        	if(args[0].equalsIgnoreCase("ADD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Add [Command] [ConsoleCommand] [Permission] [Broadcast]");
		        	} else if(args[0].equalsIgnoreCase("REMOVE")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Remove [Command]");
		        	} else if(args[0].equalsIgnoreCase("PREFIX")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Prefix [Prefix]");
		        	} else if(args[0].equalsIgnoreCase("RELOAD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Config Reloaded!");
		        		// reloadConfig re-reads the file from disk, which loses nothing made here
		        		// because every edit calls saveConfig straight away.
		        		this.reloadConfig();
		        	} else {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Unknown command!");
		        	} 
		        	
		        }
		        if(args.length==2) {
		        	if(args[0].equalsIgnoreCase("ADD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Add [Command] [ConsoleCommand] [Permission] [Broadcast]");
		        	} else if(args[0].equalsIgnoreCase("REMOVE")) {
		        		// Checking first lets an unknown name get an error rather than a silent
		        		// no-op; setting a key to null deletes it.
		        		if(getConfig().contains("Commands."+args[1])) {
			        		getConfig().getConfigurationSection("Commands").set(args[1], null);
			        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+args[1]+" Has been removed!");
			        		saveConfig();
		        		} else {
			        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Cannot find command: "+args[1]);
		        		}
		        	} else if(args[0].equalsIgnoreCase("PREFIX")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Prefix has been set to: "+args[1]);
		        		// The prefix is stored as typed and read again by /C on every message, so
		        		// it applies without a reload.
		        		getConfig().set("Prefix", args[1]);
		        		saveConfig();
		        	} else if(args[0].equalsIgnoreCase("RELOAD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Reload");
		        	} else {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Unknown command!");
		        	} 	        	
		        }
		        if(args.length==3) {
		        	if(args[0].equalsIgnoreCase("ADD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Add [Command] [ConsoleCommand] [Permission] [Broadcast]");
		        	} else if(args[0].equalsIgnoreCase("REMOVE")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Remove [Command]");
		        	} else if(args[0].equalsIgnoreCase("PREFIX")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Prefix [Prefix]");
		        	} else if(args[0].equalsIgnoreCase("RELOAD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Reload");
		        	} else {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Unknown command!");
		        	} 
		        }
		        if(args.length==4) {
		        	if(args[0].equalsIgnoreCase("ADD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Add [Command] [ConsoleCommand] [Permission] [Broadcast]");
		        	} else if(args[0].equalsIgnoreCase("REMOVE")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Remove [Command]");
		        	} else if(args[0].equalsIgnoreCase("PREFIX")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Prefix [Prefix]");
		        	} else if(args[0].equalsIgnoreCase("RELOAD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Reload");
		        	} else {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Unknown command!");
		        	} 
		        }
		        // Add acts only with exactly five arguments: Add, name, console command,
		        // permission and broadcast.
		        if(args.length==5) {
		        	if(args[0].equalsIgnoreCase("ADD")) {
		        		// A taken name is refused, so Add never overwrites an entry; use Remove
		        		// first.
		        		if(getConfig().contains("Commands."+args[1])) {
		        			sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+args[1]+" is already in use!");
        		
		        		} else {
		        			sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+args[1]+" was added successfully!");
		        			// Arguments arrive split on spaces, so underscores stand for spaces:
		        			// "give_%p%_diamond_1" is stored as "give %p% diamond 1". The
		        			// permission field is kept as typed. A comma in the text is stored as
		        			// "\," so that it is not read as a field separator.
		        			String consoleCommand=args[2].replaceAll("_"," ").replace(",","\\,");
		        			String broadcast=args[4].replaceAll("_"," ").replace(",","\\,");
		        			// "/PCM Add heal heal_%p% heal Healed_%p%" stores Commands.heal as
		        			// "heal %p%,heal,Healed %p%".
		        			getConfig().set("Commands."+args[1], consoleCommand+","+args[3]+","+broadcast);
			        		saveConfig();
		        		}
		        	} else if(args[0].equalsIgnoreCase("REMOVE")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Remove [Command]");
		        	} else if(args[0].equalsIgnoreCase("PREFIX")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Prefix [Prefix]");
		        	} else if(args[0].equalsIgnoreCase("RELOAD")) {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"/PCM Reload");
		        	} else {
		        		sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Unknown command!");
		        	} 
		        } 
		        if(args.length>5) {
		        	sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"Too many arguments");
		        }
		        
		  
		 } else {
			sender.sendMessage(ChatColor.DARK_AQUA+"[PCM] "+ChatColor.GRAY+"You dont have permission!");
		 }  
	 } 
		 // This is not else-if, but the names differ, so only one block runs; /C needs no admin
		 // right and relies on each entry's own node.
		 if(cmd.getName().equalsIgnoreCase("C")) {
		        if(args.length==0) {
		        	sender.sendMessage(ChatColor.DARK_AQUA+"["+getConfig().getString("Prefix")+"] "+ChatColor.GRAY+"/C [Command]");
		        }
		        if(args.length==1) {
		        	if(getConfig().contains("Commands."+args[0])) {
		        		// Stored value is "consoleCommand,permission,broadcast" split on the commas
		        		// that no backslash escapes.
		        		String configstr[]=getConfig().getString("Commands."+args[0]).split("(?<!\\\\),");
		        		// The node is "PCM." plus the stored field, so the heal entry above needs
		        		// PCM.heal.
		        		if(sender.hasPermission("PCM."+configstr[1])) {
		        			// For sender Steve, "heal %p%" becomes "heal Steve", and each "\," is
		        			// turned back into a plain comma after the split.
		        			String consoleCommand=configstr[0].replaceAll("%p%", sender.getName()).replace("\\,",",");
		        			String broadcast=configstr[2].replaceAll("%p%", sender.getName()).replace("\\,",",");
		        			// The command runs as the console sender, so it is not limited by the
		        			// player's own permissions.
		        			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), consoleCommand);
		        			// A broadcast field of exactly "0" turns the broadcast off; any other
		        			// text is sent to all players with the prefix.
		        			if(!broadcast.equals("0")) {
		        				Bukkit.broadcastMessage(ChatColor.DARK_AQUA+"["+getConfig().getString("Prefix")+"] "+ChatColor.GRAY+broadcast);
		        			}
		        		} else {
		        			sender.sendMessage(ChatColor.DARK_AQUA+"["+getConfig().getString("Prefix")+"] "+ChatColor.GRAY+"You dont have permission!");
		        		}
		        	} else { 
		        	sender.sendMessage(ChatColor.DARK_AQUA+"["+getConfig().getString("Prefix")+"] "+ChatColor.GRAY+"Unknown Command!");
		        	}
		        }
		        // Shortcut names are single words, so any extra argument is rejected rather than
		        // ignored.
		        if(args.length>1) {
		        	sender.sendMessage(ChatColor.DARK_AQUA+"["+getConfig().getString("Prefix")+"] "+ChatColor.GRAY+"Too many arguments!");
		        }
	 }
		return true;
	}
}
