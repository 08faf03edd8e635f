// Stand-in for the Bukkit API: something that happened, passed to the listeners that handle it.
package org.bukkit.event;

public class Event {
}
