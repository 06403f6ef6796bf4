// Stand-in for the Bukkit API: the plugin executes the commands its plugin.yml declares,
// and its config is plugins/<name>/config.yml over the config.yml it ships.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Leaves onCommand abstract, unlike Bukkit, whose JavaPlugin supplies one that returns false.
 */
public abstract class JavaPlugin implements CommandExecutor {
	private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
	private final File configFile = new File("plugins/" + description.getName(), "config.yml");
	private FileConfiguration config;

	private InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile, getResource("config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists())
			try {
				configFile.getParentFile().mkdirs();
				Files.copy(getResource("config.yml"), configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// A failed save throws here, unlike Bukkit, which logs the error and returns.
			throw new UncheckedIOException(e);
		}
	}
}
