// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Declares only six of Bukkit's Server methods.
 */
public interface Server {
	PluginManager getPluginManager();

	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	void savePlayers();

	void reloadWhitelist();

	void reload();
}
