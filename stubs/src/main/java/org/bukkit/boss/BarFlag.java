// Stand-in for the Bukkit API: the boss bar flags the plug-in uses.
package org.bukkit.boss;

public enum BarFlag {
    CREATE_FOG
}
