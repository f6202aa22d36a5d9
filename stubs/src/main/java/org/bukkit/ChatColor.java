// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), BLUE('9'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
