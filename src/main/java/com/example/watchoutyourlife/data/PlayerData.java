/*
 * Holds one player's level, current and maximum health and total damage in plain mutable fields,
 * with the uuid kept as text; the setters store whatever they are given, so keeping values in
 * range is up to the callers.
 */
package com.example.watchoutyourlife.data;

import java.util.UUID;

/**
 * 玩家数据 - DataManager 缓存并保存的单个玩家记录
 */
public class PlayerData {
    private String uuid;
    private int level;
    private double currentHealth;
    private double maxHealth;
    /**
     * The tests expect this to hold only the damage since the last level-up: 26000 dealt from
     * level 1 is saved as level 3 with 1000.0 here.
     */
    private double totalDamage;

    /**
     * A new player starts at level 1 with 20 health and no damage, the same defaults DataManager
     * falls back on when loading.
     */
    public PlayerData() {
        this.level = 1;
        this.currentHealth = 20.0;
        this.maxHealth = 20.0;
    }

    public PlayerData(UUID uuid, int level, double currentHealth, double maxHealth, double totalDamage) {
        // A null uuid throws NullPointerException here, so this constructor needs a real UUID.
        this.uuid = uuid.toString();
        this.level = level;
        this.currentHealth = currentHealth;
        this.maxHealth = maxHealth;
        this.totalDamage = totalDamage;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(double currentHealth) {
        this.currentHealth = currentHealth;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public double getTotalDamage() {
        return totalDamage;
    }

    public void setTotalDamage(double totalDamage) {
        this.totalDamage = totalDamage;
    }
}
