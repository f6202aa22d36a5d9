// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares only a small subset of Bukkit's Player methods.
 */
public interface Player extends CommandSender {
	Location getLocation();

	InetSocketAddress getAddress();

	boolean isOnline();

	Player getPlayer();

	Player getKiller();

	boolean hasPotionEffect(PotionEffectType type);

	boolean addPotionEffect(PotionEffect effect);

	void damage(double amount);

	void setHealth(double health);

	void setFoodLevel(int value);
}
