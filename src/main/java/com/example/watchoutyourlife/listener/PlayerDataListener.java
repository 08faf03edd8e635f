/*
 * Links a player's stored record to their session: joining sets the max-health attribute from the
 * record and shows the boss bar, and quitting writes the record's level back with the player's
 * live health and max health before taking the bar away.
 */
package com.example.watchoutyourlife.listener;

import com.example.watchoutyourlife.WatchOutYourLife;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerDataListener implements Listener {
    private final WatchOutYourLife plugin;
    
    public PlayerDataListener(WatchOutYourLife plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // 读取或创建玩家数据，并按记录恢复最大生命值
        double maxHealth = plugin.getDataManager().getPlayerData(player.getUniqueId()).getMaxHealth();
        player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(maxHealth);
        
        // 显示BossBar
        plugin.getBossBarManager().updateBossBar(player);
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // 保存等级、当前血量和最大生命值
        int level = plugin.getDataManager().getPlayerData(player.getUniqueId()).getLevel();
        // The attribute, not the record, supplies the saved max health, so whatever value the
        // player has on quit is what the next join restores.
        double maxHealth = player.getAttribute(Attribute.MAX_HEALTH).getValue();
        plugin.getDataManager().updatePlayerData(player.getUniqueId(), level, player.getHealth(), maxHealth);
        
        // 移除BossBar
        plugin.getBossBarManager().removeBossBar(player);
    }
}
