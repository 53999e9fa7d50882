/*
 * Every 2 ticks broadcasts cloud particles at the player's feet. It passes an offset vector of (1,
 * 0, 1), which has no vertical part, and 20 as the final numeric argument, where most of the other
 * effects pass 1.
 */
package com.torsalia.core.cosmetics.particle.effects;

import com.torsalia.core.cosmetics.CosmeticType;
import com.torsalia.core.cosmetics.CosmeticsManager;
import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;
import com.torsalia.core.utils.UtilParticle;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class CloudWalkEffect extends AbstractParticleEffect
{
	public CloudWalkEffect(CosmeticsManager manager) {
		super(manager, "Cloud Walk", new String[]{"Walk on the clouds"}, 2L);
	}

	@Override
	public void onRun(Player player) {
		UtilParticle.broadcastParticle(UtilParticle.ParticleType.CLOUD, player.getLocation().toVector(), new Vector(1, 0, 1), 0, 20, UtilParticle.ViewDistance.MAXIMUM);
	}

	@Override
	public CosmeticType getCosmetic() {
		return CosmeticType.CLOUD_WALK;
	}
}
