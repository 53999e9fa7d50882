/*
 * Every tick broadcasts lava particles two blocks above the player's feet, passing a zero offset
 * vector and 3 as the final numeric argument.
 */
package com.torsalia.core.cosmetics.particle.effects;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;
import com.torsalia.core.utils.UtilParticle;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class VolcanoHead extends AbstractParticleEffect
{
	public VolcanoHead(CosmeticsManager manager)
	{
		super(manager, "Volcano Head", new String[] {"I sexually identify as a volcano"}, 1L);
	}

	@Override
	public void onRun(Player player) {
		UtilParticle.broadcastParticle(UtilParticle.ParticleType.LAVA, player.getLocation().add(0, 2, 0).toVector(), new Vector(0, 0, 0), 0, 3, UtilParticle.ViewDistance.MAXIMUM);
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.VOLCANO;
	}
}
