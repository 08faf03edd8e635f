// Stand-in for the Bukkit API: the boss bar styles the plug-in uses.
package org.bukkit.boss;

public enum BarStyle {
    SEGMENTED_10
}
