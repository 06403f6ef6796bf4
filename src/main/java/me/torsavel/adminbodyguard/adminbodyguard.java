/*
 * Protects up to four configured player names from being banned through chat commands, and offers
 * an /adminbodyguard command for help, info, version and config reload. The plugin object is both
 * the listener and the command handler; onEnable registers it for events and makes sure config.yml
 * exists with its default keys. Four handlers each read one key, Name1 to Name4, and compare it
 * with every command a player types, after banCommand has reduced that command to "/command
 * target". On a match the command is cancelled, the sender gets the configured message and a
 * sound, and the console bans the sender with the configured reason. Config values are read again
 * on each use, so a reload takes effect at once.
 */
package me.torsavel.adminbodyguard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class adminbodyguard extends JavaPlugin implements Listener, CommandExecutor{
	
	/**
	 * The section-sign codes are Minecraft chat colours: red for the tag, then a reset so the
	 * message after it keeps the default colour.
	 */
	public static final String Prefix = "§c[Admin-Bodyguard]§r ";
	public void onEnable(){
		// Registration comes first, but the handlers only read config when a command arrives, so
		// the config steps below still finish before any handler runs.
		getServer().getPluginManager().registerEvents(this, this);
		System.out.println("[Admin-Bodyguard] Plugin erfolgreich aktiviert!");
		System.out.println("[Admin-Bodyguard] Coded by ExampleDev");
		// saveDefaultConfig writes config.yml only if the file is missing; loadConfig then fills
		// in default keys that the file lacks.
		saveDefaultConfig();
		loadConfig();
		System.out.println("[Admin-Bodyguard] Config.yml erfolgreich (neu)geladen!");
	}
	public void onDisable(){
		System.out.println("[Admin-Bodyguard] Plugin erfolgreich deaktiviert");
	}
	public boolean onCommand(CommandSender sender,Command cmd, String cmdlabel, String[] args){
		// Console and command blocks get no reply. Returning true stops Bukkit from printing the
		// usage text.
		if(!(sender instanceof Player)){
			return true;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("adminbodyguard")){
			// Without this permission the command does nothing and still returns true, so the
			// player sees no error.
			if(p.hasPermission("adminbodyguard.admin")){
				if(args.length == 0){
					p.sendMessage(Prefix + "Please use §6/adminbodyguard help");
				}else {
					// Only a single argument is handled. More arguments fall through to the help
					// hint further down, and so does an unknown single word.
					if(args.length == 1){
						if(args[0].equalsIgnoreCase("info")){											
							p.sendMessage(" ");
							p.sendMessage(" ");
							p.sendMessage(" ");						
							p.sendMessage(Prefix + "§8---------------------- §7Info §8----------------------");
							p.sendMessage(Prefix + "Version: " + this.getDescription().getVersion());
							// getAuthors returns a list, so it prints in list form, for example
							// "[Alice, Bob]".
							p.sendMessage(Prefix + "Author: "  + this.getDescription().getAuthors());	
							p.sendMessage(Prefix + " ");
							p.sendMessage(Prefix + "§7SocialMedia:");
							p.sendMessage(Prefix + "§9Facebook §f--> https://social.example/facebook");
							p.sendMessage(Prefix + "§4You§7Tube §f--> https://social.example/youtube");
							p.sendMessage(Prefix + "§dTwitch.tv §f--> http://social.example/twitch");
							p.sendMessage(Prefix + "§6Instagram §f--> https://social.example/instagram");
							p.sendMessage(Prefix + "§8---------------------- §7Info §8----------------------");
							return true;
						}else if (args[0].equalsIgnoreCase("help")){
							p.sendMessage(" ");
							p.sendMessage(" ");
							p.sendMessage(" ");
							p.sendMessage(Prefix + "§8---------------------- §7Help §8----------------------");
							p.sendMessage(Prefix + "§6/adminbodyguard reload §8- §fReloads the Config");
							p.sendMessage(Prefix + "§6/adminbodyguard info §8- §fShows Info about the Plugin");
							p.sendMessage(Prefix + "§6/adminbodyguard version §8- §fShows the Plugin Version");
							p.sendMessage(Prefix + "§8---------------------- §7Help §8----------------------");
							return true;
						}else if (args[0].equalsIgnoreCase("reload")){									
							// reloadConfig reads the file from disk again, so edited names,
							// message, reason and reloadmessage apply to the next command without
							// a restart.
							this.reloadConfig();
							// Config text uses '&' colour codes, which are turned into
							// section-sign codes before sending.
							p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("reloadmessage"))));													
							return true;	
						}else if (args[0].equalsIgnoreCase("version")){
							p.sendMessage(Prefix + "Version: " + this.getDescription().getVersion());
							return true;
						}
						p.sendMessage(Prefix + "Please use §6/adminbodyguard help");
						return true;
					}
					p.sendMessage(Prefix + "Please use §6/adminbodyguard help");
					return true;
				}
				return true;
			}
			return true;
		}
			// Reached for any other command name this executor receives.
			return true;
	}
	// Each handler protects one configured name: a player trying to ban it is banned instead
	@EventHandler
	public void onName1(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();		
		
		// The match ignores case and must cover the whole target, so "/ban steve" matches Name1
		// "Steve" but "/ban Steven" does not. banCommand is called again for each branch, and
		// every branch gives the same result.
		if( banCommand(e).equalsIgnoreCase("/ban " + getConfig().getString("Name1"))){
			// Cancelling the preprocess event stops the typed ban command from running at all.
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			// Volume 2 and pitch 1 make the sound loud enough to carry beyond the default range of
			// a volume-1 sound.
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			// The console runs the command, so it works whatever permissions the player has. It is
			// always "ban <player> <reason>", even when the trigger was /eban or /banip.
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}else if( banCommand(e).equalsIgnoreCase("/eban " + getConfig().getString("Name1"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}else if( banCommand(e).equalsIgnoreCase("/banip "+ getConfig().getString("Name1"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}
	}
	@EventHandler
	public void onName2(PlayerCommandPreprocessEvent e){
		// Every handler sees every command on its own. If two Name keys hold the same value, both
		// handlers match, and the message, sound and ban are each sent twice.
		Player p = e.getPlayer();
				
		if( banCommand(e).equalsIgnoreCase("/ban " + getConfig().getString("Name2"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}else if( banCommand(e).equalsIgnoreCase("/eban " + getConfig().getString("Name2"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}else if( banCommand(e).equalsIgnoreCase("/banip " + getConfig().getString("Name2"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}
	}
	@EventHandler
	public void onName3(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
				
		if( banCommand(e).equalsIgnoreCase("/ban " + getConfig().getString("Name3"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}else if( banCommand(e).equalsIgnoreCase("/eban " + getConfig().getString("Name3"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}else if( banCommand(e).equalsIgnoreCase("/banip " + getConfig().getString("Name3"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}
	}
	@EventHandler
	public void onName4(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
				
		if( banCommand(e).equalsIgnoreCase("/ban " + getConfig().getString("Name4"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}else if( banCommand(e).equalsIgnoreCase("/eban " + getConfig().getString("Name4"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}else if( banCommand(e).equalsIgnoreCase("/banip " + getConfig().getString("Name4"))){
			e.setCancelled(true);			
			p.sendMessage(Prefix + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("message"))));
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 2F, 1F);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "ban "+ p.getName() + " " + getConfig().getString("reason"));			
		}
	}
	// The command typed and the name after it, without namespace, extra spaces or reason
	private String banCommand(PlayerCommandPreprocessEvent e){
		// For "/essentials:ban  Steve griefing", the optional group drops "essentials:", group 2
		// is "ban", the spaces collapse and group 3 is "Steve", which gives "/ban Steve". A
		// command with no argument, such as "/ban", does not match, so it comes back unchanged and
		// cannot equal any "/ban <name>".
		return e.getMessage().replaceFirst("^/(\\S*:)?(\\S+) +(\\S+).*", "/$2 $3");
	}
	public void loadConfig(){
		// copyDefaults(true) merges the bundled default values into the loaded config, and
		// saveConfig writes the merged result back to config.yml.
		getConfig().options().copyDefaults(true);
		saveConfig();		
	}
}
