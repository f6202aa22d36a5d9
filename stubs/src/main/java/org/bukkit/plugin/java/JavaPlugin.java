// Stand-in for the Bukkit API (stubs/).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File configFile;
	private URL defaults;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the stand-in server before onEnable. */
	public final void init(File dataFolder, Logger logger, URL defaults) {
		this.configFile = new File(dataFolder, "config.yml");
		this.logger = logger;
		this.defaults = defaults;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		// Read once and kept, with no reloadConfig as Bukkit has.
		if (config == null) {
			config = new FileConfiguration(configFile, defaults);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.severe("Could not save " + configFile + ": " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
