/*
 * Base for particle cosmetics. equip stores the player and starts a repeating Bukkit task on the
 * manager's plugin that calls the subclass's onRun right away and then every _delay ticks. unEquip
 * only clears _equipped, and the running task stops itself. cloneParticle returns a shallow copy,
 * so arrays such as _desc stay shared with the original.
 */
package com.torsalia.core.cosmetics.particle;

import com.torsalia.core.cosmetics.Cosmetic;
import com.torsalia.core.cosmetics.CosmeticsManager;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class AbstractParticleEffect implements Cosmetic, Cloneable
{
	private CosmeticsManager _manager;
	
	private String _name;
	private String[] _desc;
	private Player _user;
	private long _delay;
	
	private boolean _equipped = false;

	public AbstractParticleEffect(CosmeticsManager manager, String name, String[] desc, long delay)
	{
		super();
		_manager = manager;
		_name = name;
		_desc = desc;
		_delay = delay;
	}
	
	@Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	
	public AbstractParticleEffect cloneParticle() {
		try {
			return (AbstractParticleEffect) this.clone();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Each call starts a separate task, and every task reads the shared _user and _equipped
	 * fields.
	 */
	private void tick() {
		new BukkitRunnable() {
			@Override
			public void run() {
				onRun(_user);
				
				// The flag is checked after onRun, so one more frame is drawn after unEquip before
				// the task cancels.
				if (!_equipped) cancel();
			}
		}.runTaskTimer(_manager.getPlugin(), 0, _delay);
	}
	
	public void equip(Player player) {
		_user = player;
		_equipped = true;
		
		tick();
	}
	
	public void unEquip() {
		_equipped = false;
	}
	
	public abstract void onRun(Player player);
	
	public String getName() {
		return _name;
	}

	public String[] getDesc() {
		return _desc;
	}

	public long getDelay() {
		return _delay;
	}
	
	public boolean isEquipped() {
		return _equipped;
	}  
}
