// Stand-in for the Bukkit API's JavaPlugin: the plug-in's logger and its config.yml, kept in the
// data folder that the server gives it and read and written as YAML.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private File configFile;
	private ConfigurationSection config;

	public void setDataFolder(File dataFolder) {
		configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getName());
	}

	public ConfigurationSection getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		Map<String, Object> map = null;
		try (Reader in = Files.newBufferedReader(configFile.toPath())) {
			map = new Yaml().load(in);
		} catch (IOException | RuntimeException e) {
			getLogger().severe("Cannot load " + configFile + ": " + e);
		}
		// Unlike Bukkit, this stub sets no defaults from the bundled config.yml behind the loaded
		// values.
		config = new ConfigurationSection(map == null ? new LinkedHashMap<>() : map);
	}

	public void saveConfig() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(configFile.toPath())) {
			new Yaml(options).dump(getConfig().map, out);
		} catch (IOException e) {
			// A write failure throws here, unlike Bukkit, which logs the error and goes on.
			throw new UncheckedIOException(e);
		}
	}

	// Copies the bundled config.yml only when none is there yet
	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
