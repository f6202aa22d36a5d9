/*
 * Runs a Bukkit plugin that answers the /holy command with player utilities and listens to server
 * events to log player activity. onEnable registers the three permission nodes and this object as
 * its own listener, writes the default config, and resets the two static last-block texts to
 * "None". onCommand turns away non-player senders, then hands the first argument to one helper per
 * subcommand, and the helpers that need a permission check it themselves. The block break and
 * place handlers overwrite the shared static texts that getlast later reads. Every handler except
 * BlocksFly skips its work when the config key globalevents reads false.
 */
package com.belnorex.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Plugin extends JavaPlugin implements Listener {

	/**
	 * These Permission objects are only added to the plugin manager in onEnable; the helpers check
	 * the node names as plain strings, so renaming a node here does not change those checks.
	 */
	public Permission all = new Permission("holy.all");
	public Permission use = new Permission("holy.use");
	public Permission donator = new Permission("holy.donator");
	
	/**
	 * Static, so every instance, including PluginEventHandler objects, reads and writes the same
	 * texts; the break and place handlers overwrite them and getlast prints them.
	 */
	public static String lastbrokenblock;
	public static String lastplacedblock;
	
	public PluginManager pm = getServer().getPluginManager();
	
	public void onEnable() {
		pm.addPermission(use);
		pm.addPermission(all);
		pm.addPermission(donator);
		// Registering this object is what makes the @EventHandler methods below receive events;
		// without it only the command would work.
		pm.registerEvents(this, this);
		getLogger().info("Enabled Holys Plugin! http://channel.example/ Please Subscribe And Checkout The Spigot Page For More Infomation Such As Updates And Stuff http://plugins.example/threads/fun-plugin/");
		// copyDefaults(true) merges the default config bundled with the plugin into the loaded
		// one, and saveConfig writes the result to the data folder.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Reset on each enable, so getlast shows None until a block is broken or placed while
		// global events are on.
		lastbrokenblock = "None";
		lastplacedblock = "None";
		if(lastbrokenblock == null || lastplacedblock == null){
		for(int i = 0; i <= 75; i++){	
		getLogger().warning("Error : Invalid Object!");
			}
			return;
		}	
	}
	
	public void onDisable(){
		getLogger().info("Disabled Holys Plugin");	
	}
	
	 /**
	  * Returning true on every path, including unknown subcommands, keeps Bukkit from printing the
	  * command's usage text, so an unknown first argument gets no reply at all.
	  */
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
       	 // Console and other non-player senders stop here because every helper takes a Player.
       	 if(!(sender instanceof Player)){
       		 sender.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " Only Players Can Use This Command!");
       		 return true;
       	 }
       	 Player player = (Player) sender;
       	  // Only the holy command is handled; any other command routed here still returns true.
       	  if(cmd.getName().equalsIgnoreCase("holy")){
       		  // No arguments shows the index that points to the two help menus.
       		  if(args.length == 0){
       			holy(player);
       			return true;
       		  }
       			  // Each subcommand test is a separate case-insensitive if, so getlast, GETLAST
       			  // and getLast all match; since the names differ, at most one branch runs.
       			  if(args[0].equalsIgnoreCase("version")){
       				version(player, args);
       			}
       			  if(args[0].equalsIgnoreCase("spy")){
       				spy(player, args);
       			}
       			  if(args[0].equalsIgnoreCase("help2")){
       				help2(player);
       			}	  
       			  if(args[0].equalsIgnoreCase("help1")){
       				help1(player);
       			}	  
   				  if(args[0].equalsIgnoreCase("reload")){
   					reload(player);
   				}	  
   				  if(args[0].equalsIgnoreCase("clearchat")){
   					cc(player);
   				}
   				  if(args[0].equalsIgnoreCase("getLast")){
   					getlast(player, args);
   				}	  
   				  if(args[0].equalsIgnoreCase("heal")){
   					heal(player);
   				}
   				  if(args[0].equalsIgnoreCase("buff")){
   					buff(player, args);
   				}	  
   				  if(args[0].equalsIgnoreCase("die")){
   					die(player);
   				}
   				  if(args[0].equalsIgnoreCase("feed")){
   					feed(player);	    
       				}
       		  }
			return true;
     }
		 
	 
	 /**
	  * Only holders of holy.all can reload, and others get no message. Player data is saved and
	  * the whitelist reloaded first, then Bukkit.reload() runs, and the second broadcast goes out
	  * after that call returns.
	  */
	 public void reload(Player player){
		 if(player.hasPermission("holy.all")){
			 for(Player p : Bukkit.getOnlinePlayers()){
				p.sendMessage(ChatColor.YELLOW + "[Holy] " + ChatColor.BLUE + "Player : " + player.getName() + " Has Just Started A Safe Reload (Don't Move)");
			 }
			 Bukkit.savePlayers();
			 Bukkit.reloadWhitelist();
			 Bukkit.reload();
			 for(Player p : Bukkit.getOnlinePlayers()){
				 p.sendMessage(ChatColor.YELLOW + "[Holy] " + ChatColor.BLUE + " Reload Finished (You May Move Now)");
			 }
		  }
				
	 } 
	 
	 /**
	  * Has no permission check and ignores args; the text comes from the config key version, which
	  * appears as null if the key is missing.
	  */
	 public void version(Player player, String[] args){
		 player.sendMessage(ChatColor.YELLOW + "[Holy]"+ ChatColor.BLUE + "Current Version : " + getConfig().getString("version") + " And Is Created By ExampleAuthor And Was Downloaded From The Page : http://plugins.example/threads/fun-plugin/");
	 }
	 
	 
	 /**
	  * Needs a second argument. The checks then run in this order: the buffs key must read exactly
	  * true, the player must have none of the five listed effects, and the player must hold
	  * holy.donator.
	  */
	 public void buff(Player player, String[] args){
		 		
		 if(args.length < 2){
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Need To Add A Paramater <Speed, Strength, Jump>");
			 return;
		 }
		 // getString gives null when the key is absent, and "true".equals(null) is false, so a
		 // missing key disables the command.
		 if("true".equals(getConfig().getString("buffs"))){
			 if(!(player.hasPotionEffect(PotionEffectType.SPEED)) && !player.hasPotionEffect(PotionEffectType.WEAKNESS) && !player.hasPotionEffect(PotionEffectType.HUNGER) && !player.hasPotionEffect(PotionEffectType.SLOW) && !player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)){
		  		 if(player.hasPermission("holy.donator")){
						if(args[1].equalsIgnoreCase("speed")){
							// Each buff pairs a benefit with a drawback for 1000 ticks (50 seconds
							// at 20 ticks per second) at amplifier 1, which is level II. Each also
							// costs health: speed 5 points, strength 6 and jump 4. Any other
							// argument does nothing and sends no message.
							player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, 1));
							player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 1000, 1));
							player.damage(5.0);
					}
					if(args[1].equalsIgnoreCase("strength")){
						player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000, 1));
						player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, 1));
						player.damage(6.0);			   
				}
				if(args[1].equalsIgnoreCase("jump")){		   
					player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000, 1));		 
					player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 1000, 1));
					player.damage(4.0);	
				} 
				}else{
					player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Dont Have The Permission Node : holy.donator");
				}
		 }else{
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You All Ready Have One Of The Buffs Or Potion Effects!");
		 }
		 }else{
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " Command Disabled!");
		 }
	}
	 
	/**
	 * Requires holy.all. Looks up the named player and, if they are online, sends the caller their
	 * location, IP address, port and op status.
	 */
	public void spy(Player player, String[]args){ 
		 if(player.hasPermission("holy.all")){
			if(args.length < 2){
				player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " You Need To Add A Players Name!");
				return;
			}
			Player p = getServer().getPlayer(args[1]);
			if(p != null && p.isOnline()){
				player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " Player : " + p.getName() + " Is At The Location : " + p.getLocation() + " And Is Connected With The Address : " + p.getAddress().getAddress() + " With The Port : " + p.getAddress().getPort() + " And Op Status Is : " + p.isOp());		
				}else{
					player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " That Player Is Not Online!");
				}
		 }else{
			player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Do Not Have The Permission Node : holy.all"); 
		 }
	 }
	
	 /**
	  * Wraps clearchat with the holy.all check.
	  */
	 public void cc(Player player){
		 if(player.hasPermission("holy.all")){
			 clearchat(player);
		 }else{
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.all");
		 }
	 }
	 /**
	  * Prints the static text stored by the last handled break or place event; a second argument
	  * other than broken or placed gets no reply.
	  */
	 public void getlast(Player player, String[] args){
		 if(player.hasPermission("holy.all")){
				if(args.length < 2){
					player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Need To Add The Argument : Placed Or Broken");
					return;
				}
				if(args[1].equalsIgnoreCase("broken")){
					player.sendMessage(ChatColor.YELLOW + "[Holy] " + ChatColor.RED + lastbrokenblock);	
					}
					if(args[1].equalsIgnoreCase("placed")){
						player.sendMessage(ChatColor.YELLOW + "[Holy] " + ChatColor.RED + lastplacedblock);
						
					}
			 }else{
				 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.all");
			 }	 
	 }
		
	public void heal(Player player){
		 if(player.hasPermission("holy.all")){
			// Sets health to 20, the default full health, whatever the current value is.
			player.setHealth(20.0);
			player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Have Been Healed!");
		 }else{
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.all");
		 }	 
	}	
	
	 /**
	  * Needs only holy.use, unlike heal. Setting health to 0 kills the player, which fires
	  * PlayerDeathEvent and so reaches onDeathEvent below.
	  */
	 public void die(Player player){
		 if(player.hasPermission("holy.use")){
			player.setHealth(0.0);
			player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Killed Yourself In The Most Horrible Way!");
		 }else{
			 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.use");
		 }
	 }
		
	 public void feed(Player player){
		 if(player.hasPermission("holy.use")){
				// 20 is a full food bar; saturation is left unchanged.
				player.setFoodLevel(20);
				player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Have Filled Your Apitite");
	}else{
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.GREEN + " You Do Not Have The Permission Node : holy.use");
	} 
		
	}
	 public void help1(Player player){
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy feed - Fills Your Hunger Bar");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy heal - Fills Your Health Bar");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy die - You Comit Suicide");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy getlast <placed | broken> - Shows Last Broken Or Placed Block");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy clearchat - Clears The Chat");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
	}
	 
	 public void help2(Player player){
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy spy - Get Specific Data");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy reload - Reloads The Entire Server Safely");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy buff <Speed | Strength | Jump> - Gives You Potion Effects");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy version - Shows Current Version");
		player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
	 }
	 
	 
	 /**
	  * Shown for /holy with no arguments. help1 and help2 list the subcommands without checking
	  * who may use them.
	  */
	 public void holy(Player player){
		 player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
			player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy help1 - Shows Help Menu 1");
			player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.BLUE + " /holy help2 - Shows Help Menu 2");
			player.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " ===============================");
	 }
	 
	 /**
	  * Sends 256 blank lines to each online player (i runs from 0 to 255 inclusive) to push old
	  * chat out of view, then names who cleared it. The caller's permission is checked in cc.
	  */
	 public void clearchat(Player player){
		for(Player clear : Bukkit.getOnlinePlayers()){
			for(int i = 0; i <= 255; i++){
			clear.sendMessage("");
			}
			clear.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " Player : " + player.getName() + " Has Just Cleared Chat!");
		
			}	
	}
	 
	@EventHandler
	public void InteractionWatcher(PlayerInteractEvent e){
		// Only the exact text false turns logging off; a missing key (null) or any other value
		// keeps it on.
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
		// getMaterial() reports the type of the item in the player's hand for this interaction.
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Interacted With : " + e.getMaterial());
	}
	
	@EventHandler
	public void DisconnectWatcher(PlayerKickEvent e){
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Been Kicked For : " + e.getReason());	
	}
	
	@EventHandler
	public void ConnectionWatcher2(PlayerQuitEvent e){
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
		getLogger().info("The Player : " + e.getPlayer().getName() + " Has Just Left The Server With The IP Address : " + e.getPlayer().getAddress());		
	}
	
	@EventHandler
	public void ConnectionWatcher(PlayerJoinEvent e){
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
		getLogger().info("The Player : " + e.getPlayer().getName() + " Has Just Joined The Server With The IP Address : " + e.getPlayer().getAddress());
	}
	
	@EventHandler
	public void ChatWatcher(PlayerChatEvent e){
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Said In Chat : " + e.getMessage());
	}
	
	@EventHandler
	public void BlockWatcher2(BlockBreakEvent e) {
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
		Player p = e.getPlayer();
		// The stored text uses the breaker's location, not the block's; this assignment is what
		// getlast broken shows later.
		lastbrokenblock = "Player : " + p.getName() + " Has Just Broken " + e.getBlock().getType() + " At : " + p.getLocation();
		getLogger().info("Player : " + p.getName() + " Has Just Broken " + e.getBlock().getType() + " At : " + p.getLocation());
	}
	
	@EventHandler
	public void BlockWatcher(BlockPlaceEvent e) {
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
		Player p = e.getPlayer();
		// Same as the break handler, but fills lastplacedblock for getlast placed.
		lastplacedblock = "Player : " + p.getName() + " Has Just Placed " + e.getBlockPlaced().getType() + " At : " + p.getLocation();
		getLogger().info("Player : " + p.getName() + " Has Just Placed " + e.getBlockPlaced().getType() + " At : " + p.getLocation());
	}
	 
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent e)
	{
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
		// getTo() is the destination of the teleport.
		getLogger().info("Player : " + e.getPlayer().getName() + " Has Just Teleported To : " + e.getTo());
		}

	
	@EventHandler
	public void BlocksFly(EntityExplodeEvent e){
		// Controlled by its own key, flyingblocks, so it runs even when globalevents is false.
		if("false".equals(getConfig().getString("flyingblocks"))){
			return;
		}		
		// launch every exploded block as a falling block with a random velocity
		for(Block b :e.blockList()){
			// x and z fall from -5 to just under 0, and y from -5 to just under 6. For example,
			// Math.random() = 0.5 gives x = -5 + 2.5 = -2.5 and y = -5 + 5.5 = 0.5.
			float x = -5.0f +(float)(Math.random() * 5);
			float y = -5.0f +(float)(Math.random() * 11);
			float z = -5.0f +(float)(Math.random() * 5);
			// The falling block copies the block's type and data, so it must be spawned before the
			// block is set to air; in the reverse order it would spawn air.
			FallingBlock fallingBlock = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
			// With setDropItem(false), no item is dropped if the falling block cannot settle as a
			// block.
			fallingBlock.setDropItem(false);
			fallingBlock.setVelocity(new Vector(x,y,z));
			b.setType(Material.AIR);
		}	
	} 
	@EventHandler
	public void onDeathEvent(PlayerDeathEvent e) {
		if("false".equals(getConfig().getString("globalevents"))){
			return;
		}
				
	        Player p = e.getEntity().getPlayer();
	        // getKiller() is the player who did the killing, or null when no player caused the
	        // death, in which case the message ends in null.
	        p.sendMessage(ChatColor.YELLOW + "[Holy]" + ChatColor.RED + " You Have Been Killed By : " + e.getEntity().getKiller());		
	}	
}
