/*
 * Stand-in for a Bukkit server: one flat world, players who join when first named, and one plugin loaded
 * from its plugin.yml. Its main is a console that plays players' commands, clicks and time; see README.md.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private JavaPlugin plugin;

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** The player of that name; one who has not been named before joins at spawn. */
	public Player getPlayer(String name) {
		// An unknown name makes a new player here, unlike Bukkit, whose getPlayer gives null when
		// no online player matches.
		return players.computeIfAbsent(name, joining -> new Player(joining, world.getSpawnLocation()));
	}

	/** Reads plugin.yml from the loader, creates its main class there and enables it. */
	@SuppressWarnings("unchecked")
	public void loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			// Usage is always the slash and the name, and plugin.yml's usage, description and
			// aliases are ignored, unlike Bukkit, which reads them.
			commands.put(name, new Command(name, "/" + name));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Runs a command line, given without its slash, as the sender typed it. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage());
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.loadPlugin(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			if (words[0].equals("wait")) {
				server.scheduler.passTicks(Long.parseLong(words[1]));
			} else if (!words[0].isEmpty()) {
				Player player = server.getPlayer(words[0]);
				switch (words.length == 1 ? "" : words[1]) {
				case "":
					System.out.println(player);
					break;
				case "hold":
					player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
					break;
				case "look":
					player.getLocation().setYaw(Float.parseFloat(words[2]));
					player.getLocation().setPitch(Float.parseFloat(words[3]));
					break;
				case "right":
				case "left":
					server.pluginManager.callEvent(new PlayerInteractEvent(player,
							words[1].equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR));
					break;
				default:
					if (!words[1].startsWith("/")) {
						System.out.println("Unknown line: " + line);
					} else {
						server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
					}
				}
			}
			for (String event : server.world.getEvents()) {
				System.out.println("world: " + event);
			}
			server.world.getEvents().clear();
			for (Player player : server.players.values()) {
				for (String message : player.getMessages()) {
					System.out.println(player.getName() + " got: " + message);
				}
				for (Sound sound : player.getSounds()) {
					System.out.println(player.getName() + " heard: " + sound);
				}
				player.getMessages().clear();
				player.getSounds().clear();
			}
		}
	}
}
