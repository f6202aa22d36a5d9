// Stand-in for a player on the stand-in server (stubs/).
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final boolean op;
	private final int port;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	Location location;
	Player killer;
	private double health = 20;
	private int food = 20;

	StandInPlayer(StandInServer server, String name, boolean op, int port) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.port = port;
		this.location = new Location(server.world, 0, 64, 0);
	}

	String status() {
		return name + " health " + health + " food " + food + " effects " + effects.values() + " at " + location;
	}

	@Override
	public void sendMessage(String message) {
		server.out.println(name + ": " + message);
	}

	@Override
	public String getName() {
		return name;
	}

	/** An op holds every node and any other player none, as for a node made with a name alone. */
	@Override
	public boolean hasPermission(String node) {
		return op;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
	}

	@Override
	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	@Override
	public Player getKiller() {
		// Set only during a kill line, not from damage as in Bukkit.
		return killer;
	}

	@Override
	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public void damage(double amount) {
		// Subtracts straight from health, with no damage event or armour, unlike Bukkit.
		setHealth(Math.max(0, health - amount));
	}

	/** Reaching 0 fires PlayerDeathEvent, once. */
	@Override
	public void setHealth(double value) {
		boolean alive = health > 0;
		// Any value is stored; Bukkit throws outside 0 to max health.
		health = value;
		if (alive && health <= 0) {
			server.callEvent(new PlayerDeathEvent(this));
		}
	}

	@Override
	public void setFoodLevel(int value) {
		food = value;
	}

	@Override
	public String toString() {
		return "Player{name=" + name + "}";
	}
}
