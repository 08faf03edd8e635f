// Stand-in for the Bukkit API: an online player, whose messages go to the chat the server gives it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final boolean op;
    private final Consumer<String> chat;
    private final double health = 20.0;
    private int experience;

    public Player(String name, boolean op, Consumer<String> chat) {
        super(20.0);
        this.name = name;
        this.op = op;
        this.chat = chat;
    }

    /**
     * Derived from the name, so the same name is the same player on every run.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public double getHealth() {
        return health;
    }

    public void giveExp(int amount) {
        experience += amount;
    }

    public int getTotalExperience() {
        return experience;
    }

    @Override
    public void sendMessage(String message) {
        chat.accept(message);
    }

    /**
     * The plug-in's permissions are all "default: op".
     */
    @Override
    public boolean hasPermission(String name) {
        return op;
    }
}
