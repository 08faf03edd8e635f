/*
 * Turns damage that players deal to living entities into level progress. Each qualifying hit adds
 * the damage, capped at the target's max health, to the player's stored total. A loop then spends
 * that total on per-level thresholds, raising the level and the player's max-health attribute
 * until the remainder falls short or the cap is reached. Finally the player's boss bar is
 * refreshed.
 */
package com.example.watchoutyourlife.listener;

import com.example.watchoutyourlife.WatchOutYourLife;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageListener implements Listener {
    private final WatchOutYourLife plugin;
    
    public DamageListener(WatchOutYourLife plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Events already cancelled by earlier handlers are skipped, so blocked hits award nothing.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        // 检查伤害来源是否为玩家
        Entity damager = event.getDamager();
        // Only hits whose damager is the player entity itself count; a hit from a projectile has
        // the projectile as its damager.
        if (!(damager instanceof Player player)) {
            return;
        }
        
        // 检查被攻击的实体是否为生物
        Entity damaged = event.getEntity();
        if (!(damaged instanceof LivingEntity)) {
            return;
        }
        
        // 获取原始伤害值
        double damage = event.getDamage();
        if (damaged instanceof LivingEntity damagedEntity) {
            // 获取目标生物的最大生命值作为上限
            double targetMaxHealth = damagedEntity.getAttribute(Attribute.MAX_HEALTH).getValue();
            // For example, 50 damage against a mob with 20 max health counts as 20.
            double damageDealt = Math.min(damage, targetMaxHealth);
            
            // 获取当前等级与最大等级
            int currentLevel = plugin.getDataManager().getPlayerData(player.getUniqueId()).getLevel();
            int maxLevel = plugin.getDataManager().getMaxLevel();
            
            // 只有当玩家还未达到最大等级时才累计伤害并检查升级
            if (currentLevel < maxLevel) {
                plugin.getDataManager().addTotalDamage(player.getUniqueId(), damageDealt);
                // 检查升级
                double damageRequired = 10000.0 + (currentLevel - 1) * 5000.0;
                double totalDamage = plugin.getDataManager().getPlayerData(player.getUniqueId()).getTotalDamage();
                
                // Example with a max level of 5: at level 1 with 26000 total, subtracting 10000
                // gives level 2 with 16000, then subtracting 15000 gives level 3 with 1000, and
                // the loop stops because 1000 is below 20000.
                while (totalDamage >= damageRequired && currentLevel < maxLevel) {
                    // The surplus carries over toward the next level.
                    totalDamage -= damageRequired;
                    currentLevel++;
                    plugin.getDataManager().getPlayerData(player.getUniqueId()).setLevel(currentLevel);
                    plugin.getDataManager().getPlayerData(player.getUniqueId()).setTotalDamage(totalDamage);
                    
                    // 下一级所需伤害
                    damageRequired = 10000.0 + (currentLevel - 1) * 5000.0;
                    
                    // 增加生命值（最大生命值）
                    double newMaxHealth = 20.0 + (currentLevel - 1) * 2.0;
                    // Only the base value changes; the player's current health is left untouched.
                    player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(newMaxHealth);
                    plugin.getDataManager().getPlayerData(player.getUniqueId()).setMaxHealth(newMaxHealth);
                    
                    // 发送升级消息
                    player.sendMessage("§a§l[升级] 恭喜你升到了 " + currentLevel + " 级! 生命值已提升至 " + (int)newMaxHealth);
                }
                
                // 保存数据
                plugin.getDataManager().savePlayerData(player.getUniqueId());
            }

            // 更新BossBar
            plugin.getBossBarManager().updateBossBar(player);
        }
    }
}
