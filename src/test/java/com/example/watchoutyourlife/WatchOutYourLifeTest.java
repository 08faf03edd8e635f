/*
 * Runs the plug-in end to end: each test builds a fresh server over a temporary plugins folder,
 * types console lines such as join, hit, show and commands, and checks the printed text and the
 * saved playerdata.yml. A line written as "Name: command" runs as that player and any other as the
 * console, and a player's messages come back prefixed with the name in brackets.
 */
package com.example.watchoutyourlife;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in as the server stand-in loads it, through console lines and events.
 */
class WatchOutYourLifeTest {
    /**
     * JUnit gives each test a new empty folder, so data saved in one test never reaches another.
     */
    @TempDir
    File plugins;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader(), plugins);
    }

    /**
     * Acts out the lines and returns what they printed.
     */
    private String run(String... lines) {
        // Clearing first makes each call return only its own lines; the enable message from start
        // is read from output before any run.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private Path dataFile() {
        return plugins.toPath().resolve("WatchOutYourLife/playerdata.yml");
    }

    @Test
    void enableRegistersCommandsAndDisableSavesAndHidesBars() throws IOException {
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("WatchOutYourLife 插件已启用"));
        String typed = run("join Steve op", "Steve: level", "Steve: setmaxlevel", "Steve: addexp");
        assertTrue(typed.contains("等级信息") && typed.contains("用法: /setmaxlevel") && typed.contains("用法: /addexp"));

        // Deleting the file first means that finding level: 1 in it afterwards proves disable
        // wrote it.
        Files.delete(dataFile());
        server.disable();
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("WatchOutYourLife 插件已禁用"));
        assertTrue(Files.readString(dataFile()).contains("level: 1"));
        assertFalse(run("show Steve").contains("bar:"));
    }

    @Test
    void levelShowsProgressBelowTheCapAndTheNoticeAtIt() {
        // hit defaults to a 20-health mob, so all 5 damage counts toward the 10000 that level 1
        // needs.
        String below = run("join Steve", "hit Steve 5", "Steve: level");
        assertTrue(below.contains("当前等级: 1") && below.contains("当前血量: 20/20") && below.contains("累计伤害: 5/10000")
            && below.contains("最大等级上限: 5"));

        String atCap = run("setmaxlevel 1", "Steve: level");
        assertTrue(atCap.contains("★ 已达到最高等级！★") && !atCap.contains("累计伤害"));
        assertTrue(run("level").contains("只有玩家可以使用此命令！"));
    }

    @Test
    void setMaxLevelTakesOneToHundredFromOperators() {
        assertTrue(run("join Steve op", "Steve: setmaxlevel 10").contains("旧上限: 5 → 新上限: 10"));

        // Every refusal leaves the cap at 10, which the final bare setmaxlevel shows alongside its
        // usage line.
        String refused = run("setmaxlevel 0", "setmaxlevel 101", "setmaxlevel ten", "join Alex", "Alex: setmaxlevel 3", "setmaxlevel");
        assertTrue(refused.contains("最大等级必须至少为1！") && refused.contains("最大等级不能超过100！")
            && refused.contains("请输入有效的数字！") && refused.contains("[Alex] 您没有权限执行此命令！")
            && refused.contains("用法: /setmaxlevel <等级>") && refused.contains("当前最大等级上限: 10"));
    }

    @Test
    void addExpGivesExperienceToOnlinePlayers() {
        String given = run("join Steve", "addexp steve 30", "show Steve");
        assertTrue(given.contains("已向玩家 Steve 添加 30 经验值！") && given.contains("[Steve] 您获得了 30 经验值！")
            && given.contains("exp 30"));

        String refused = run("addexp Alex 30", "addexp Steve many", "addexp Steve", "Steve: addexp Steve 5");
        assertTrue(refused.contains("该玩家不在线！") && refused.contains("请输入有效的数字！")
            && refused.contains("用法: /addexp") && refused.contains("[Steve] 您没有权限执行此命令！"));
    }

    @Test
    void damageRaisesLevelsUpToTheCap() throws IOException {
        run("join Steve");
        Player steve = Bukkit.getPlayer("Steve");
        // Steve is the one hit here, not the damager, so nothing is credited.
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new LivingEntity(20), steve, 5));
        // A hit that another plug-in cancelled, as in a protected region, is not credited either.
        EntityDamageByEntityEvent cancelledHit = new EntityDamageByEntityEvent(steve, new LivingEntity(20), 5);
        cancelledHit.setCancelled(true);
        server.getPluginManager().callEvent(cancelledHit);
        assertTrue(run("show Steve").contains("伤害: 0/10000"));

        // 50 on a 20-health mob counts as 20; 26000 in all is level 3 with 1000 over.
        String up = run("hit Steve 50 20", "hit Steve 25980 100000", "show Steve");
        // 20 + 25980 = 26000; 10000 of it reaches level 2 and 15000 more reaches level 3, leaving
        // 1000 of the 20000 level 3 needs, while max health rises by 2 a level and current health
        // stays 20.0.
        assertTrue(up.contains("[Steve] [升级] 恭喜你升到了 2 级! 生命值已提升至 22")
            && up.contains("恭喜你升到了 3 级! 生命值已提升至 24") && up.contains("health 20.0/24.0")
            && up.contains("等级: 3 | 伤害: 1000/20000"));

        // At the cap of 3 the extra 500 is not counted, and the file already holds the values
        // without a quit, so they are saved during play.
        run("setmaxlevel 3", "hit Steve 500");
        String saved = Files.readString(dataFile());
        assertTrue(saved.contains("totalDamage: 1000.0") && saved.contains("maxHealth: 24.0"));
    }

    @Test
    void bossBarFollowsProgressAndGoesOnQuit() {
        // Bar progress is damage over the level's need, 20 / 10000 = 0.002, and the bar is full at
        // 1.0 once the cap is reached.
        String bars = run("join Steve", "hit Steve 20", "show Steve", "setmaxlevel 1", "hit Steve 1", "show Steve");
        assertTrue(bars.contains("bar: 等级: 1 | 伤害: 20/10000 (0.002)") && bars.contains("bar: ★ 等级: 1 (MAX) ★ (1.0)"));

        Player steve = Bukkit.getPlayer("Steve");
        run("quit Steve");
        assertTrue(server.getBossBars().stream().noneMatch(bossBar -> bossBar.getPlayers().contains(steve)));
    }

    @Test
    void dataIsReadBackSkippingBadKeysAndFillingMissingFields() throws Exception {
        run("join Steve", "hit Steve 26000 100000", "quit Steve");
        server.disable();
        Path file = dataFile();
        // Removes the maxHealth line and appends an entry whose key is not a UUID.
        Files.writeString(file, Files.readString(file).replace("maxHealth: 24.0", "") + "  notauuid:\n    level: 9\n");

        start();
        String shown = run("join Steve", "hit Steve 1", "show Steve");
        // Level 3 and its 1000 damage survive the reload, plus 1 from the new hit, but max health
        // falls back to the default 20.0 because its line is gone.
        assertTrue(shown.contains("health 20.0/20.0") && shown.contains("等级: 3 | 伤害: 1001/20000"));
        // The entry with the bad key is skipped on load yet kept in the file.
        assertTrue(Files.readString(file).contains("notauuid"));
    }

    @Test
    void quitRecordsHealthAndRejoinRestoresIt() throws IOException {
        run("join Steve", "hit Steve 10000 100000", "quit Steve");
        String saved = Files.readString(dataFile());
        // 10000 from level 1 is exactly level 2, so the quit saves 22.0 max health with the 20.0
        // current health.
        assertTrue(saved.contains("level: 2") && saved.contains("currentHealth: 20.0") && saved.contains("maxHealth: 22.0"));
        assertTrue(run("join Steve", "show Steve").contains("health 20.0/22.0"));
    }
}
