/*
 * Handles /level by printing the sender's plugin level and level cap. Below the cap, it also
 * prints their current and maximum health and their accumulated damage against the next level's
 * threshold. Data is fetched from the plugin's data manager on each call, and nothing is stored or
 * changed.
 */
package com.example.watchoutyourlife.commands;

import com.example.watchoutyourlife.WatchOutYourLife;

import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LevelCommand implements CommandExecutor {
    private WatchOutYourLife plugin;

    public LevelCommand(WatchOutYourLife plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // 检查命令发送者是否为玩家
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "只有玩家可以使用此命令！");
            return true;
        }

        Player player = (Player) sender;
        int level = plugin.getDataManager().getPlayerData(player.getUniqueId()).getLevel();
        double currentHealth = player.getHealth();
        // Uses the attribute's current value, which includes any modifiers applied to it.
        double maxHealth = player.getAttribute(Attribute.MAX_HEALTH).getValue();
        int maxLevel = plugin.getDataManager().getMaxLevel();
        double totalDamage = plugin.getDataManager().getPlayerData(player.getUniqueId()).getTotalDamage();

        // 发送信息给玩家
        player.sendMessage(ChatColor.BLUE + "======= 等级信息 =======");
        player.sendMessage(ChatColor.YELLOW + "当前等级: " + ChatColor.WHITE + level);
        
        if (level >= maxLevel) {
            player.sendMessage(ChatColor.GOLD + "★ 已达到最高等级！★");
        } else {
            // Uses the same threshold formula as the boss bar, so level 2 needs 15000 damage.
            // Values print with %.0f, so 14999.6 shows as 15000.
            double damageRequired = 10000.0 + (level - 1) * 5000.0;
            player.sendMessage(ChatColor.YELLOW + "当前血量: " + ChatColor.WHITE + String.format("%.0f", currentHealth) + "/" + String.format("%.0f", maxHealth));
            player.sendMessage(ChatColor.YELLOW + "累计伤害: " + ChatColor.WHITE + String.format("%.0f", totalDamage) + "/" + String.format("%.0f", damageRequired));
        }
        player.sendMessage(ChatColor.YELLOW + "最大等级上限: " + ChatColor.WHITE + maxLevel);
        player.sendMessage(ChatColor.BLUE + "=====================");

        return true;
    }
}
