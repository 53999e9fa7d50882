/*
 * Holds one player's account state: rank and colour, the two currencies, prefs, friends,
 * achievements, per-game data, kit maps and level-rank progress. ClientManager fills it from the
 * database through the setters and keeps it in its name map. The XP methods move the level rank up
 * as the XP total grows and fire PlayerEarnedXPEvent, which ClientManager handles by saving the
 * rank and total. getMultiplier turns the current level rank into the factor that
 * addXPPointsWithMultiplier applies.
 */
package com.torsalia.core.account;

import com.torsalia.core.friends.FriendsList;
import com.torsalia.core.prefs.PlayerPrefs;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.ranks.SubRank;
import com.torsalia.core.stats.achievement.AchievementType;
import com.torsalia.core.stats.rank.LevelRank;
import com.torsalia.core.stats.rank.PlayerEarnedXPEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Client {
	/**
	 * Zero until setAccountId is called; neither constructor sets it.
	 */
	private int _accountId;

	private String _name;

	private UUID _uuid;

	/**
	 * Null for a Client built from a name until setPlayer runs; delete also clears it.
	 */
	private Player _player;

	/**
	 * Starts null, and getRankColor reads it when no colour override is set.
	 */
	private Rank _rank;
	private int _emeralds;
	private int _stars;

	private PlayerPrefs _prefs;
	private FriendsList _friends;

	/**
	 * Progress starts at LEVEL_0 with zero XP; addXPPoints and setLevelRankAndXP keep the rank in
	 * step with the XP total.
	 */
	private boolean _hasAuthy = false;
	private LevelRank _leagueLevelRank = LevelRank.LEVEL_0;
	private int _levelRankXpPoints = 0;

	private List<AchievementType> _achievements = new ArrayList<>();
	/**
	 * Keyed first by game and then by key within that game; ClientManager.saveData writes into
	 * this map and stores the whole map.
	 */
	private Map<String, Map<String, Object>> data = new HashMap<>();
	
	/**
	 * Once set, this overrides the rank's colour; null means getRankColor falls back to the rank.
	 */
	private ChatColor	rankColor;
	
	/**
	 * Null until setSubRanks runs; ClientManager fills it when the player joins.
	 */
	private SubRank[] subRanks;

	private Map<String, Integer> kitLevels = new HashMap<>();

	private Map<String, Integer> kitAmounts = new HashMap<>();
	
	public Client(Player player) {
		_player = player;
		_name = player.getName();
	}

	public Client(String name) {
		_name = name;
	}
	
	public void setSubRanks(SubRank[] subRank){
		subRanks = subRank;
	}
	
	/**
	 * Stores the given map itself, so later changes the caller makes to it show up here too.
	 */
	public void setKitLevels(Map<String, Integer> data) {
		this.kitLevels = data;
	}

	public Map<String, Integer> getKitLevels() {
		return this.kitLevels;
	}

	public void setKitAmounts(Map<String, Integer> data) {
		this.kitAmounts = data;
	}

	public Map<String, Integer> getKitAmounts() {
		return this.kitAmounts;
	}	
	
	public SubRank[] getSubRanks(){
		return this.subRanks;
	}
	
	public void setRankColor(ChatColor color){
		rankColor = color;
	}
	
	public ChatColor getRankColor(){
		// Copies the rank's colour on the first call and keeps it, so setRank must have run by
		// then unless setRankColor was called; a later rank change does not alter the kept colour.
		if(rankColor == null)
			rankColor = _rank.getColor();
		return rankColor;
	}

	public int getXPPoints() {
		return _levelRankXpPoints;
	}

	public void setUUID(UUID uuid) {
		_uuid = uuid;
	}

	public void setName(String name) {
		_name = name;
	}

	public UUID getUUID() {
		return _uuid;
	}

	public LevelRank getLevelRank() {
		return _leagueLevelRank;
	}

	public boolean getUsesAuthy() {
		return _hasAuthy;
	}
	
	public String getPlayerName() {
		return _name;
	}

	public Player getPlayer() {
		return _player;
	}
	
	public void setPlayer(Player player) {
		_player = player;
	}
	
	public int getAccountId() {
		return _accountId;
	}
	
	public List<AchievementType> getAchievements() {
		return _achievements;
	}
	
	/**
	 * ClientManager calls this on a Client that a newer one replaced under the same name in its
	 * map.
	 */
	public void delete() {
		_name = null;
		_player = null;
	}
	
	public void setAccountId(int accountId) {
		_accountId = accountId;
	}
	
	public void addXPPointsWithMultiplier(int xp) {
		
		// Example: 100 XP at multiplier 3 passes 300 to addXPPoints.
		int newXp = xp * getMultiplier();
		
		addXPPoints(newXp);
		
			
	}
	
	public void addXPPoints(int xp) {
		// xp is added to the total; the rank moves up past every threshold the total reaches, and
		// then, for xp above zero, an earned-XP event fires with xp.
		_levelRankXpPoints+=xp;
		// Steps one rank at a time, so a large gain can cross several thresholds in one call, and
		// it stops at the highest rank. A negative xp lowers the total but never lowers the rank.
		while(_leagueLevelRank != LevelRank.getHighestRank() && _levelRankXpPoints >= _leagueLevelRank.getNextRank().getExperiencePoints()) {
			_leagueLevelRank = _leagueLevelRank.getNextRank();
		}
		// Zero or negative amounts change the total without firing an event.
		if(xp > 0)
			Bukkit.getPluginManager().callEvent(new PlayerEarnedXPEvent(this, xp));
	}
	
	public Rank getRank() {
		return _rank;
	}
	
	public void setUsesAuthy(boolean use) {
		_hasAuthy = use;
	}
	
	public void setRank(Rank rank) {
		_rank = rank;
	}

	public void setStars(int amount) {
		_stars = amount;
	}

	public int getStars() {
		return _stars;
	}

	public void setEmeralds(int amount) {
		_emeralds = amount;
	}

	public int getEmeralds() {
		return _emeralds;
	}

	public PlayerPrefs getPlayerPrefs() {
		return _prefs;
	}

	public void setPrefs(PlayerPrefs prefs) {
		_prefs = prefs;
	}

	public void setLevelRank(LevelRank rank) {
		_leagueLevelRank = rank;
	}

	public void setLevelRankAndXP(LevelRank rank, int xp) {
		// The rank is derived from xp, so a rank stored below what xp reaches is not stepped up
		// from again.
		_leagueLevelRank = LevelRank.getRankWithXPValue(xp);
		_levelRankXpPoints = xp;		
		// Past the derived rank, at most one more step is taken, and none at or above the highest
		// rank's threshold.
		if(_leagueLevelRank == LevelRank.getHighestRank()) {
			return;
		} else if(xp >= LevelRank.getHighestRank().getExperiencePoints()) {
			return;
		} else {
			if(xp >= _leagueLevelRank.getNextRank().getExperiencePoints()) {
				_leagueLevelRank = _leagueLevelRank.getNextRank();
			}			
		}
	}

	public FriendsList getFriends() {
		return _friends;
	}

	public void setFriends(FriendsList friends) {
		_friends = friends;
	}

	public void setAchievements(List<AchievementType> achievements) {
		_achievements = achievements;
	}

	public void setData(Map<String, Map<String, Object>> data) {
		this.data = data;
	}

	public Map<String, Object> getData(String game) {
		return data.get(game);
	}

	public Map<String, Map<String, Object>> getData() {
		return data;
	}
	
	public int getMultiplier() {
		// Strips colour codes from the rank's formatted text and parses what is left as an
		// integer; Integer.valueOf throws NumberFormatException if that text is not a plain
		// number.
		int num = Integer.valueOf(net.md_5.bungee.api.ChatColor.stripColor(_leagueLevelRank.getFormatted()));
		
		// Each band of 15 adds one: 0 to 14 gives 1, 15 to 29 gives 2, and 150 and up gives 11.
		// For example, 47 falls in the 45 to 59 band and gives 4, and any negative value gives 1.
		if(num >= 0 && num < 15) {
			return 1;
		} else if(num >= 15 && num < 30) {
			return 2;
		} else if(num >= 30 && num < 45) {
			return 3;
		} else if(num >= 45 && num < 60) {
			return 4;
		} else if(num >= 60 && num < 75) {
			return 5;
		} else if(num >= 75 && num < 90) {
			return 6;
		} else if(num >= 90 && num < 105) {
			return 7;
		} else if(num >= 105 && num < 120) {
			return 8;
		} else if(num >= 120 && num < 135) {
			return 9;
		} else if(num >= 135 && num < 150) {
			return 10;
		} else if(num >= 150) {
			return 11;
		} else {
			return 1;
		}
	}
		
	public boolean hasAchievement(AchievementType type) {
		for(AchievementType ach : _achievements) {
			// Compares by reference with ==, not with equals.
			if(ach == type)
				return true;
		}
		return false;
	}
	
	
}
