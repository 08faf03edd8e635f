/*
 * Keeps one boss bar per player, keyed by UUID, showing their level and accumulated damage toward
 * the next level. updateBossBar reads the level, total damage and level cap from the plugin's data
 * manager. It builds a title and a progress value from 0 to 1, and creates the bar the first time
 * a player is seen. removeBossBar drops one player's bar, and removeAllBossBars hides and forgets
 * every bar this class created.
 */
package com.example.watchoutyourlife;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class BossBarManager {
    private final WatchOutYourLife plugin;
    /**
     * Filled only by updateBossBar; an entry stays until removeBossBar or removeAllBossBars takes
     * it out.
     */
    private final Map<UUID, BossBar> playerBossBars;
    
    public BossBarManager(WatchOutYourLife plugin) {
        this.plugin = plugin;
        this.playerBossBars = new HashMap<>();
    }
    
    public void updateBossBar(Player player) {
        int level = plugin.getDataManager().getPlayerData(player.getUniqueId()).getLevel();
        int maxLevel = plugin.getDataManager().getMaxLevel();
        double totalDamage = plugin.getDataManager().getPlayerData(player.getUniqueId()).getTotalDamage();
        
        String title;
        double progress;
        
        if (level >= maxLevel) {
            // 满级状态，显示金色★和满级信息
            title = ChatColor.GOLD + "★ " + ChatColor.AQUA + "等级: " + level + " (MAX) " + ChatColor.GOLD + "★";
            progress = 1.0; // 满进度
        } else {
            // 升级状态，显示升级进度
            double damageRequired = 10000.0 + (level - 1) * 5000.0;
            title = ChatColor.AQUA + "等级: " + level + ChatColor.GRAY + " | " 
                + ChatColor.RED + "伤害: " + String.format("%.0f", totalDamage) + "/" + String.format("%.0f", damageRequired);
            
            // 计算进度
            progress = Math.min(totalDamage / damageRequired, 1.0);
        }
        
        BossBar bossBar;
        // On the first call for a UUID, the bar is created with an empty title, which is
        // overwritten below along with the progress.
        if (playerBossBars.containsKey(player.getUniqueId())) {
            // 更新现有的Boss血条
            bossBar = playerBossBars.get(player.getUniqueId());
        } else {
            // 创建新的Boss血条
            bossBar = Bukkit.createBossBar("", BarColor.BLUE, BarStyle.SEGMENTED_10, BarFlag.CREATE_FOG);
            bossBar.addPlayer(player);
            playerBossBars.put(player.getUniqueId(), bossBar);
        }
        
        // 设置Boss血条的标题和进度
        bossBar.setTitle(title);
        bossBar.setProgress(progress);
    }
    
    public void removeBossBar(Player player) {
        BossBar bossBar = playerBossBars.remove(player.getUniqueId());
        if (bossBar != null) {
            bossBar.removePlayer(player);
        }
    }

    public void removeAllBossBars() {
        for (BossBar bossBar : playerBossBars.values()) {
            bossBar.removeAll();
        }
        playerBossBars.clear();
    }
}
