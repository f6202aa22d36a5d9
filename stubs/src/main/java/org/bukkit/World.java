// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

import org.bukkit.entity.FallingBlock;

public interface World {
	FallingBlock spawnFallingBlock(Location location, Material material, byte data);
}
