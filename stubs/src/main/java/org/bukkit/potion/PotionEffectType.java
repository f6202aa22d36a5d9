// Stand-in for the Bukkit API (stubs/).
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
	public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS");
	public static final PotionEffectType HUNGER = new PotionEffectType("HUNGER");

	private final String name;

	/**
	 * Only these six types exist, unlike Bukkit, which has more.
	 */
	private PotionEffectType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
