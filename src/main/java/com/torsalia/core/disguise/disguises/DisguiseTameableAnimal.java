package com.torsalia.core.disguise.disguises;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Base for tameable animal disguises; slot 12 holds the sitting (0x01) and tamed (0x04) flags.
 */
public abstract class DisguiseTameableAnimal
        extends DisguiseAnimal {

    public DisguiseTameableAnimal(Entity disguised, EntityType type, boolean synchronizeDataWatcher) {
        super(disguised, type, synchronizeDataWatcher);
    }

    @Override
    public void fillDataWatcher() {
        super.fillDataWatcher();
        // 0 leaves both flags clear, not sitting and not tamed; set after the superclass's slots.
        setObject(12, (byte) 0);    // Sitting and Tamed flags.
    }
}
