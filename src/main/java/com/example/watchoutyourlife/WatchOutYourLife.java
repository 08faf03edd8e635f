/*
 * Bukkit plugin entry point that builds the shared data and boss bar managers and wires the three
 * commands and two listeners to this instance. On shutdown it saves player data before tearing
 * down every boss bar. Other classes reach the managers through this object, either passed to
 * their constructors or through getInstance.
 */
package com.example.watchoutyourlife;

import com.example.watchoutyourlife.commands.AddExpCommand;
import com.example.watchoutyourlife.commands.LevelCommand;
import com.example.watchoutyourlife.commands.SetMaxLevelCommand;
import com.example.watchoutyourlife.data.DataManager;
import com.example.watchoutyourlife.listener.DamageListener;
import com.example.watchoutyourlife.listener.PlayerDataListener;

import org.bukkit.plugin.java.JavaPlugin;

public class WatchOutYourLife extends JavaPlugin {
    private static WatchOutYourLife instance;
    private DataManager dataManager;
    private BossBarManager bossBarManager;

    @Override
    public void onEnable() {
        instance = this;
        // The managers are created before any command or listener is registered, so handlers that
        // ask this plugin for them find them assigned.
        dataManager = new DataManager(this);
        bossBarManager = new BossBarManager(this);

        // 注册命令执行器
        this.getCommand("level").setExecutor(new LevelCommand(this));
        this.getCommand("setmaxlevel").setExecutor(new SetMaxLevelCommand(this));
        this.getCommand("addexp").setExecutor(new AddExpCommand());

        // 注册事件监听器
        getServer().getPluginManager().registerEvents(new PlayerDataListener(this), this);
        getServer().getPluginManager().registerEvents(new DamageListener(this), this);

        getLogger().info("WatchOutYourLife 插件已启用");
    }

    @Override
    public void onDisable() {
        // The null checks cover a shutdown that follows an enable which stopped before these
        // fields were assigned.
        if (dataManager != null) {
            dataManager.saveAllData();
        }
        if (bossBarManager != null) {
            bossBarManager.removeAllBossBars();
        }
        getLogger().info("WatchOutYourLife 插件已禁用");
    }

    public static WatchOutYourLife getInstance() {
        return instance;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public BossBarManager getBossBarManager() {
        return bossBarManager;
    }
}
