// Stand-in for the Bukkit API: what a listener is registered for.
package org.bukkit.plugin;

public class Plugin {
}
