/*
 * Keeps each player's level, health and accumulated damage in a UUID-keyed in-memory map, backed
 * by a single YAML file in the plugin's data folder. The constructor creates the folder and file
 * if they are absent, loads the YAML, then fills the map from its "players" section. All reads go
 * through getPlayerData, which creates and immediately saves a record for an unknown UUID. Each
 * mutator rewrites the whole file after changing one record, while the maximum level lives only in
 * memory and never touches the file.
 */
package com.example.watchoutyourlife.data;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 数据管理器 - 管理所有玩家数据的读写操作
 */
public class DataManager {
    private final JavaPlugin plugin;
    private final File dataFolder;
    private final File playerDataFile;
    private FileConfiguration playerDataConfig;
    /**
     * Starts at 5 and keeps that value until setMaxLevel is called.
     */
    private int maxLevel = 5; // 默认最大等级
    
    // 内存缓存
    private final Map<UUID, PlayerData> playerDataCache = new HashMap<>();
    
    public DataManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.dataFolder = plugin.getDataFolder();
        this.playerDataFile = new File(dataFolder, "playerdata.yml");
        
        // 确保数据文件夹存在
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
        
        // loadConfig must run first, because loadAllPlayerData reads playerDataConfig and would
        // hit a null field otherwise.
        loadConfig();
        loadAllPlayerData();
    }
    
    /**
     * 加载配置文件
     */
    private void loadConfig() {
        // If creating the file fails, the error is only logged and loading continues, so the cache
        // simply starts empty.
        if (!playerDataFile.exists()) {
            try {
                playerDataFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("无法创建玩家数据文件: " + e.getMessage());
            }
        }
        playerDataConfig = YamlConfiguration.loadConfiguration(playerDataFile);
    }
    
    /**
     * 加载所有玩家数据到缓存
     */
    private void loadAllPlayerData() {
        // A fresh or empty file has no "players" section, which leaves the cache empty.
        if (playerDataConfig.getConfigurationSection("players") == null) {
            return;
        }
        
        // getKeys(false) returns only the direct children, so there is one key per stored UUID
        // string.
        for (String key : playerDataConfig.getConfigurationSection("players").getKeys(false)) {
            try {
                UUID uuid = UUID.fromString(key);
                String path = "players." + key;
                
                // Missing fields fall back to level 1, 20.0 current and max health, and 0.0
                // damage.
                int level = playerDataConfig.getInt(path + ".level", 1);
                double currentHealth = playerDataConfig.getDouble(path + ".currentHealth", 20.0);
                double maxHealth = playerDataConfig.getDouble(path + ".maxHealth", 20.0);
                double totalDamage = playerDataConfig.getDouble(path + ".totalDamage", 0.0);
                
                PlayerData data = new PlayerData(uuid, level, currentHealth, maxHealth, totalDamage);
                playerDataCache.put(uuid, data);
            } catch (IllegalArgumentException e) {
                // Such keys are skipped, yet they remain in the configuration and are written back
                // unchanged on every save.
                plugin.getLogger().warning("无效的玩家UUID格式: " + key);
            }
        }
        
        plugin.getLogger().info("已加载 " + playerDataCache.size() + " 个玩家的数据");
    }
    
    /**
     * 获取玩家数据，如果不存在则创建新数据
     */
    public PlayerData getPlayerData(UUID uuid) {
        // On a player's first lookup, the new record is written to disk at once.
        if (!playerDataCache.containsKey(uuid)) {
            PlayerData newData = new PlayerData();
            newData.setUuid(uuid.toString());
            playerDataCache.put(uuid, newData);
            savePlayerData(uuid);
        }
        return playerDataCache.get(uuid);
    }
    
    /**
     * 更新玩家数据
     */
    public void updatePlayerData(UUID uuid, int level, double currentHealth, double maxHealth) {
        // Going through getPlayerData guarantees a record exists; totalDamage keeps its previous
        // value.
        PlayerData data = getPlayerData(uuid);
        data.setLevel(level);
        data.setCurrentHealth(currentHealth);
        data.setMaxHealth(maxHealth);
        savePlayerData(uuid);
    }
    
    /**
     * 累计玩家造成的伤害
     */
    public void addTotalDamage(UUID uuid, double damage) {
        PlayerData data = getPlayerData(uuid);
        // The amount is added without any bound, so a negative value lowers the total.
        data.setTotalDamage(data.getTotalDamage() + damage);
        savePlayerData(uuid);
    }
    
    /**
     * 保存单个玩家数据到文件
     */
    public void savePlayerData(UUID uuid) {
        // Only players already in the cache are saved; anything else returns silently.
        PlayerData data = playerDataCache.get(uuid);
        if (data == null) {
            return;
        }
        
        String path = "players." + uuid.toString();
        playerDataConfig.set(path + ".level", data.getLevel());
        playerDataConfig.set(path + ".currentHealth", data.getCurrentHealth());
        playerDataConfig.set(path + ".maxHealth", data.getMaxHealth());
        playerDataConfig.set(path + ".totalDamage", data.getTotalDamage());
        
        try {
            // Every call writes the entire file, so saveAllData rewrites it once per cached
            // player.
            playerDataConfig.save(playerDataFile);
        } catch (IOException e) {
            plugin.getLogger().severe("无法保存玩家数据 [UUID: " + uuid + "]: " + e.getMessage());
        }
    }
    
    /**
     * 设置最大等级限制
     */
    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }
    
    /**
     * 获取最大等级限制
     */
    public int getMaxLevel() {
        return maxLevel;
    }
    
    /**
     * 保存所有玩家数据到文件
     */
    public void saveAllData() {
        for (UUID uuid : playerDataCache.keySet()) {
            savePlayerData(uuid);
        }
        plugin.getLogger().info("所有玩家数据已保存");
    }
}
