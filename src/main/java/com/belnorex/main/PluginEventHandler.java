/*
 * Replaces nine of Plugin's event handlers with bodies that log the same player activity and send
 * the same death message. The break and place overrides assign the inherited static fields, so
 * getlast on either class reports the latest event from whichever instance handled it. The
 * teleport override logs the player's location at the moment the event fires, where Plugin's
 * version logs getTo().
 */
package com.belnorex.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Subclass of Plugin that overrides each handler with an earlier copy of its body. It shares the static
 * last-block texts with Plugin, and it inherits BlocksFly unchanged. Its handlers run only for an
 * instance registered with the plugin manager. onEnable registers only its own instance.
 */
public class PluginEventHandler extends Plugin implements Listener {

	@Override
	@EventHandler
	public void InteractionWatcher(PlayerInteractEvent e){
		if(getConfig().getString("globalevents") == "false"){
			return;
		}
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Interacted With : " + e.getMaterial());
	}
	
	@Override
	@EventHandler
	public void DisconnectWatcher(PlayerKickEvent e){
		if(getConfig().getString("globalevents") == "false"){
			return;
		}
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Been Kicked For : " + e.getReason());	
	}
	
	@Override
	@EventHandler
	public void ConnectionWatcher2(PlayerQuitEvent e){
		if(getConfig().getString("globalevents") == "false"){
			return;
		}
		getLogger().info("The Player : " + e.getPlayer().getName() + " Has Just Left The Server With The IP Address : " + e.getPlayer().getAddress());		
	}
	
	@Override
	@EventHandler
	public void ConnectionWatcher(PlayerJoinEvent e){
		if(getConfig().getString("globalevents") == "false"){
			return;
		}
		getLogger().info("The Player : " + e.getPlayer().getName() + " Has Just Joined The Server With The IP Address : " + e.getPlayer().getAddress());
	}
	
	@Override
	@EventHandler
	public void ChatWatcher(PlayerChatEvent e){
		if(getConfig().getString("globalevents") == "false"){
			return;
		}
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Said In Chat : " + e.getMessage());
	}
	
	@Override
	@EventHandler
	public void BlockWatcher2(BlockBreakEvent e) {
		if(getConfig().getString("globalevents") == "false"){
			return;
		}
		Player p = e.getPlayer();
		// Writes Plugin.lastbrokenblock, the same static field that Plugin's own handler writes
		// and getlast reads.
		lastbrokenblock = "Player : " + p.getName() + " Has Just Broken " + e.getBlock().getType() + " At : " + p.getLocation();
		getLogger().info("Player : " + p.getName() + " Has Just Broken " + e.getBlock().getType() + " At : " + p.getLocation());
	}
	
	@Override
	@EventHandler
	public void BlockWatcher(BlockPlaceEvent e) {
		if(getConfig().getString("globalevents") == "false"){
			return;
		}
		Player p = e.getPlayer();
		// Fills the inherited lastplacedblock that getlast placed prints.
		lastplacedblock = "Player : " + p.getName() + " Has Just Placed " + e.getBlockPlaced().getType() + " At : " + p.getLocation();
		getLogger().info("Player : " + p.getName() + " Has Just Placed " + e.getBlockPlaced().getType() + " At : " + p.getLocation());
	}
	 
	@Override
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent e)
	{
		if(getConfig().getString("globalevents") == "false"){
			return;
		}
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Teleported To : " + e.getPlayer().getLocation());
		}

	 
	
	@Override
	@EventHandler
	public void onDeathEvent(PlayerDeathEvent e) {
		if(getConfig().getString("globalevents") == "false"){
			return;
		}		
	        Player p = e.getEntity().getPlayer();
	        p.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Have Been Killed By : " + e.getEntity().getKiller());		
	}	
	public PluginEventHandler(Plugin iplug){
	}
}
