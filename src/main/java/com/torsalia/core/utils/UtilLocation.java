package com.torsalia.core.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * A class containing a large amount of location related functions.
 */
public final class UtilLocation {

	private UtilLocation() {
		
	}
	
	/**
	 * Returns a location object as a string
	 * @param loc The location
	 * @return The loc as a string
	 */
	public static String locToStr(Location loc) {
		// Null maps to the empty string, which strToLoc turns back into null.
		if (loc == null)
			return "";

		// Coordinates are rounded to one decimal place and yaw and pitch are dropped, so strToLoc
		// reads this format back with no rotation.
		return loc.getWorld().getName() + "," + UtilMath.roundDecimal(1, loc.getX())
				+ "," + UtilMath.roundDecimal(1, loc.getY())
				+ "," + UtilMath.roundDecimal(1, loc.getZ());
	}
	
	/**
	 * Returns a vector object as a string
	 * @param vec The vector
	 * @return The vector as a string
	 */
	public static String vecToStr(Vector vec) {
		if (vec == null)
			return "";

		return UtilMath.roundDecimal(1, vec.getX())
				+ "," + UtilMath.roundDecimal(1, vec.getY())
				+ "," + UtilMath.roundDecimal(1, vec.getZ());
	}

	/**
	 * Returns a string as a location object
	 * @param string The string
	 * @return The loc
	 */
	public static Location strToLoc(String string) {
		// A null string throws here rather than returning null; only the empty string is handled.
		if (string.length() == 0)
			return null;

		// Expects "world,x,y,z" or "world,x,y,z,yaw,pitch", the format written by locToStr and
		// locationListToString entries.
		String[] tokens = string.split(",");

		try {
			// The world name is matched ignoring case; if no loaded world matches, null is
			// returned.
			for (World cur : Bukkit.getWorlds())
				if (cur.getName().equalsIgnoreCase(tokens[0])) {
					// Four or fewer tokens give a location with no rotation; exactly five tokens
					// reach the else branch and fail on tokens[5].
					if (tokens.length <= 4)
						return new Location(cur, Double.parseDouble(tokens[1]),
								Double.parseDouble(tokens[2]),
								Double.parseDouble(tokens[3]));
					else
						return new Location(cur, Double.parseDouble(tokens[1]),
								Double.parseDouble(tokens[2]),
								Double.parseDouble(tokens[3]),
								Float.parseFloat(tokens[4]),
								Float.parseFloat(tokens[5]));
				}

			return null;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Compares 2 locations and returns the greater of the two based on distance squared
	 * @param loc1 The first location
	 * @param loc2 The second location
	 * @return The greater of the two locations
	 */
	@SuppressWarnings("unused")
	public static Location compare(Location loc1, Location loc2) {
		// Each location is measured by its distance squared from the origin.
		if (loc1.lengthSquared() > loc2.lengthSquared())
			return loc1;
		else
			return loc2;
	}

	/**
	 * Checks if a location is greater than another
	 * @param loc1 The first location
	 * @param loc2 The second location
	 * @return True if yes, else false
	 */
	@SuppressWarnings("unused")
	public static boolean isMore(Location loc1, Location loc2) {
		// Each location is measured by its distance squared from the origin.
		if (loc1.lengthSquared() > loc2.lengthSquared())
			return true;
		else
			return false;
	}

	/**
	 * Checks if a location is lower than another
	 * @param loc1 The first location
	 * @param loc2 The second location
	 * @return True if yes, else false
	 */
	@SuppressWarnings("unused")
	public static boolean isLess(Location loc1, Location loc2) {
		// Each location is measured by its distance squared from the origin.
		if (loc1.lengthSquared() < loc2.lengthSquared())
			return true;
		else
			return false;
	}

	/**
	 * Gets the distance between 2 locations
	 * @param loc1 The first location
	 * @param loc2 The second location
	 * @return The distance
	 */
	@SuppressWarnings("unused")
	public static double difference(Location loc1, Location loc2) {
		return loc1.distance(loc2);
	}

	/**
	 * Gets the distance squared between 2 locations
	 * @param loc1 The first location
	 * @param loc2 The second location
	 * @return The distance squared
	 */
	public static double differenceSquared(Location loc1, Location loc2) {
		return loc1.distanceSquared(loc2);
	}

	/**
	 * Converts a list of locations to a string
	 * @param locList The list of locations
	 * @return The locations as a string
	 */
	public static String locationListToString(List<Location> locList) {
		// An empty list gives the empty string.
		String output = "";

		for (Location location : locList) {
			// Uses block coordinates plus yaw and pitch, and ends every entry with ":", including
			// the last one.
			output = output + location.getWorld().getName() + "," + location.getBlockX() + "," + location.getBlockY() + 
					"," + location.getBlockZ() + "," + location.getYaw() + "," + location.getPitch() + ":";
		}

		return output;
	}

	/**
	 * Gets the location in front of a player
	 * @param player The player
	 * @return The location infront
	 */
	public static Location locationInFrontOfPlayer(Player player) {
		// The direction is scaled to 1.1 blocks from the player's feet location.
		Vector dir = player.getLocation().getDirection().normalize().multiply(1.1);
		return player.getLocation().add(dir);
	}

	/**
	 * Gets the location behind a player
	 * @param player The player
	 * @return The location behind
	 */
	public static Location locationBehindPlayer(Player player) {
		// Looking up (negative pitch) and looking down use different scale factors on the reversed
		// direction.
		if (player.getLocation().getPitch() < 0) {
			// With pitch -75 the factor is -1 + (-75/75) = -2, so the point lies 2 blocks back
			// along the view direction.
			Vector dir = player.getLocation().add(0, 1.25, 0).getDirection().normalize().multiply(-1 + player.getLocation().getPitch()/75);
			return player.getLocation().add(dir);
		}
		// With pitch 45 the factor is -1.25 - 1 = -2.25; with pitch 0 it is -1.25.
		Vector dir = player.getLocation().add(0, 1.25, 0).getDirection().normalize().multiply(-1.25 - player.getLocation().getPitch()/45);
		return player.getLocation().add(dir);
	}

	/**
	 * Gets a list of nearby living entities
	 * @param loc The location to search from
	 * @param distance The distance to search
	 * @return The list of living entities
	 */
	public static LinkedList<LivingEntity> getNearbyEntities(Location loc, double distance) {
		// The result is sorted by increasing distance from loc by insertion.
		LinkedList<LivingEntity> nearby = new LinkedList<>();

		for (Entity normalEntity : loc.getWorld().getEntities()) {
				if(!(normalEntity instanceof LivingEntity)) {
					continue;
				}
				// Players are left out; getNearby returns them separately.
				if(normalEntity.getType() == EntityType.PLAYER) {
					continue;
				}
				LivingEntity entity=(LivingEntity)normalEntity;
				double dist = loc.toVector().subtract(entity.getLocation().toVector()).length();
				
				// An entity exactly at the given distance is still included.
				if (dist > distance)
					continue;
				
				// Inserts before the first entry that is farther away, so entries at equal
				// distance keep the order they were found in.
				for (int i=0 ; i<nearby.size() ; i++) {
					//Sort into list
					if (dist < loc.toVector().subtract(nearby.get(i).getLocation().toVector()).length()) {
						nearby.add(i, entity);
						break;
					}
				}
				
				//Add to sorted list
				if (!nearby.contains(entity)) {
					nearby.addLast(entity);
				}
		}

		return nearby;
	}
	
	/**
	 * Gets a list of nearby players
	 * @param loc The location to search from
	 * @param distance The distance to search
	 * @return The list of players
	 */
	public static  LinkedList<Player> getNearby(Location loc, double distance) {
		LinkedList<Player> nearby = new LinkedList<Player>();

		// Only players in loc's world are considered, sorted nearest first just like
		// getNearbyEntities.
		for (Player player : loc.getWorld().getPlayers()) {
			double dist = loc.toVector().subtract(player.getLocation().toVector()).length();

			if (dist > distance)
				continue;

			for (int i=0 ; i<nearby.size() ; i++) {
				//Sort into list
				if (dist < loc.toVector().subtract(nearby.get(i).getLocation().toVector()).length()) {
					nearby.add(i, player);
					break;
				}
			}

			//Add to sorted list
			if (!nearby.contains(player)) {
				nearby.addLast(player);
			}
		}

		return nearby;
	}
	
	/**
	 * Gets the closest player
	 * @param loc The location to search from
	 * @param ignore Players to ignore
	 * @return The closest player
	 */
	public static Player getClosest(Location loc, Collection<Player> ignore) {
		// Returns null when the world has no players or all are in ignore.
		Player near = null;
		double nearDist = 0;

		//Get Closest
		for (Player player : loc.getWorld().getPlayers()) {
			// A null ignore collection means no players are skipped.
			if (ignore != null && ignore.contains(player))
				continue;

			double dist = UtilMath.offset(player.getLocation(), loc);

			if (near == null || dist < nearDist) {
				near = player;
				nearDist = dist;
			}
		}

		return near;
	}

	
}
