// Stand-in for the Bukkit API (stubs/).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();

	byte getData();

	World getWorld();

	Location getLocation();

	void setType(Material type);
}
