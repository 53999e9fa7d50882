/*
 * Abstract layer for monster disguises that passes all constructor arguments to the creature
 * parent unchanged.
 */
package com.torsalia.core.disguise.disguises;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class DisguiseMonster
        extends DisguiseCreature {

    public DisguiseMonster(Entity disguised, EntityType type, boolean synchronizeDataWatcher) {
        super(disguised, type, synchronizeDataWatcher);
    }
}
