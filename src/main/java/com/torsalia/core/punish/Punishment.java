/*
 * Holds one punishment record, resolving the punisher and remover UUIDs to names when it is built.
 * It decides from its type, hours, start time and removal flag whether it still applies.
 */
package com.torsalia.core.punish;

import com.torsalia.core.utils.UtilTime;
import com.torsalia.core.utils.UtilUUIDFetcher;

import java.util.UUID;

public class Punishment
{
    private int _id;
    private String _punisher;
    private String _reason;
    private PunishType _type;
    private boolean _removed;
    private String _remover;
    private String _removeReason;
    private int _level;
    private int _hours;
    private long _punishStart;
    private UUID _punisherUUID;

    public Punishment(int id, UUID punisher, String reason, PunishType type, boolean removed, UUID remover, String removeReason, int level, int hours, long punishStart)
    {
        this._id = id;
        // The punisher's name is looked up once, at construction; the UUID is kept as well.
        this._punisher = UtilUUIDFetcher.getUsernameFromUUID(punisher.toString());
        this._reason = reason;
        this._type = type;
        this._removed = removed;
        // The remover name is resolved only when removed is true; otherwise it stays null, and
        // remover is not read.
        this._remover = (removed ? UtilUUIDFetcher.getUsernameFromUUID(remover.toString()) : null);
        this._punisherUUID = punisher;
        this._removeReason = removeReason;
        this._level = level;
        this._hours = hours;
        this._punishStart = punishStart;
    }

    /**
     * Marks the record removed and stores who removed it and why. The boolean overload below
     * changes only the flag.
     */
    public void setRemoved(String remover, String reason) {
    	this._removeReason = reason;
    	this._remover = remover;
    	this._removed = true;
    }
    
    public int getId()
    {
        return this._id;
    }

    public UUID getPunisherUUID() {
    	return this._punisherUUID;
    }

    
    public String getPunisher()
    {
        return this._punisher;
    }

    public String getReason()
    {
        return this._reason;
    }

    public PunishType getType()
    {
        return this._type;
    }

    public boolean isRemoved()
    {
        return this._removed;
    }

    public void setRemoved(boolean removed)
    {
        this._removed = removed;
    }

    public String getRemover()
    {
        return this._remover;
    }

    public String getRemoveReason()
    {
        return this._removeReason;
    }

    public int getLevel()
    {
        return this._level;
    }

    public int getHours()
    {
        return this._hours;
    }

    public long getPunishStart()
    {
        return this._punishStart;
    }

    /**
     * A removed record is never active. Hours of -1 is active for any type. Otherwise only BAN and
     * MUTE can be active, so warnings and kicks with other hour counts are not.
     */
    public boolean isActive() {
    	if (_removed) {
    		return false;
    	} else {
    		if ((_hours == -1) && (!_removed))
    			return true;


    		if ((_type == PunishType.BAN) || (_type == PunishType.MUTE)) {
    			if (_removed) {
    				return false;
    			}

    			// Positive hours last that long from _punishStart: 24 hours is 86,400,000 ms, so a
    			// ban started 10 hours ago is still active. Zero or negative hours other than -1
    			// count as active.
    			return _hours > 0 ? !UtilTime.elapsed(_punishStart, _hours * 60L * 60L * 1000L) : true;
    		}
    	}

    	return false;
    }
}
