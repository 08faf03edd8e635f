// Stand-in for the server: loads one plug-in by its plugin.yml, then acts out players, mobs and commands typed on the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final PrintStream out;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
    }

    /**
     * Usage: Server <plug-in jar>. Reads console lines until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        URL jar = new File(args[0]).toURI().toURL();
        server.load(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handle(line.trim())) {
            // each line is acted out by handle
        }
        server.disable();
    }

    /**
     * Creates the plug-in that plugin.yml names, with its data folder under pluginsFolder, and
     * enables it.
     */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command, new PluginCommand());
        }
        Logger logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                print("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
            }
        };
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), logger);
        Bukkit.server = this;
        plugin.onEnable();
    }

    public void disable() {
        // Only onDisable runs; Bukkit also unregisters the plug-in's listeners on disable, while
        // here they still get events.
        plugin.onDisable();
    }

    /**
     * Acts out one console line; returns false for "stop".
     */
    public boolean handle(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "stop" -> {
                    return false;
                }
                case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
                case "quit" -> {
                    Player player = online(words[1]);
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    players.remove(player.getName().toLowerCase());
                    print(player.getName() + " left the game");
                }
                case "hit" -> {
                    LivingEntity mob = new LivingEntity(words.length > 3 ? Double.parseDouble(words[3]) : 20.0);
                    pluginManager.callEvent(new EntityDamageByEntityEvent(online(words[1]), mob, Double.parseDouble(words[2])));
                }
                case "show" -> show(online(words[1]));
                default -> {
                    if (words[0].endsWith(":")) {
                        dispatch(online(words[0].substring(0, words[0].length() - 1)), Arrays.copyOfRange(words, 1, words.length));
                    } else {
                        dispatch(console, words);
                    }
                }
            }
        } catch (RuntimeException e) {
            print("Cannot do \"" + line + "\": " + e);
        }
        return true;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player getPlayer(String name) {
        // Matches the whole name, ignoring case; Bukkit's getPlayer also accepts a name prefix
        // when no exact match exists.
        return players.get(name.toLowerCase());
    }

    public List<BossBar> getBossBars() {
        // Holds every bar made by Bukkit.createBossBar; Bukkit's getBossBars covers keyed bars
        // only, which those are not.
        return bossBars;
    }

    private void join(String name, boolean op) {
        Player player = new Player(name, op, message -> print("[" + name + "] " + message));
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    private void show(Player player) {
        print(player.getName() + ": health " + player.getHealth() + "/" + player.getAttribute(Attribute.MAX_HEALTH).getValue()
            + ", exp " + player.getTotalExperience());
        for (BossBar bossBar : bossBars) {
            if (bossBar.getPlayers().contains(player)) {
                print("bar: " + bossBar.getTitle() + " (" + bossBar.getProgress() + ")");
            }
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        // Aliases from plugin.yml are not registered here, unlike Bukkit, so only a command's own
        // name runs it.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Prints a line with its colour codes left out, as a plain console shows it.
     */
    private void print(String text) {
        out.println(text.replaceAll("§.", ""));
    }
}
