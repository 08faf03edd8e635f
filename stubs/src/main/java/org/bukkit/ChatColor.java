// Stand-in for the Bukkit API: chat colours, each written as the section sign and its code.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), YELLOW('e'), WHITE('f'), GOLD('6'), AQUA('b'), GRAY('7'), RED('c'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
