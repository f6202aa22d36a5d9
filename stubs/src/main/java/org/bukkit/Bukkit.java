// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Overwrites any set server, unlike Bukkit, which throws.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static void savePlayers() {
		server.savePlayers();
	}

	public static void reloadWhitelist() {
		server.reloadWhitelist();
	}

	public static void reload() {
		server.reload();
	}
}
