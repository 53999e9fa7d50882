/*
 * Lists each achievement with a numeric id, display name, description lines and XP reward, plus
 * optional emeralds, stars, rank and hidden flag. Every listed constant uses the four-argument
 * constructor, so emeralds and stars stay 0, rank stays DEFAULT and hidden stays false. Win
 * achievements use ids 311 to 314 and kill achievements 321 to 325. getFromId maps a stored or
 * typed id back to its constant. Each constant also holds a mutable link to an Achievement.
 */
package com.torsalia.core.stats.achievement;

import com.torsalia.core.ranks.Rank;

public enum AchievementType {
    SKW_WIN_50_GAMES(311, "Winner", new String[]{"Won 50 Games of SkyWars."}, 350),
    SKW_WIN_100_GAMES(312, "Conqueror", new String[]{"Won 100 Games of SkyWars."}, 550),
    SKW_WIN_500_GAMES(313, "Emperor", new String[]{"Won 500 Games of SkyWars."}, 1550),
    SKW_WIN_1000_GAMES(314, "Sky King", new String[]{"Won 1000 Games of SkyWars."}, 2460),
    SKW_KILL_15_PLAYERS(321, "Player Murderer", new String[]{"Killed 15 Players in SkyWars."}, 100),
    SKW_KILL_50_PLAYERS(322, "Island Killer", new String[]{"Killed 50 Players in SkyWars."}, 350),
    SKW_KILL_100_PLAYERS(323, "Island Hopper", new String[]{"Killed 100 Players in SkyWars."}, 750),
    SKW_KILL_1000_PLAYERS(324, "Backstabber", new String[]{"Killed 1000 Players in SkyWars."}, 1320),
    SKW_KILL_5000_PLAYERS(325, "Sky Hunter", new String[]{"Killed 5000 Players in SkyWars."}, 6210),;

    private int id;
    private String name;
    private String[] desc;
    private int xp;
    /**
     * Since each constant is a single shared instance, this holds whichever Achievement was
     * constructed last for the type.
     */
    private Achievement achievement;
    private Rank rank = Rank.DEFAULT;
    private boolean hidden;
    private int emeralds;
    private int stars;

    AchievementType(int id, String name, String[] desc, int xp) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.xp = xp;
    }

    AchievementType(int id, String name, String[] desc, int xp, int emeralds, int stars) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.xp = xp;
        this.emeralds = emeralds;
        this.stars = stars;
    }

    AchievementType(int id, String name, String[] desc, int xp, int emeralds) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.xp = xp;
        this.emeralds = emeralds;
    }

    /**
     * This constructor marks the type hidden as well as setting its rank.
     */
    AchievementType(int id, String name, String[] desc, int xp, Rank rank) {
        this(id, name, desc, xp);
        this.hidden = true;
        this.rank = rank;
    }

    AchievementType(int id, String name, String[] desc, int xp, boolean hidden) {
        this(id, name, desc, xp);
        this.hidden = true;
    }

    public int getEmeralds() {
        return emeralds;
    }

    public int getStars() {
        return stars;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Rank getRank() {
        return rank;
    }

    public void setAchievement(Achievement ach) {
        this.achievement = ach;
    }

    public Achievement getAchievement() {
        return this.achievement;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String[] getDesc() {
        // Returns the constant's own array, not a copy.
        return desc;
    }

    /**
     * A linear scan over all constants: 311 returns SKW_WIN_50_GAMES, and an unknown id such as
     * 315 returns null.
     */
    public static AchievementType getFromId(int id) {
        for (AchievementType achType : AchievementType.values()) {
            if (achType.id == id) return achType;
        }
        return null;
    }

    public int getXP() {
        return xp;
    }
}
