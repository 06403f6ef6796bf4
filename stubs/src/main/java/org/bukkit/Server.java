// Stand-in for a Minecraft server: it enables the plugin that plugin.yml names, reads lines
// "<player> <what that player types>" until the input ends, then disables it. The arguments name the ops.
// It runs no game: a command no plugin declares, such as the console's ban, is only printed.
package org.bukkit;

import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private JavaPlugin plugin;

	public static void main(String[] args) throws ReflectiveOperationException {
		List<String> ops = Arrays.asList(args);
		Server server = Bukkit.server = new Server();
		String main = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")).getMain();
		server.plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		server.plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] line = in.nextLine().split(" ", 2);
			if (line.length < 2 || !line[1].startsWith("/"))
				continue;
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(new Player(line[0], ops.contains(line[0])), line[1]);
			server.pluginManager.callEvent(event);
			if (!event.isCancelled())
				server.dispatchCommand(event.getPlayer(), line[1].substring(1));
		}
		server.plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		System.out.println(sender.getName() + " runs /" + commandLine);
		String[] words = commandLine.split(" ");
		// Names are matched literally with no aliases, unlike Bukkit, which also resolves
		// plugin.yml aliases.
		String name = words[0].toLowerCase();
		return plugin.getDescription().getCommands().containsKey(name)
				&& plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
