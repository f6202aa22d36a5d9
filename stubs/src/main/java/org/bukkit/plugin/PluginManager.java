// Stand-in for the Bukkit API (stubs/).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

/**
 * Declares only three of Bukkit's PluginManager methods.
 */
public interface PluginManager {
	void addPermission(Permission permission);

	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
