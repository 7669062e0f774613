// Stand-in for the Bukkit API's chat colours: the game's colour codes, a section sign and a digit.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
