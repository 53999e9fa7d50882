package com.torsalia.core.punish;

import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.UtilTime;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class PunishGetterUtils
{
	
	/**
	 * Gets the time that a player should be punished for
	 * What level of punishment the player gets based on past offenses
	 * 
	 * THIS CAN BE EFFECTED OVER TIME, SO BLAME THE DEVELOPER
	 * IF CHANGES NEED TO BE MADE
	 * 
	 * @param client
	 * @param type
	 * @param level
	 * @return the punishment time in hours
	 */
	public static int getPunishTimeInHours(PunishClient client, PunishType type, int level)
	{
		//get minimum amount of time they can be punished for
		int min = -1;
		int max = -1;
		
		// Levels outside 1 to 5 leave min and max at -1, so the result is -1 whatever the history.
		switch (level)
		{
			case 1: //2 hours, up to 2 days
				min = 2;
				max = 48;
				break;
			case 2: //6 hours, up to a week
				min = 6;
				max = 168;
				break;
			case 3: //1 day
				min = 24;
				max = 336;
				break;
			case 4: //1 week 
				min = 168;
				max = 720;
				break;
			case 5: //1 month
				min = 720;
				max = 2880; //max ban is 4 months
		}
		
		// Both active and expired punishments count here; only removed ones are skipped, so the
		// length grows with every past offense at this level.
		List<Punishment> pastInfractionsLevel = client.getAllPunishmentsByLevel(level, false);
		
		List<Punishment> pastInfractionsType = new ArrayList<>();
		
		for (Punishment p : pastInfractionsLevel)
			if (p.getType() == type && !p.isRemoved()) //if its the same type and it wasn't removed
				pastInfractionsType.add(p);
		
		//get all the offenses of this type previously given at this level
		int pastInf = pastInfractionsType.size();
		
		//2^(x + 1) * (min / 2), capped at max
		int punishHours = (int)Math.pow(2D, pastInf + 1D) * (min / 2);
		
		return Math.min(max, punishHours);
	}
		
		/**
		 * Gets the previous offenses
		 * 
		 * If a previous offense was removed, it is not counted
		 * 
		 * @param client
		 * @param type
		 * @param level
		 * @return the number of previous offenses
		 */
		public static int getPreviousOffenses(PunishClient client, PunishType type, int level)
		{
			// Counts offenses the same way the time calculation does, so the value here equals the
			// doubling exponent used there.
			List<Punishment> pastInfractionsLevel = client.getAllPunishmentsByLevel(level, false);
			
			List<Punishment> pastInfractionsType = new ArrayList<>();
			
			for (Punishment p : pastInfractionsLevel)
				if (p.getType() == type && !p.isRemoved()) //if its the same type and it wasn't removed
					pastInfractionsType.add(p);
			
			return pastInfractionsType.size();
		}
		
		/**
		 * Gets a byte, used in stained glass and wool blocks to have different data colours
		 * @param level
		 * @return the data value for the level
		 */
		public static byte getDataFromLevel(int level)
		{
			switch (level)
			{
				case 1:
					return 4; //yellow
				case 2:
					return 2; //magenta
				case 3:
					return 11; //blue
				case 4:
					return 14; //red
				case 5:
					return 1; //orange
				case 6:
					return 15; //black
				case 7:
					return 15; //black
			}
			// Any level outside 1 to 7 falls back to the same value as level 1.
			return 4; //YELLOW
		}
		
		/**
		 * Gets the punish item from the punish
		 * 
		 * @param p
		 * @return the item representing the punishment
		 */
		public static ItemStack getItem(Punishment p)
		{	
			Material material = Material.APPLE;
			
			if (p.getType() == PunishType.BAN)
				material = Material.REDSTONE;
			// Order matters: the permanent check comes after the plain ban check so it overrides
			// that material, and the same holds for mutes below.
			if (p.getType() == PunishType.BAN && p.getHours() == -1) //perm
				material = Material.BARRIER;
			if (p.getType() == PunishType.MUTE)
				material = Material.EMERALD;
			if (p.getType() == PunishType.MUTE && p.getHours() == -1)
				material = Material.EMERALD_BLOCK;
			if (p.getType() == PunishType.WARNING)
				material = Material.IRON_SWORD;
			if (p.getType() == PunishType.KICK)
				material = Material.LEATHER_BOOTS;
			
			ItemStackBuilder builder = new ItemStackBuilder(material);
			
			// The hidden enchantment only adds a glow, marking active punishments in the menu.
			if (p.isActive())
			{
				builder.addEnchantment(Enchantment.DURABILITY, 1, true);
				builder.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			}
			
			builder.setName(ChatColor.AQUA + "" + ChatColor.BOLD + p.getType().noun.toUpperCase());
			
			List<String> lore = new ArrayList<>();
			
			if (p.getType().requiresTime)
			{
				// An hour count of -1 means permanent; any other value is shown in fitted time
				// units, with 1 spelled out as "1 Hour".
				if (p.getHours() == -1)
					lore.add(ChatColor.GREEN + "Time: " + ChatColor.WHITE + "Permanent");
				else if (p.getHours() == 1)
					lore.add(ChatColor.GREEN + "Time: " + ChatColor.WHITE + p.getHours() + " Hour");
				else
					lore.add(ChatColor.GREEN + "Time: " + ChatColor.WHITE + UtilTime.getTime(p.getHours() * 3600000L, UtilTime.TimeUnit.FIT, 1));
			}
			
			lore.add(ChatColor.GREEN + "Level: " + ChatColor.WHITE + p.getLevel());
			lore.add("");
			
			lore.add(ChatColor.GREEN + "Reason:");
			
			wrap(p.getReason(), lore);
			
			lore.add("");
			lore.add(ChatColor.GREEN + "Issued on:");
			lore.add(ChatColor.WHITE + UtilTime.getFormattedTime(p.getPunishStart(), true, true));
			lore.add("");
			lore.add(ChatColor.GREEN + "Staff: " + ChatColor.WHITE + p.getPunisher());
			
			if (p.isRemoved())
			{
				lore.add("");
				lore.add(ChatColor.GREEN + "Removed By: " + ChatColor.WHITE + p.getRemover());
				lore.add("");
				lore.add(ChatColor.GREEN + "Remove Reason:");
				wrap(p.getRemoveReason(), lore);
			}
			
			builder.setLore(lore);
			
			return builder.build();
		}
		
	    public static void wrap(String reason, List<String> array)
	    {    	
	    	// Splits the text into chunks of at most 29 characters ending on a word boundary, plus
	    	// one trailing non-word character. A single word longer than 29 characters cannot
	    	// match whole, so part of it may be dropped.
	    	Pattern p = Pattern.compile("\\b.{1,29}\\b\\W?");
	        Matcher m = p.matcher(reason);

	        // Each chunk becomes its own lore line in white italics; an empty reason adds no
	        // lines.
	        while(m.find())
	        	array.add(ChatColor.WHITE.toString() + ChatColor.ITALIC + m.group());
	    }
}
