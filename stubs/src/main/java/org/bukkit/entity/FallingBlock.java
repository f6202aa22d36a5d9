// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface FallingBlock {
	void setDropItem(boolean drop);

	void setVelocity(Vector velocity);
}
