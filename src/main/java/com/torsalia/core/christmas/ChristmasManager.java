/*
 * Adds seasonal effects while its enabled flag is set. Joining players get a decorative player
 * head, the air block a player stands in briefly becomes snow, and water near a moving player
 * briefly freezes. The flag starts true only when the server clock reads December at construction,
 * and setEnabled can change it. Each block change is undone by a task on the plugin's scheduler.
 */
package com.torsalia.core.christmas;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.christmas.commands.ChristmasDebugCommand;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;

import java.util.Calendar;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ChristmasManager extends MiniPlugin
{
	/**
	 * Skull owners drawn at random for joining players whose rank is not a developer rank.
	 */
	private String[] headNames = new String[] {"FrostyMelon", "PineNeedle", "CocoaMug", "WinterGlow"};
	private boolean enabled = false;

	private ClientManager _clientManager;

	public ChristmasManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager)
	{
		super("Chiristmas", plugin, commandManager);
		_clientManager = clientManager;

		Calendar c = Calendar.getInstance();
		if (c.get(Calendar.MONTH) == Calendar.DECEMBER)
		{
			enabled = true;
		}
	}
	
	public void setEnabled(boolean enable)
	{
		enabled = enable;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		if (!enabled)
		{
			return;
		}
		Random r = new Random();
		// nextInt(length) yields 0 to 3 for the four names, so each name is equally likely.
		String owner = headNames[r.nextInt(headNames.length)];

		// Developer ranks get the Santa head
		if (_clientManager.getClient(e.getPlayer()).getRank().toString().contains("DEV"))
		{
			owner = "Santa";
		}

		// Damage value 3 selects the player-head variant of SKULL_ITEM, which is the variant that
		// shows the skull owner's skin.
		final ItemStack head = new ItemStackBuilder(Material.SKULL_ITEM, 1, (byte) 3).setSkullOwner(owner).setName("Skull").build();
		// The head goes on an empty head slot on every join while enabled; a worn helmet stays.
		if (e.getPlayer().getInventory().getHelmet() == null)
		{
			e.getPlayer().getInventory().setHelmet(head);
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e)
	{
		if (!enabled)
		{
			return;
		}
		final Location l = e.getPlayer().getLocation();

		// The snow step runs only when the player's own block is air, so snow never replaces a
		// solid or liquid block there.
		if (l.getBlock().getType() != Material.AIR)
			return;

		// subtract changes l itself, so this tests the block just under the feet; add then moves l
		// back before the current block's type and data are saved.
		if (l.subtract(0, 0.9, 0).getBlock().getType().isSolid())
		{
			l.add(0, 0.9, 0);
			final Material currentMat = l.getBlock().getType();
			final byte data = l.getBlock().getData();

			l.getBlock().setType(Material.SNOW);
			l.getBlock().setData((byte) 0);

			// After 60 ticks, about three seconds at the normal 20 ticks per second, the saved
			// type and data are put back.
			Bukkit.getScheduler().runTaskLater(getPlugin(), new Runnable()
			{
				public void run()
				{
					l.getBlock().setType(currentMat);
					l.getBlock().setData(data);
				}
			}, 60L);

		}
	}
	
	@EventHandler
	public void onWaterWalk(PlayerMoveEvent e)
	{
		if (!enabled)
		{
			return;
		}
		int r = 5;
		Location loc = e.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getLocation();
		int cx = loc.getBlockX();
	    int cy = loc.getBlockY();
	    int cz = loc.getBlockZ();
	    World w = loc.getWorld();
	    int rSquared = r * r;
	    for (int x = cx - r; x <= cx +r; x++) {
	        for (int z = cz - r; z <= cz +r; z++) {
	            // Keeps only the disc of radius 5 on the layer below the feet. Offsets (3, 4) give
	            // 9 + 16 = 25 and are frozen, while (4, 4) give 32 and are skipped.
	            if ((cx - x) * (cx - x) + (cz - z) * (cz - z) <= rSquared) {
	                final Block b = w.getBlockAt(x, cy, z);
	                // The name test matches every water type, so lily pads must be excluded by
	                // hand; requiring air above means only the surface freezes.
	                if(b.getType().toString().contains("WATER") && b.getRelative(BlockFace.UP).getType() == Material.AIR && b.getType() != Material.WATER_LILY)
	                {
	                	b.setType(Material.PACKED_ICE);
	                	Bukkit.getScheduler().runTaskLater(getPlugin(), new Runnable()
	            		{
	            			public void run()
	            			{
	            				// After 80 ticks the ice becomes plain WATER again.
	            				b.setType(Material.WATER);
	            			}
	            		}, 80L);
	                }
	                
	            }
	        }
	    }
	}

	@Override
	public void onEnable()
	{

	}

	@Override
	public void onDisable()
	{

	}

	@Override
	public void registerCommands()
	{
		addCommand(new ChristmasDebugCommand(this));
	}

	@Override
	public void unregisterCommands()
	{

	}
}
