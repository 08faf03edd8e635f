/*
 * Handles /setmaxlevel by checking permission, parsing a single integer and storing it through the
 * data manager only if it falls within 1 to 100 inclusive. It then echoes the old and new cap. A
 * wrong argument count prints the usage together with the current cap.
 */
package com.example.watchoutyourlife.commands;

import com.example.watchoutyourlife.WatchOutYourLife;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SetMaxLevelCommand implements CommandExecutor {
    private WatchOutYourLife plugin;

    public SetMaxLevelCommand(WatchOutYourLife plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // 检查权限
        if (!sender.hasPermission("watchoutyourlife.setmaxlevel")) {
            sender.sendMessage(ChatColor.RED + "您没有权限执行此命令！");
            return true;
        }

        // 检查参数数量
        if (args.length != 1) {
            sender.sendMessage(ChatColor.RED + "用法: /setmaxlevel <等级>");
            // Showing the current cap lets a sender query it by running the command with no
            // arguments.
            sender.sendMessage(ChatColor.YELLOW + "当前最大等级上限: " + plugin.getDataManager().getMaxLevel());
            return true;
        }

        try {
            int newMaxLevel = Integer.parseInt(args[0]);
            
            // 验证等级范围
            if (newMaxLevel < 1) {
                sender.sendMessage(ChatColor.RED + "最大等级必须至少为1！");
                return true;
            }
            
            // Both bounds are inclusive: 0 and 101 are rejected here or above, while 1 and 100 are
            // accepted.
            if (newMaxLevel > 100) {
                sender.sendMessage(ChatColor.RED + "最大等级不能超过100！");
                return true;
            }

            // Read before setMaxLevel so the confirmation can show the previous value.
            int oldMaxLevel = plugin.getDataManager().getMaxLevel();
            plugin.getDataManager().setMaxLevel(newMaxLevel);
            
            sender.sendMessage(ChatColor.GREEN + "成功设置最大等级上限！");
            sender.sendMessage(ChatColor.YELLOW + "旧上限: " + oldMaxLevel + " → 新上限: " + newMaxLevel);
            
            return true;
        } catch (NumberFormatException e) {
            sender.sendMessage(ChatColor.RED + "请输入有效的数字！");
            return true;
        }
    }
}
