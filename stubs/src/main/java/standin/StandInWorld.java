// Stand-in for the one world of the stand-in server (stubs/): blocks by position, AIR where none is set.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.util.Vector;

class StandInWorld implements World {
	final Map<String, StandInBlock> blocks = new LinkedHashMap<>();
	final List<FallingBlock> falling = new ArrayList<>();

	StandInBlock blockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new StandInBlock(x, y, z));
		}
		return blocks.get(key);
	}

	@Override
	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		// This falling block only stores its drop flag and velocity; it never moves or lands as a
		// Bukkit falling block entity does.
		FallingBlock block = new FallingBlock() {
			boolean drop = true;
			Vector velocity = new Vector(0, 0, 0);

			@Override
			public void setDropItem(boolean drop) {
				this.drop = drop;
			}

			@Override
			public void setVelocity(Vector velocity) {
				this.velocity = velocity;
			}

			@Override
			public String toString() {
				return "falling " + material + " data " + data + " at " + location + " velocity " + velocity + " drop " + drop;
			}
		};
		falling.add(block);
		return block;
	}

	@Override
	public String toString() {
		return "world";
	}

	class StandInBlock implements Block {
		final int x, y, z;
		private Material type = Material.AIR;

		StandInBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		@Override
		public Material getType() {
			return type;
		}

		@Override
		public byte getData() {
			// Always 0 in this stub, whatever was placed, unlike Bukkit, where this gives the
			// block's stored data value.
			return 0;
		}

		@Override
		public World getWorld() {
			return StandInWorld.this;
		}

		@Override
		public Location getLocation() {
			return new Location(StandInWorld.this, x, y, z);
		}

		@Override
		public void setType(Material type) {
			this.type = type;
		}
	}
}
