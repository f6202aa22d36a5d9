// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, SAND, GRAVEL, TNT, OBSIDIAN
}
