package com.torsalia.core.punish;

import java.util.ArrayList;
import java.util.List;

public class PunishClient
{

    /**
     * Every punishment ever added stays here, including expired and removed ones; the query
     * methods filter by type, level or active state.
     */
    private List<Punishment> _punishments = new ArrayList<Punishment>();

    /**
     * Add a punishment to this client
     *
     * @param punishment
     */
    public void addPunishment(Punishment punishment)
    {
        _punishments.add(punishment);
    }

    /**
     * Is this client banned
     *
     * @return true if yes, false otherwise
     */
    public boolean isBanned()
    {
        // Only active bans count; an expired ban still in the list returns false.
        for (Punishment punish : _punishments)
            if (punish.getType() == PunishType.BAN && punish.isActive())
                return true;

        return false;
    }

    /**
     * Is this client muted
     *
     * @return true if yes, false otherwise
     */
    public boolean isMuted()
    {
        for (Punishment punish : _punishments)
            if (punish.getType() == PunishType.MUTE && punish.isActive())
                return true;

        return false;
    }

    /**
     * Get all the punishments from this client based on the type { @see PunishType }
     *
     * @param type
     * @param activeOnly only include active punishments
     * @return a list of punishments of the parameter specified, or if none found an empty one
     *
     */
    public List<Punishment> getAllPunishmentsByType(PunishType type, boolean activeOnly)
    {
        // A new list is built each call, so changing the result does not touch this client's
        // punishments.
        List<Punishment> punishments = new ArrayList<Punishment>();

        for (Punishment punish : _punishments)
            if (punish.getType() == type)
                if (activeOnly)
                {
                    if (punish.isActive())
                        punishments.add(punish);
                }
                else
                {
                    punishments.add(punish);
                }
        return punishments;
    }
    
    /**
     * Get all the punishments from this client based on the level that
     * they were given.
     *
     * @param level
     * @param activeOnly only include active punishments
     * @return a list of punishments of the level specified, or if none found an empty one
     *
     */
    public List<Punishment> getAllPunishmentsByLevel(int level, boolean activeOnly)
    {
        // Returns an empty list when no punishment matches; removed punishments are still included
        // here.
        List<Punishment> punishments = new ArrayList<Punishment>();

        for (Punishment punish : _punishments)
            if (punish.getLevel() == level)
                if (activeOnly)
                {
                    if (punish.isActive())
                        punishments.add(punish);
                }
                else
                {
                    punishments.add(punish);
                }
        return punishments;
    }

    /**
     * Get all player punishments
     *
     * @return a list of all player punishments
     */
    public List<Punishment> getAllPunishments()
    {
        // This returns the stored list itself, so changes made by the caller change this client's
        // punishments.
        return _punishments;
    }
}
