package com.torsalia.core.ranks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Sub-rank that paints each letter of the rank text in a cycling rainbow of six bold colours.
 */
public class DeveloperSubRank extends SubRank
{

	public DeveloperSubRank()
	{
		super("Developer");
	}

	@Override
	public List<String> get(String rank, boolean animated)
	{
		List<String> animation = new ArrayList<>();
		
		ChatColor[] colors = new ChatColor[]{
			ChatColor.RED, ChatColor.GOLD, ChatColor.YELLOW, ChatColor.GREEN, ChatColor.AQUA, ChatColor.BLUE
		};
		
		int seq = 0;
		if(!animated){
			StringBuilder builder = new StringBuilder();
			
			for(int i = 0; i < rank.length(); i++){
				// Wraps the colour index so a name longer than six letters starts the cycle again.
				if(seq >= colors.length){
					seq = 0;
				}
				builder.append(colors[seq]);
				builder.append(ChatColor.BOLD);
				builder.append(rank.substring(i, i + 1));
				seq++;
			}
			
			animation.add(builder.toString());
			return animation;
		}
		
		StringBuilder builder = new StringBuilder();
		
		
		// Steps three letters at a time, so the animated string holds only every third character,
		// each with its own colour and bold codes.
		for(int i = 0; i < rank.length(); i += 3){
			if(seq >= colors.length){
				seq = 0;
			}
			builder.append(colors[seq]);
			builder.append(ChatColor.BOLD.toString());
			builder.append(rank.substring(i, i + 1));
			seq++;
		}
		
		// Each letter in the string is its colour code, the bold code and the letter itself.
		int letter = colors[0].toString().length() + ChatColor.BOLD.toString().length() + 1;
		for(int i = 0; 2 * i * letter < builder.length(); i++){
			String visible = builder.toString();
			// The cut runs on whole coloured letters, so frames shrink from both ends by one letter
			// per step until the middle is reached.
			visible = visible.substring(i * letter, builder.length() - i * letter);
			System.out.println(visible);
			animation.add(visible);
		}
		
		return animation;
	}
}
