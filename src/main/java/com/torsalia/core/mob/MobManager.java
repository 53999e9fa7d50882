/*
 * Spawns and removes mobs around a player for the mob command, which it registers, and reports
 * each result to that player in a chat message.
 */
package com.torsalia.core.mob;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.mob.commands.MobCommand;
import com.torsalia.core.utils.UtilMessage;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MobManager extends MiniPlugin{
	
	public MobManager(JavaPlugin plugin, CommandManager commandManager){
		super("Mob", plugin, commandManager);
	}
	@Override
	public void onEnable(){

	}
	
	/**
	 * Spawns amount entities one at a time at the player's exact location; zero or a negative
	 * amount spawns none but still sends the message.
	 */
	public void summon(Player p, EntityType type, int amount){
		for(int i = 0; i < amount; i++){
			p.getWorld().spawnEntity(p.getLocation(), type);
		}
		UtilMessage.sendMessage("Mob", "Spawned "+UtilMessage.COLOR_HIGHLIGHT+amount+" "+type.getName()+"s.", p);
	}
	
	public void kill(Player p, EntityType type, double radius){
		int killed = 0;
		// The search box reaches radius blocks each way horizontally and 128 blocks up and down,
		// so height barely limits which entities are found.
		for(Entity ent : p.getNearbyEntities(radius, 128.0, radius)){
			if(ent.getType() == type){
				// Removes the entity directly instead of damaging it, and counts only entities of
				// the requested type.
				ent.remove();
				killed++;
			}
		}
		
		UtilMessage.sendMessage("Mob", "Killed "+UtilMessage.COLOR_HIGHLIGHT+killed+" "+type.getName()+"s.", p);
	}

	
	@Override
	public void onDisable(){
		
	}
	@Override
	public void registerCommands(){
		addCommand(new MobCommand(this));
	}
	@Override
	public void unregisterCommands(){

	}

}
