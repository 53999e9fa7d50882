/*
 * Parses /mob arguments into calls on the manager's summon and kill methods, and reports bad
 * entity types or radii to the sender. The argument count picks the path: one or two arguments
 * summon, and three with "kill" first remove mobs around the sender.
 */
package com.torsalia.core.mob.commands;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.mob.MobManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class MobCommand extends CommandBase {

	/**
	 * The manager that performs every spawn and removal this command triggers.
	 */
	private MobManager _manager;
	public MobCommand(MobManager manager) {
		super(Rank.ADMIN, "<type> <amount>", new Rank[0], "mob");
		_manager = manager;
	}

	/**
	 * Handles "/mob <type> [amount]" to summon mobs and "/mob kill <type/all/*> <radius>" to remove them.
	 */
	@Override
	public void onCommand(Player commandSender, String aliasUsed, String[] args) {
		// With zero or more than three arguments, only the usage line is sent.
		if(args.length < 1 || args.length > 3){
			UtilMessage.sendMessage("Mob", "/mob <kill> <type/all> <radius> | <type> <amount>",commandSender);
			return;
		}
		if(args.length == 1){
			try{
				// valueOf needs the enum constant name, so "zombie" becomes ZOMBIE; an unknown
				// name throws and lands in the catch below.
				EntityType type = EntityType.valueOf(args[0].toUpperCase());
				_manager.summon(commandSender, type, 1);
			}catch(Exception e){
				UtilMessage.sendMessage("Mob", "EntityType "+UtilMessage.COLOR_HIGHLIGHT+args[0]+UtilMessage.COLOR_MESSAGE+" could not be found!",commandSender );
			}
		}else if(args.length == 2){
			try{
				EntityType type = EntityType.valueOf(args[0].toUpperCase());
				// Example: "/mob zombie 3" summons three ZOMBIE entities. A non-numeric amount
				// also throws here, so the same not-found message covers both failures.
				_manager.summon(commandSender, type, Integer.parseInt(args[1]));
			}catch(Exception e){
				UtilMessage.sendMessage("Mob", "EntityType "+UtilMessage.COLOR_HIGHLIGHT+args[0]+UtilMessage.COLOR_MESSAGE+" could not be found!",commandSender );
			}
		}else if(args.length == 3){
			// Three arguments whose first is not "kill" fall through with no reply.
			if(args[0].equalsIgnoreCase("kill")){
				if(args[1].equalsIgnoreCase("all") || args[1].equalsIgnoreCase("*")){
					try{
						// An unparsable radius throws before any pass runs, so nothing is removed.
						double radius = Double.parseDouble(args[2]);
						// Runs one kill pass per entity type but players, so the player gets one
						// message for every other type, including zero counts.
						for(EntityType type : EntityType.values()){
							// Skipping PLAYER means players in range never match a pass and are
							// left in place.
							if(type == EntityType.PLAYER) continue;
							_manager.kill(commandSender, type, radius);
						}
					}catch(Exception e){
						UtilMessage.sendMessage("Mob", "Invalid radius.",commandSender);
					}
				}else{
					try{
						EntityType type = EntityType.valueOf(args[1].toUpperCase());
						// The inner try separates a bad radius from a bad type, so each gets its
						// own message.
						try{
							double radius = Double.parseDouble(args[2]);
							_manager.kill(commandSender, type, radius);
						}catch(Exception e){
							UtilMessage.sendMessage("Mob", "Invalid radius.",commandSender);
						}
					}catch(Exception e){
						UtilMessage.sendMessage("Mob", "EntityType "+UtilMessage.COLOR_HIGHLIGHT+args[1]+UtilMessage.COLOR_MESSAGE+" could not be found!",commandSender );
					}
				}
			}
		}
	}

	@Override
	public List<String> onTabComplete(Player tabCompleter, String aliasUsed,
			String[] args) {
		// No suggestions are offered for any argument.
		return new ArrayList<>();
	}

	

}
