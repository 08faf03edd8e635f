/*
 * Handles /addexp by giving an online player vanilla experience through Player.giveExp. It first
 * checks permission, the argument count and that the amount parses as an int, and it does not
 * touch the plugin's level or damage data.
 */
package com.example.watchoutyourlife.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddExpCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // 检查权限
        if (!sender.hasPermission("watchoutyourlife.addexp")) {
            sender.sendMessage(ChatColor.RED + "您没有权限执行此命令！");
            // Every branch returns true, so Bukkit never falls back to printing the command's
            // registered usage text.
            return true;
        }

        // 检查参数
        if (args.length != 2) {
            sender.sendMessage(ChatColor.RED + "用法: /addexp <玩家> <经验值>");
            return true;
        }

        // 获取目标玩家
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "该玩家不在线！");
            return true;
        }

        // 解析经验值
        try {
            // Input that is not a number, such as "abc", or that falls outside int range, such as
            // "3000000000", throws and is reported by the catch below.
            int exp = Integer.parseInt(args[1]);
            // 给予玩家经验
            target.giveExp(exp);
            
            // 发送消息
            sender.sendMessage(ChatColor.GREEN + "已向玩家 " + target.getName() + " 添加 " + exp + " 经验值！");
            target.sendMessage(ChatColor.YELLOW + "您获得了 " + exp + " 经验值！");
            
            return true;
        } catch (NumberFormatException e) {
            sender.sendMessage(ChatColor.RED + "请输入有效的数字！");
            return true;
        }
    }
}
