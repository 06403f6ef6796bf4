// Stand-in for the Bukkit API: sounds are printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, boolean op) {
		super(name, op);
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Ignores location, volume and pitch and only prints, unlike Bukkit, which plays the
		// sound.
		System.out.println(getName() + " hears " + sound);
	}
}
