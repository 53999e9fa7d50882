/*
 * Stores and loads a game server's player and server data in MySQL through plain JDBC. This covers
 * accounts and currencies, ranks, level ranks, achievements, kits, stats, preferences,
 * punishments, NPCs, news, chat filter words and API keys. Every data method opens its own
 * connection through getConnection and closes it in a finally block, and most first issue CREATE
 * TABLE IF NOT EXISTS so they work on an empty database. Several tables keep a per-player list as
 * one delimited string, such as ",3,7" for achievement ids or "sword;2;1;:" for kits, and the
 * methods that write and read each string must agree on its form. The synchronous methods block
 * the calling thread and mostly turn any failure into a bare RuntimeException. saveRank,
 * saveStars, saveEmeralds, addPunishment, removePunishment, fillPrefs and updatePref do their work
 * on a scheduler async task, and those taking a Callback hand it the outcome on the main server
 * thread.
 */
package com.torsalia.core.database;

import com.comphenix.protocol.wrappers.WrappedSignedProperty;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.npc.DatabaseNPC;
import com.torsalia.core.punish.PunishClient;
import com.torsalia.core.punish.PunishType;
import com.torsalia.core.punish.Punishment;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.ranks.SubRank;
import com.torsalia.core.stats.achievement.Achievement;
import com.torsalia.core.stats.achievement.AchievementManager;
import com.torsalia.core.stats.achievement.AchievementType;
import com.torsalia.core.stats.rank.LevelRank;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilLocation;
import com.torsalia.core.utils.UtilString;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings({ "deprecation", "resource" })
public class Database {
	// Settings for the MySQL URL and login used by getConnection; only the constructor assigns
	// them.
	private String _address;
	private String _username;
	private String _password;
	private String _databaseName;
	// Supplies the SQLite file's data folder and the logger, and is the plugin that every
	// scheduled async and main-thread task here is registered under.
	private JavaPlugin _plugin;

	// Filled only by saveAchievementData and keyed by the achievement type id. An entry is added
	// only for an achievement whose row that call inserted; an achievement already in the table is
	// not added.
	private Map<Integer, Achievement> achievementMap = new HashMap<Integer, Achievement>();

	// Only stores the settings. No connection is opened until a method asks for one, so wrong
	// credentials surface on first use, not here.
	public Database(String address, String username, String password, String databaseName, JavaPlugin plugin) {
		_address = address;
		_username = username;
		_password = password;
		_databaseName = databaseName;
		_plugin = plugin;
	}

	public Connection getConnection() {
		try {
			return DriverManager.getConnection("jdbc:mysql://" + _address + "/" + _databaseName, _username, _password);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Opens a SQLite connection to db.db in the plugin's data folder, first creating the empty
	// file when it is missing. A failed file creation is only logged, and the connection is still
	// attempted. Any failure while loading the driver class or connecting prints the trace and
	// returns null. The caller owns and must close the connection.
	public Connection getLiteConnection() {
		if (!(new File(_plugin.getDataFolder(), "db.db")).exists()) {
			try {
				(new File(_plugin.getDataFolder(), "db.db")).createNewFile();
			} catch (IOException e) {
				_plugin.getLogger().log(Level.SEVERE, "File write error: " + "db.db");
			}
		}

		try {
			// Loads the SQLite JDBC driver class by name so DriverManager can resolve the
			// jdbc:sqlite: URL; a missing driver lands in the catch and yields null.
			Class.forName("org.sqlite.JDBC");
			return DriverManager
					.getConnection("jdbc:sqlite:" + new File(_plugin.getDataFolder(), "db.db"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Writes each game's stats for the player to StatsTable, aiming at one row per player and
	// game: existing rows are updated and the rest are inserted. Each game map is flattened into
	// the key:value text form that getStatsJSONData parses. Runs synchronously on the caller's
	// thread; any failure prints its trace and throws a RuntimeException with no cause.
	public void setStatsJSONData(Player player, Map<String, Map<String, Object>> data) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS StatsTable (id INT NOT NULL, uuid VARCHAR(36), game VARCHAR(1000), jsondata VARCHAR(20000), PRIMARY KEY (id));");
			// Selects the whole table, every player's rows. The filtering by uuid happens in Java
			// below, so the work grows with the table, not with this player's data.
			statement = connection.prepareStatement("SELECT * FROM `StatsTable`;");
			// The CREATE executes before the SELECT, so the first call on an empty database finds
			// the table.
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			// The games this player already has a row for; only the others are inserted below.
			List<String> done = new ArrayList<String>();
			// Runs once per row in the table, whoever owns it, and each pass issues an UPDATE for
			// every game in data, limited in SQL to this player's uuid and that game. With 5 rows
			// in the table and 2 games in data, 10 UPDATEs run. An UPDATE for a game the player
			// has no row for changes nothing.
			while (result.next()) {
				// Only rows owned by this player add their game to done, which later keeps those
				// games from being inserted again.
				if (player.getUniqueId().toString().equals(result.getString("uuid")))
					done.add(result.getString("game"));
				for (String sub : data.keySet()) {
					tableInsertion = connection
							.prepareStatement("UPDATE StatsTable SET jsondata = ? WHERE uuid = ? AND game = ?;");
					StringBuilder dat = new StringBuilder();

					Map<String, Object> subdata = data.get(sub);
					for (String key : subdata.keySet()) {
						Object value = subdata.get(key);
						// Every entry ends with a comma, so {kills=3, wins=1} becomes
						// kills:3,wins:1, in HashMap iteration order. Values go through toString,
						// so getStatsJSONData gets text back, not the original type.
						dat.append(key + ":" + value + ",");
					}

					tableInsertion.setString(1, dat.toString());
					tableInsertion.setString(2, player.getUniqueId().toString());
					tableInsertion.setString(3, sub);
					tableInsertion.executeUpdate();
				}
			}

			// The loop ends only after next() has reported no more rows, so next() reports no row
			// here too and the insert step runs on each call that reaches it.
			if (!result.next()) {
				for (String sub : data.keySet()) {
					// Games found in an existing row for this player were handled by the UPDATEs
					// above. Only games new to the player get a row, so repeated calls do not
					// duplicate a player's game rows.
					if (done.contains(sub))
						continue;
					tableInsertion = connection
							.prepareStatement("INSERT INTO StatsTable (uuid,game,jsondata) VALUES (?,?,?);");
					StringBuilder dat = new StringBuilder();

					Map<String, Object> subdata = data.get(sub);
					for (String key : subdata.keySet()) {
						Object value = subdata.get(key);
						dat.append(key + ":" + value + ",");
					}

					// Parameters are bound by index, so these out-of-order calls still map 1 to
					// uuid, 2 to game and 3 to the flattened data.
					tableInsertion.setString(3, dat.toString());
					tableInsertion.setString(1, player.getUniqueId().toString());
					tableInsertion.setString(2, sub);
					tableInsertion.executeUpdate();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The new RuntimeException carries no message or cause, so the printed stack trace
			// just above is the only record of what failed. The same pattern recurs in most
			// synchronous methods below.
			throw new RuntimeException();
		} finally {
			// Each resource is closed in its own try so one failing close does not skip the rest,
			// with the connection closed last. The methods below repeat this block.
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Reads the player's StatsTable rows back into game -> (key -> value). All values come back as
	// Strings, whatever type was saved. A row whose data has an element without ':' throws
	// ArrayIndexOutOfBoundsException, which is rethrown as a RuntimeException. If two rows share a
	// game, the later row replaces the earlier one.
	public Map<String, Map<String, Object>> getStatsJSONData(Player player) {
		Map<String, Map<String, Object>> data = new HashMap<String, Map<String, Object>>();
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS StatsTable (id INT NOT NULL, uuid VARCHAR(36), game VARCHAR(1000), jsondata VARCHAR(20000), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `StatsTable`;");
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			while (result.next()) {
				// The SELECT answers every player's rows; only this player's are read.
				if (!player.getUniqueId().toString().equals(result.getString("uuid")))
					continue;
				Map<String, Object> subdata = new HashMap<String, Object>();
				// The stored text ends with a comma, and split drops trailing empty strings, so
				// kills:3,wins:1, yields exactly the two elements kills:3 and wins:1.
				String[] json = result.getString("jsondata").split(",");

				for (int i = 0; i < json.length; i++) {
					// Only the text between the first and second colon is kept as the value, so a
					// stored element time:12:30 reads back as key time with value 12.
					String[] pair = json[i].split(":");
					String key = pair[0];
					String value = pair[1];
					subdata.put(key, value);
				}
				data.put(result.getString("game"), subdata);
			}
			// A player with no rows gets an empty map; nothing is inserted on read.
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Returns the apikey column of whichever row the SELECT yields first, with no ORDER BY, or an
	// empty string when the table holds no row. Nothing in this class writes that table. Any
	// failure becomes a RuntimeException.
	public String getMinecraftMarketAPIKey() {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS MinecraftMarketAPIKey (id INT NOT NULL, apikey VARCHAR(32), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `MinecraftMarketAPIKey`;");
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (!result.next()) {
				return "";
			}
			return result.getString("apikey");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Reads the SelectedKit table but returns a map holding only the first row the SELECT yields,
	// uuid to kit, whoever that row belongs to. An empty table gives the empty map from the return
	// after the finally block.
	public HashMap<String, String> getSelectedKit() {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS SelectedKit (id INT NOT NULL, uuid VARCHAR(100), kit VARCHAR(36), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `SelectedKit`;");
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				HashMap<String, String> kits = new HashMap<String, String>();
				kits.put(result.getString("uuid"), result.getString("kit"));
				return kits;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return new HashMap<String, String>();
	}

	// Stores an achievement's definition the first time its type id is seen. If a row with that id
	// already exists, nothing is written, so later changes to the name, description or XP in code
	// do not reach the table. The description lines are joined with commas, so lines Win once and
	// Win twice are stored as Win once,Win twice.
	public void saveAchievementData(Achievement achievement) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS AchievementTable (id INT NOT NULL, name VARCHAR(255), description VARCHAR(10000), xp INT(7), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `AchievementTable` WHERE id=?;");
			statement.setInt(1, achievement.getType().getId());
			tableCreation.executeUpdate();
			result = statement.executeQuery();
			if (result.next()) {
			} else {
				tableInsertion = connection
						.prepareStatement("INSERT INTO `AchievementTable` (id,name,description,xp) VALUES (?,?,?,?);");
				tableInsertion.setInt(1, achievement.getType().getId());
				tableInsertion.setString(2, achievement.getType().getName());
				// Starts from the first line, so an achievement with an empty description array
				// throws ArrayIndexOutOfBoundsException, which surfaces as a RuntimeException.
				String desc = achievement.getDesc()[0];
				for (int i = 1; i < achievement.getDesc().length; i++) {
					desc = desc + "," + achievement.getDesc()[i];
				}
				tableInsertion.setString(3, desc);
				tableInsertion.setInt(4, achievement.getXP());
				tableInsertion.executeUpdate();
				// The cache is updated only after the INSERT has succeeded; an exception above
				// leaves it untouched.
				achievementMap.put(achievement.getType().getId(), achievement);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Returns the types of the achievements in the player's history, adding an Achievement to
	// manager.achievements for any id the cache lacks. A player with no row gets one with an empty
	// history, which is read back once to confirm the insert, and an empty list is returned. Any
	// failure, including a non-numeric id, becomes a RuntimeException.
	public List<AchievementType> getAchievements(UUID uuid, AchievementManager manager) {
		List<AchievementType> achievements = new ArrayList<AchievementType>();
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS PlayerAchievementTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), history VARCHAR(10000), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `PlayerAchievementTable` WHERE uuid=?;");
			statement.setString(1, uuid.toString());
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				// A null history column counts as no achievements and leaves the manager's cache
				// as it is.
				if (result.getString("history") == null) {
					return achievements;
				}
				String[] split = result.getString("history").split(",");
				// Starts at 1 because the history strings written in this class begin with a
				// comma: ",3,7" splits into "", "3" and "7", giving ids 3 and 7. A history without
				// the leading comma would lose its first id here. The empty history inserted below
				// splits to one empty element, so the loop does not run.
				for (int i = 1; i < split.length; i++) {
					// On a cache miss, the type comes from AchievementType.getFromId, and a new
					// Achievement for it is cached under the same id, so later calls take the else
					// branch.
					if (manager.achievements.get(Integer.valueOf(split[i])) == null) {
						achievements.add(AchievementType.getFromId(Integer.valueOf(split[i]).intValue()));
						manager.achievements.put(Integer.valueOf(split[i]), new Achievement(AchievementType.getFromId(Integer.valueOf(split[i]))));
					} else {
						achievements.add(manager.achievements.get(Integer.valueOf(split[i])).getType());
					}
				}
				return achievements;
			}
			// Reached only when the player has no row. The empty history written here is what
			// achieved() later appends to, giving ",5" for id 5.
			tableInsertion = connection.prepareStatement("INSERT INTO `PlayerAchievementTable` (uuid,history) values (?,?);");
			tableInsertion.setString(1, uuid.toString());
			tableInsertion.setString(2, "");
			tableInsertion.executeUpdate();

			// The first cursor is closed before the same prepared query is run again to confirm
			// that the inserted row exists.
			result.close();
			result = statement.executeQuery();
			if (result.next()) {
				return achievements;
			}
			// Thrown inside the try, so the catch below prints it and throws a fresh
			// RuntimeException in its place.
			throw new RuntimeException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	// Reads the player's kit history into kit name -> (level -> amount), from the form saveKits
	// writes. For example, sword;2;1;:bow;1;3;: gives sword {2=1} and bow {1=3}. A player with no
	// row gets an empty map, and no row is created; a null history throws and becomes a
	// RuntimeException.
	public Map<String, Map<Integer, Integer>> getKits(Client client) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		Map<String, Map<Integer, Integer>> kits = new HashMap<String, Map<Integer, Integer>>();
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS PlayerKitTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), history VARCHAR(10000), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `PlayerKitTable` WHERE uuid=?;");
			statement.setString(1, client.getPlayer().getUniqueId().toString());
			
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				String history = result.getString("history");
				// Trailing empty pieces are dropped by split, so the final colon adds no entry.
				for (String kitData : history.split(":")) {
					String[] args = kitData.split(";");
					// The trailing semicolon of each entry also yields no element, so a
					// well-formed entry has exactly 3 parts. Any other shape is skipped silently,
					// while a non-numeric level or amount throws NumberFormatException.
					if (args.length == 3) {
						String name = args[0];
						String level = args[1];
						String amount = args[2];
						Map<Integer, Integer> data = new HashMap<Integer, Integer>();
						data.put(Integer.parseInt(level), Integer.parseInt(amount));
						// Each entry builds a fresh one-entry map, so when a kit name appears more
						// than once only the last entry read is kept.
						kits.put(name, data);
					}
				}
				return kits;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return kits;
	}
	
	// Reads the player's colon-separated sub-rank names and resolves each through
	// SubRank.getSubRank, in stored order. A player with no row gets an empty list, and no row is
	// created. A null ranks column throws and becomes a RuntimeException.
	public List<SubRank> getSubRanks(Client client) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		List<SubRank> ranks = new ArrayList<SubRank>();
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS SubRankTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), ranks VARCHAR(10000), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `SubRankTable` WHERE uuid=?;");
			statement.setString(1, client.getPlayer().getUniqueId().toString());
			
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				String history = result.getString("ranks");
				for (String rankData : history.split(":")) {
					ranks.add(SubRank.getSubRank(rankData));
				}
				return ranks;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return ranks;
	}
	
	// Replaces the player's whole kit history with the contents of data, so any kit or level
	// missing from data is gone from storage afterwards. A player without a row gets one inserted.
	// Runs synchronously; failures become a RuntimeException.
	public void saveKits(UUID uuid, Map<String, Map<Integer, Integer>> data) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS PlayerKitTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), history VARCHAR(10000), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `PlayerKitTable` WHERE uuid=?;");
			statement.setString(1, uuid.toString());
			
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			
			StringBuilder dat = new StringBuilder();

			// Writes one kit;level;amount;: entry per level of each kit, in map order. For
			// example, {sword={2=1, 3=4}} becomes sword;2;1;:sword;3;4;:, the form getKits parses.
			for (String kit : data.keySet()) {
				for (int level : data.get(kit).keySet()) {
					dat.append(kit);
					dat.append(";");
					dat.append(level);
					dat.append(";");
					dat.append(data.get(kit).get(level));
					dat.append(";");
					dat.append(":");
				}
			}
			
			// The UPDATE is prepared first and swapped for the INSERT when the SELECT found no
			// row, so exactly one of the two statements is executed.
			tableInsertion = connection.prepareStatement("UPDATE `PlayerKitTable` SET history = ? WHERE uuid = ?;");
			if (!result.next()) {
				tableInsertion = connection.prepareStatement("INSERT INTO `PlayerKitTable` (uuid,history) VALUES (?,?);");
				tableInsertion.setString(1, uuid.toString());
				tableInsertion.setString(2, dat.toString());
			} else {
				tableInsertion.setString(1, dat.toString());
				tableInsertion.setString(2, uuid.toString());
			}
			tableInsertion.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Returns true if the id is already in the player's history. Otherwise it records the id and
	// returns false. The check matches whole comma-separated ids, so 1 is not found in ",12".
	public boolean achieved(Client client, AchievementType achievement) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS PlayerAchievementTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), history VARCHAR(10000), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `PlayerAchievementTable` WHERE uuid=?;");
			statement.setString(1, client.getPlayer().getUniqueId().toString());
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				if (("," + result.getString("history") + ",").contains("," + achievement.getId() + ",")) {
					return true;
				}
				String currentHistory = result.getString("history");
				// Appends with a leading comma: history ",3" becomes ",3,5" for id 5, and the
				// empty history created by getAchievements becomes ",5".
				String nextHistory = currentHistory + "," + achievement.getId();
				tableInsertion = connection.prepareStatement("UPDATE `PlayerAchievementTable` SET history = ? WHERE uuid = ?;");
				tableInsertion.setString(1, nextHistory);
				tableInsertion.setString(2, client.getPlayer().getUniqueId().toString());
				tableInsertion.executeUpdate();
				return false;
			} 
			// If the player has no row, one is created with ","+id as the whole history, the form
			// getAchievements reads. The row is then re-read to confirm the insert before returning
			// false.
			tableInsertion = connection.prepareStatement("INSERT INTO `PlayerAchievementTable` (uuid,history) values (?,?);");
			tableInsertion.setString(1, client.getPlayer().getUniqueId().toString());
			tableInsertion.setString(2, "," + achievement.getId());
			tableInsertion.executeUpdate();
			
			result.close();
			result = statement.executeQuery();
			if (result.next()) {
				return false;
			}
			throw new RuntimeException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Takes the id out of the player's history, which is written back in the form achieved()
	// appends to: ",311,312".
	public void removeAchievement(Client client, AchievementType achievement) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			// This method does not create the table, so on a database without
			// PlayerAchievementTable the SELECT fails and the call throws a RuntimeException.
			statement = connection.prepareStatement("SELECT * FROM `PlayerAchievementTable` WHERE uuid=?;");
			statement.setString(1, client.getPlayer().getUniqueId().toString());
			result = statement.executeQuery();
			// A player with no row, or with a null history, is left untouched and nothing is
			// written.
			if (result.next() && result.getString("history") != null) {
				StringBuilder nextHistory = new StringBuilder();
				for (String id : result.getString("history").split(",")) {
					// Dropping empty pieces discards the leading comma and any doubled commas, and
					// every copy of the id is removed: ",3,5,3" without 3 becomes ",5". Removing
					// the only id leaves an empty string, which getAchievements reads as no
					// achievements.
					if (!id.isEmpty() && !id.equals(achievement.getId() + ""))
						nextHistory.append("," + id);
				}
				tableInsertion = connection.prepareStatement("UPDATE `PlayerAchievementTable` SET history = ? WHERE uuid = ?;");
				tableInsertion.setString(1, nextHistory.toString());
				tableInsertion.setString(2, client.getPlayer().getUniqueId().toString());
				tableInsertion.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Returns the player's stored API key, creating and storing one on the first call. After an
	// insert the key is read back from the table, so the returned value is exactly what was
	// stored. Any failure becomes a RuntimeException.
	public String generateAPIKey(Player player) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS APIKeyTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), apikey VARCHAR(124), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `APIKeyTable` WHERE uuid=?;");
			statement.setString(1, player.getUniqueId().toString());
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				return result.getString("apikey");
			} 
			tableInsertion = connection.prepareStatement("INSERT INTO `APIKeyTable` (uuid,apikey) values (?,?);");
			tableInsertion.setString(1, player.getUniqueId().toString());
			String key = UtilString.generateString(123, true, true);
			// The generated string loses its first character before being stored, so the stored
			// key is one character shorter than what generateString returned.
			key = key.substring(1);
			tableInsertion.setString(2, key);
			tableInsertion.executeUpdate();
			
			// Closes the first cursor and runs the same SELECT again, so the returned key comes
			// from the database rather than the local variable. If no row is found, the
			// RuntimeException below is caught and replaced by a new one.
			result.close();
			result = statement.executeQuery();
			if (result.next()) {
				return result.getString("apikey");
			}
			throw new RuntimeException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Loads the player's level rank and XP into the client, creating a LEVEL_0 row with 0 XP when
	// none exists. Runs synchronously and turns any failure into a RuntimeException.
	public void fetchLevelRankData(Client client) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS StatsLevelTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), levelRank VARCHAR(100), xpPoints INT(7), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `StatsLevelTable` WHERE uuid=?;");
			statement.setString(1, client.getUUID().toString());
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				// LevelRank.valueOf needs the stored text to match an enum constant name exactly.
				// Any other text throws IllegalArgumentException, which becomes a RuntimeException
				// and leaves the client unchanged.
				client.setLevelRankAndXP(LevelRank.valueOf(result.getString("levelRank")), result.getInt("xpPoints"));
			} else {
				tableInsertion = connection.prepareStatement("INSERT INTO `StatsLevelTable` (uuid,levelRank,xpPoints) values (?,?,?);");
				tableInsertion.setString(1, client.getUUID().toString());
				tableInsertion.setString(2, LevelRank.LEVEL_0.toString());
				tableInsertion.setInt(3, 0);
				tableInsertion.executeUpdate();
				
				// The row is read back only to confirm the insert. The client then gets the same
				// defaults that were inserted, not values read from the row.
				result.close();
				result = statement.executeQuery();
				if (result.next()) {
					client.setLevelRank(LevelRank.LEVEL_0);
					client.addXPPoints(0);
				} else {
					throw new RuntimeException();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Writes rank and XP for a player who already has a row. A player without one gets a new row
	// holding LEVEL_0 and 0 XP instead of the rank and xp passed in, so only a second call stores
	// those values.
	public void setLevelRank(UUID uuid, LevelRank rank, int xp) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion1 = null;
		PreparedStatement tableInsertion2 = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS StatsLevelTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), levelRank VARCHAR(100), xpPoints INT(7), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `StatsLevelTable` WHERE uuid = ?;");
			statement.setString(1, uuid.toString());
			
			tableCreation.executeUpdate();
			result = statement.executeQuery();
			if (result.next()) {
				// Rank and XP are written by two separate UPDATEs. Under JDBC's default
				// auto-commit each commits on its own, so a failure in the second leaves the new
				// rank stored beside the old XP.
				tableInsertion1 = connection.prepareStatement("UPDATE `StatsLevelTable` SET levelRank = ? WHERE uuid = ?;");
				tableInsertion1.setString(1, rank.toString());
				tableInsertion1.setString(2, uuid.toString());
				tableInsertion1.executeUpdate();
				
				tableInsertion2 = connection.prepareStatement("UPDATE `StatsLevelTable` SET xpPoints = ? WHERE uuid = ?;");
				tableInsertion2.setInt(1, xp);
				tableInsertion2.setString(2, uuid.toString());
				tableInsertion2.executeUpdate();
			} else {
				tableInsertion1 = connection.prepareStatement("INSERT INTO `StatsLevelTable` (uuid,levelRank,xpPoints) VALUES (?,?,?);");
				tableInsertion1.setString(1, uuid.toString());
				tableInsertion1.setString(2, LevelRank.LEVEL_0.toString());
				tableInsertion1.setInt(3, 0);
				tableInsertion1.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion1 != null) {
				try {
					tableInsertion1.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableInsertion2 != null) {
				try {
					tableInsertion2.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Returns the player's bonus state under the keys lastClaimed (Long), leftover (Integer) and
	// nextClaimTime (Long), so callers must cast the Object values to those types. A player
	// without a row gets one inserted with all three at zero, and the same zeros are returned
	// without re-reading the row. Failures become a RuntimeException.
	public HashMap<Object, Object> retrieveBonusData(UUID uuid) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS BonusTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), lastClaimed LONG, leftover INT(7), nextClaimTime LONG, PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `BonusTable` WHERE uuid=?;");
			statement.setString(1, uuid.toString());
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				map.put("lastClaimed", Long.valueOf(result.getLong("lastClaimed")));
				map.put("leftover", Integer.valueOf(result.getInt("leftover")));
				map.put("nextClaimTime", Long.valueOf(result.getLong("nextClaimTime")));
			} else {
				tableInsertion = connection.prepareStatement("INSERT INTO `BonusTable` (uuid,lastClaimed,leftover,nextClaimTime) values (?,?,?,?);");
				tableInsertion.setString(1, uuid.toString());
				tableInsertion.setLong(2, 0L);
				tableInsertion.setInt(3, 0);
				tableInsertion.setLong(4, 0L);
				tableInsertion.executeUpdate();
				map.put("lastClaimed", Long.valueOf(0L));
				map.put("leftover", Integer.valueOf(0));
				map.put("nextClaimTime", Long.valueOf(0L));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return map;
	}

	// Loads the account row for uuid into the client: rank, account id, stars and emeralds. A
	// missing row is created with rank DEFAULT and zero of each currency. Runs synchronously; any
	// failure becomes a RuntimeException.
	public void fillClient(Client client, UUID uuid) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS AccountTable (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), emeralds INT, stars INT, rank VARCHAR(8000), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `AccountTable` WHERE uuid=?;");
			statement.setString(1, uuid.toString());
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (result.next()) {
				// Rank.valueOf runs first, so stored text that is not a Rank constant name throws
				// before any setter has changed the client.
				client.setRank(Rank.valueOf(result.getString("rank")));
				client.setAccountId(result.getInt("id"));
				client.setStars(result.getInt("stars"));
				client.setEmeralds(result.getInt("emeralds"));
			} else {
				tableInsertion = connection.prepareStatement("INSERT INTO `AccountTable` (uuid,emeralds,stars,rank) values (?,?,?,?);");
				tableInsertion.setString(1, uuid.toString());
				tableInsertion.setInt(2, 0);
				tableInsertion.setInt(3, 0);
				tableInsertion.setString(4, Rank.DEFAULT.toString());
				tableInsertion.executeUpdate();
				
				// The row is read back because its id is assigned by AUTO_INCREMENT and is only
				// known after the insert; that id becomes the client's account id.
				result.close();
				result = statement.executeQuery();
				if (result.next()) {
					client.setRank(Rank.DEFAULT);
					client.setStars(0);
					client.setEmeralds(0);
					client.setAccountId(result.getInt("id"));
				} else {
					throw new RuntimeException();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Loads every NPC row into a map keyed by the entity id in the eid column. Locations are
	// parsed with UtilLocation.strToLoc, the counterpart of the locToStr used in setNPCData. Rows
	// sharing an eid collapse into one entry, and the last row read wins. Any failure becomes a
	// RuntimeException.
	public Map<Integer, DatabaseNPC> fetchNPCData() {
		Map<Integer, DatabaseNPC> npcs = new HashMap<Integer, DatabaseNPC>();
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS NpcTable (id INT NOT NULL AUTO_INCREMENT, name VARCHAR(255), location VARCHAR(124), skinValue VARCHAR(3000), skinSig VARCHAR(3000), type INT(7), data VARCHAR(1000), eid INT(7), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `NpcTable`;");
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			while (result.next()) {
				DatabaseNPC npc = new DatabaseNPC(result.getString("name"), UtilLocation.strToLoc(result.getString("location")), result.getString("skinValue"), result.getString("skinSig"), result.getInt("type"), result.getString("data"), result.getInt("eid"));
				npcs.put(Integer.valueOf(npc.getEntityID()), npc);
			}
			return npcs;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Deletes every NpcTable row whose eid matches the NPC's entity id, not its row id. The NPC is
	// despawned only after the delete succeeds; if the delete throws, the NPC stays spawned and a
	// RuntimeException is thrown.
	public void deleteNPCData(DatabaseNPC npc) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS NpcTable (id INT NOT NULL AUTO_INCREMENT, name VARCHAR(255), location VARCHAR(124), skinValue VARCHAR(3000), skinSig VARCHAR(3000), type INT(7), data VARCHAR(1000), eid INT(7), PRIMARY KEY (id));");
			statement = connection.prepareStatement("DELETE FROM `NpcTable` WHERE eid = ?;");
			tableCreation.executeUpdate();
			statement.setInt(1, npc.getEntityID());
			statement.executeUpdate();
			npc.despawn();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Inserts a new NpcTable row for the NPC without looking for an existing one, so saving the
	// same NPC twice stores two rows, which fetchNPCData later collapses by eid. The skin value
	// and signature come from the first textures property of the NPC's profile. If the profile has
	// none, the iterator call fails and a RuntimeException is thrown.
	public void setNPCData(DatabaseNPC npc, Map<Integer, DatabaseNPC> npcs) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS NpcTable (id INT NOT NULL AUTO_INCREMENT, name VARCHAR(255), location VARCHAR(124), skinValue VARCHAR(3000), skinSig VARCHAR(3000), type INT(7), data VARCHAR(1000), eid INT(7), PRIMARY KEY (id));");
			statement = connection.prepareStatement("INSERT INTO `NpcTable` (name,location,skinValue,skinSig,type,data,eid) values (?,?,?,?,?,?,?);");
			tableCreation.executeUpdate();
			statement.setString(1, npc.getProfile().getName());
			statement.setString(2, UtilLocation.locToStr(npc.getLocation()));
			Iterator<WrappedSignedProperty> iteration = npc.getProfile().getProperties().get("textures").iterator();
			WrappedSignedProperty signedProperty = iteration.next();
			System.out.println("Skin Value: " + signedProperty.getValue());
			System.out.println("Skin Sig: " + signedProperty.getSignature());
			statement.setString(3, signedProperty.getValue());
			statement.setString(4, signedProperty.getSignature());
			statement.setInt(5, npc.getType());
			statement.setString(6, npc.getData());
			statement.setInt(7, npc.getEntityID());
			statement.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Appends one news row holding the text and the toString names of color and style. The
	// database assigns the id that fetchNewsIDs returns and removeNews takes. Failures become a
	// RuntimeException.
	public void addNews(BarStyle style, BarColor color, String text) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS NewsTable (id INT NOT NULL AUTO_INCREMENT, title VARCHAR(255), color VARCHAR(30), style VARCHAR(50), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `NewsTable`;");
			tableCreation.executeUpdate();

			tableInsertion = connection.prepareStatement("INSERT INTO `NewsTable` (title,color,style) VALUES (?,?,?);");
			tableInsertion.setString(1, text);
			tableInsertion.setString(2, color.toString());
			tableInsertion.setString(3, style.toString());
			tableInsertion.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Returns every news row as id -> title; color and style are not read.
	public Map<Integer, String> fetchNewsIDs() {
		Map<Integer, String> map = new HashMap<Integer, String>();
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS NewsTable (id INT NOT NULL AUTO_INCREMENT, title VARCHAR(255), color VARCHAR(30), style VARCHAR(50), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `NewsTable`;");
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			while (result.next()) {
				map.put(Integer.valueOf(result.getInt("id")), result.getString("title"));
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Returns false without writing when no news row has the id; otherwise it deletes the row and
	// returns true after the finally block. A database failure throws a RuntimeException rather
	// than returning false.
	public boolean removeNews(int id) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS NewsTable (id INT NOT NULL AUTO_INCREMENT, title VARCHAR(255), color VARCHAR(30), style VARCHAR(50), PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `NewsTable` WHERE id = ?;");
			statement.setInt(1, id);
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			if (!result.next()) {
				return false;
			}
			tableInsertion = connection.prepareStatement("DELETE FROM `NewsTable` WHERE id = ?;");
			tableInsertion.setInt(1, id);
			tableInsertion.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return true;
	}

	// Sets the player's rank on an async task and returns at once; the callback later gets true or
	// false on the main thread. When no account row matched, one is inserted with the given rank
	// and zero emeralds and stars. Any exception yields false.
	public void saveRank(final Callback<Boolean> callback, final UUID uuid, final Rank rank) {
		Bukkit.getServer().getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				PreparedStatement statement = null;
				PreparedStatement insertDatabase = null;
				try {
					connection = getConnection();
					statement = connection.prepareStatement("UPDATE `AccountTable` SET rank=? WHERE uuid=?;");
					statement.setString(1, rank.toString());
					statement.setString(2, uuid.toString());
					int updated = statement.executeUpdate();
					boolean success = false;

					// Zero updated rows is taken to mean that no account row exists for uuid, so a
					// fresh one is inserted, and its insert count decides success.
					if (updated == 0) {
						insertDatabase = connection.prepareStatement("INSERT INTO `AccountTable` (uuid,emeralds,stars,rank) values (?,?,?,?);");
						insertDatabase.setString(1, uuid.toString());
						insertDatabase.setInt(2, 0);
						insertDatabase.setInt(3, 0);
						insertDatabase.setString(4, rank.toString());
						updated = insertDatabase.executeUpdate();
					} else {
						// Any positive count is folded to 1, so an UPDATE that matched several
						// rows for the same uuid still reports success.
						updated = 1;
					}
					if (updated == 1) {
						success = true;
					}

					final boolean clientSuccess = success;
					// The callback is posted to the main thread with runTask because this code
					// runs on a scheduler worker thread. The flag is copied to a final local
					// because success is reassigned and the anonymous class can capture only final
					// or effectively final variables.
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(clientSuccess));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(false));
						}
					});
				} finally {
					if (insertDatabase != null) {
						try {
							insertDatabase.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (statement != null) {
						try {
							statement.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (connection != null) {
						try {
							connection.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
	}

	// Changes the player's stars on an async task: ADD adds the amount, TAKE subtracts it, and any
	// other type sets the balance to it. With 10 stored, ADD 5 gives 15, TAKE 5 gives 5, and a set
	// of 5 gives 5. The callback gets the outcome on the main thread, and false on any exception.
	public void saveStars(final Callback<Boolean> callback, final UUID uuid, final int stars, final ClientManager.UpdateCurrencyType type) {
		Bukkit.getServer().getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				PreparedStatement statement = null;
				PreparedStatement insertDatabase = null;
				try {
					connection = getConnection();
					if (type == ClientManager.UpdateCurrencyType.ADD) {
						statement = connection.prepareStatement("UPDATE `AccountTable` SET stars = stars + ? WHERE uuid=?;");
					} else if (type == ClientManager.UpdateCurrencyType.TAKE) {
						statement = connection.prepareStatement("UPDATE `AccountTable` SET stars = stars - ? WHERE uuid=?;");
					} else {
						statement = connection.prepareStatement("UPDATE `AccountTable` SET stars=? WHERE uuid=?;");
					}
					statement.setInt(1, stars);
					statement.setString(2, uuid.toString());
					int updated = statement.executeUpdate();
					boolean success = false;

					// When no account row matched, the new row starts with the given amount
					// whatever the type. A TAKE of 3 for a player without a row therefore stores 3
					// stars, with zero emeralds and rank DEFAULT.
					if (updated == 0) {
						insertDatabase = connection.prepareStatement("INSERT INTO `AccountTable` (uuid,emeralds,stars,rank) values (?,?,?,?);");
						insertDatabase.setString(1, uuid.toString());
						insertDatabase.setInt(2, 0);
						insertDatabase.setInt(3, stars);
						insertDatabase.setString(4, Rank.DEFAULT.toString());
						updated = insertDatabase.executeUpdate();
					} else {
						updated = 1;
					}
					if (updated == 1) {
						success = true;
					}

					final boolean clientSuccess = success;
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(clientSuccess));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(false));
						}
					});
				} finally {
					if (insertDatabase != null) {
						try {
							insertDatabase.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (statement != null) {
						try {
							statement.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (connection != null) {
						try {
							connection.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
	}

	// Mirrors saveStars for the emeralds column: the same ADD, TAKE and set handling, the same
	// insert of a fresh account row when none matched, and the same main-thread callback.
	public void saveEmeralds(final Callback<Boolean> callback, final UUID uuid, final int emeralds, final ClientManager.UpdateCurrencyType type) {
		Bukkit.getServer().getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				PreparedStatement statement = null;
				PreparedStatement insertDatabase = null;
				try {
					connection = getConnection();
					if (type == ClientManager.UpdateCurrencyType.ADD) {
						statement = connection.prepareStatement("UPDATE `AccountTable` SET emeralds = emeralds + ? WHERE uuid=?;");
					} else if (type == ClientManager.UpdateCurrencyType.TAKE) {
						statement = connection.prepareStatement("UPDATE `AccountTable` SET emeralds = emeralds - ? WHERE uuid=?;");
					} else {
						statement = connection.prepareStatement("UPDATE `AccountTable` SET emeralds=? WHERE uuid=?;");
					}
					statement.setInt(1, emeralds);
					statement.setString(2, uuid.toString());
					int updated = statement.executeUpdate();
					boolean success = false;

					if (updated == 0) {
						insertDatabase = connection.prepareStatement("INSERT INTO `AccountTable` (uuid,emeralds,stars,rank) values (?,?,?,?);");
						insertDatabase.setString(1, uuid.toString());
						insertDatabase.setInt(2, emeralds);
						insertDatabase.setInt(3, 0);
						insertDatabase.setString(4, Rank.DEFAULT.toString());
						updated = insertDatabase.executeUpdate();
					} else {
						updated = 1;
					}
					if (updated == 1) {
						success = true;
					}

					final boolean clientSuccess = success;
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(clientSuccess));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(false));
						}
					});
				} finally {
					if (insertDatabase != null) {
						try {
							insertDatabase.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (statement != null) {
						try {
							statement.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (connection != null) {
						try {
							connection.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
	}

	// Loads the chat filter table as word -> replacement. Failures are only printed, so the map
	// holds whatever rows were read before the failure, possibly none. A word stored twice keeps
	// the replacement from the last row read.
	public Map<String, String> getFilteredWords() {
		Map<String, String> words = new HashMap<String, String>();

		Connection connection = null;
		PreparedStatement createTableStatement = null;
		PreparedStatement selectStatement = null;
		ResultSet wordResult = null;
		try {
			connection = getConnection();
			createTableStatement = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS FilterWords (id INT NOT NULL AUTO_INCREMENT, word VARCHAR(8000), replacement VARCHAR(8000), PRIMARY KEY (id));");
			createTableStatement.executeUpdate();

			selectStatement = connection.prepareStatement("SELECT word,replacement FROM FilterWords;");
			wordResult = selectStatement.executeQuery();
			while (wordResult.next()) {
				words.put(wordResult.getString("word"), wordResult.getString("replacement"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (createTableStatement != null) {
				try {
					createTableStatement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (selectStatement != null) {
				try {
					selectStatement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (wordResult != null) {
				try {
					wordResult.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return words;
	}

	// Loads the bypass word list in SELECT order, keeping duplicates. Failures are only printed,
	// and the list holds whatever was read before them.
	public List<String> getBypassWords() {
		List<String> words = new ArrayList<String>();

		Connection connection = null;
		PreparedStatement createTableStatement = null;
		PreparedStatement selectStatement = null;
		ResultSet wordResult = null;
		try {
			connection = getConnection();
			createTableStatement = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS FilterBypassWords (id INT NOT NULL AUTO_INCREMENT, word VARCHAR(8000), PRIMARY KEY (id));");
			createTableStatement.executeUpdate();

			selectStatement = connection.prepareStatement("SELECT word FROM FilterBypassWords;");
			wordResult = selectStatement.executeQuery();
			while (wordResult.next()) {
				words.add(wordResult.getString("word"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (createTableStatement != null) {
				try {
					createTableStatement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (selectStatement != null) {
				try {
					selectStatement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (wordResult != null) {
				try {
					wordResult.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return words;
	}

	// Adds each PunishTable row for uuid to the client as a Punishment. Failures are only printed,
	// so a bad row stops loading part way, and punishments already added stay on the client.
	public void fillPunishClient(PunishClient client, UUID uuid) {
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		ResultSet result = null;
		try {
			connection = getConnection();
			tableCreation = connection.prepareStatement(
					"CREATE TABLE IF NOT EXISTS PunishTable (id INT NOT NULL AUTO_INCREMENT, uuid TEXT(36), punisher TEXT(36), reason TEXT(8000), type TEXT(8000), removed BIT(1), remover TEXT(16), removeReason TEXT(8000), level INT, hours INT, punishStart BIGINT, PRIMARY KEY (id));");
			statement = connection.prepareStatement("SELECT * FROM `PunishTable` WHERE uuid=?;");
			statement.setString(1, uuid.toString());
			tableCreation.executeUpdate();

			result = statement.executeQuery();
			while (result.next()) {
				boolean removed = result.getBoolean("removed");
				// The stored type is upper-cased before PunishType.valueOf, so a row holding ban
				// reads the same as BAN. The punisher column must hold a UUID string. The remover
				// column is parsed only for removed rows, so other rows get null for it.
				Punishment punishment = new Punishment(result.getInt("id"), UUID.fromString(result.getString("punisher")),	result.getString("reason"), PunishType.valueOf(result.getString("type").toUpperCase()), removed, 
						removed ? UUID.fromString(result.getString("remover")) : null, result.getString("removeReason"), result.getInt("level"), result.getInt("hours"), result.getLong("punishStart"));	
				client.addPunishment(punishment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tableInsertion != null) {
				try {
					tableInsertion.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (tableCreation != null) {
				try {
					tableCreation.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// Inserts a punishment row on an async task, with removed set to false and the type stored by
	// name(), the upper-case form fillPunishClient reads back. The callback gets true on the main
	// thread only when exactly one row was inserted, and false otherwise or on any exception.
	public void addPunishment(final Callback<Boolean> callback, final UUID uuid, final UUID punisher, final String reason, final PunishType type, final int level, final int hours, final long punishStart) {
		Bukkit.getServer().getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				PreparedStatement insertDatabase = null;
				try {
					connection = getConnection();
					insertDatabase = connection.prepareStatement("INSERT INTO `PunishTable` (uuid,punisher,reason,type,removed,level,hours,punishStart) values (?,?,?,?,?,?,?,?);");
					insertDatabase.setString(1, uuid.toString());
					insertDatabase.setString(2, punisher.toString());
					insertDatabase.setString(3, reason);
					insertDatabase.setString(4, type.name());
					insertDatabase.setBoolean(5, false);
					insertDatabase.setInt(6, level);
					insertDatabase.setInt(7, hours);
					insertDatabase.setLong(8, punishStart);
					int updatedAfterInsert = insertDatabase.executeUpdate();
					boolean success = false;

					if (updatedAfterInsert == 1) {
						success = true;
					}

					final boolean clientSuccess = success;
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(clientSuccess));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(false));
						}
					});
				} finally {
					if (insertDatabase != null) {
						try {
							insertDatabase.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (connection != null) {
						try {
							connection.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
	}

	public void removePunishment(final Callback<Boolean> callback, final UUID remover, final String removeReason, final Punishment punishment) {
		Bukkit.getServer().getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			@Override
			public void run() {
				Connection connection = null;
				PreparedStatement insertDatabase = null;
				try {
					connection = getConnection();
					// Marks the punishment as removed by its row id and records who removed it and
					// why. The row stays in the table, and fillPunishClient still loads it, now
					// with removed true.
					insertDatabase = connection.prepareStatement("UPDATE `PunishTable` SET removed = ?, remover = ?, removeReason = ? WHERE id = " + punishment.getId() + ";");
					insertDatabase.setBoolean(1, true);
					insertDatabase.setString(2, remover.toString());
					insertDatabase.setString(3, removeReason);
					int updatedAfterInsert = insertDatabase.executeUpdate();
					boolean success = false;

					// Success needs exactly one changed row, so an id with no row reports false
					// through the callback.
					if (updatedAfterInsert == 1) {
						success = true;
					}

					final boolean clientSuccess = success;
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(clientSuccess));
						}
					});
				} catch (Exception e) {
					// Here the callback is scheduled before the trace is printed; either way it
					// runs later on the main thread and receives false.
					Bukkit.getServer().getScheduler().runTask(_plugin, new Runnable() {
						public void run() {
							callback.run(Boolean.valueOf(false));
						}
					});
					e.printStackTrace();
				} finally {
					if (insertDatabase != null) {
						try {
							insertDatabase.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (connection != null) {
						try {
							connection.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
	}

	// Loads or creates the player's preferences asynchronously. It returns immediately if the
	// client has no UUID. Each flag is stored as the text "true" or "false" in a CHAR(5) column,
	// and Boolean.valueOf reads anything other than "true" (in any letter case) as false.
	public void fillPrefs(final Client client) {
		// Eleven text flags per player, which fillPrefs reads back by column name.
		final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS Prefs (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(36), chat CHAR(5), messaging CHAR(5), playervis CHAR(5), uppercase CHAR(5), anticheat CHAR(5), invisible CHAR(5), forcefield CHAR(5), duels CHAR(5), leveldisplay CHAR(5), realtime CHAR(5), hubvelocity CHAR(5), PRIMARY KEY (id));";
		if (client.getUUID() == null) {
			return;
		}
		// Runs the query on an async task, so fillPrefs returns before the prefs are loaded, and
		// the PlayerPrefs setters below are called from the scheduler thread, not the main thread.
		// On failure only the trace is printed, and the client keeps the prefs it had.
		Bukkit.getServer().getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			public void run() {
				Connection connection = null;
				PreparedStatement statement = null;
				PreparedStatement tableCreation = null;
				PreparedStatement tableInsertion = null;
				ResultSet result = null;
				try {
					connection = getConnection();
					tableCreation = connection.prepareStatement(CREATE_TABLE);
					statement = connection.prepareStatement("SELECT * FROM `Prefs` WHERE uuid=?;");
					statement.setString(1, client.getUUID().toString());
					tableCreation.executeUpdate();

					result = statement.executeQuery();
					if (result.next()) {
						client.getPlayerPrefs().setChatEnabled(Boolean.valueOf(result.getString("chat")));
						client.getPlayerPrefs().setMessagingEnabled(Boolean.valueOf(result.getString("messaging")));
						client.getPlayerPrefs().setVisibilityEnabled(Boolean.valueOf(result.getString("playervis")));
						client.getPlayerPrefs().setCapsEnabled(Boolean.valueOf(result.getString("uppercase")));
						client.getPlayerPrefs().setDuelsEnabled(Boolean.valueOf(result.getString("duels")));
						client.getPlayerPrefs().setAnticheatNotify(Boolean.valueOf(result.getString("anticheat")));
						client.getPlayerPrefs().setVanishEnabled(Boolean.valueOf(result.getString("invisible")));
						client.getPlayerPrefs().setForcefield(Boolean.valueOf(result.getString("forcefield")));
						client.getPlayerPrefs().setLevelDisplayEnabled(Boolean.valueOf(result.getString("leveldisplay")));
						client.getPlayerPrefs().setRealTimeEnabled(Boolean.valueOf(result.getString("realtime")));
						client.getPlayerPrefs().setHubVelocity(Boolean.valueOf(result.getString("hubvelocity")));
					} else {
						// Parameters follow the column list, not the order of the setters below.
						// chat, messaging and playervis are true; uppercase is false; anticheat is
						// true; invisible and forcefield are false; duels and leveldisplay are
						// true; realtime and hubvelocity are false. The values set on the client
						// match these, so a changed default must be changed in both places.
						String INSERT = "INSERT INTO `Prefs` (uuid,chat,messaging,playervis,uppercase,anticheat,invisible,forcefield,duels,leveldisplay,realtime,hubvelocity) VALUES (?,?,?,?,?,?,?,?,?,?,?,?);";
						tableInsertion = connection.prepareStatement(INSERT);
						tableInsertion.setString(1, client.getUUID().toString());
						tableInsertion.setString(2, "true");
						tableInsertion.setString(3, "true");
						tableInsertion.setString(4, "true");
						tableInsertion.setString(5, "false");
						tableInsertion.setString(6, "true");
						tableInsertion.setString(7, "false");
						tableInsertion.setString(8, "false");
						tableInsertion.setString(9, "true");
						tableInsertion.setString(10, "true");
						tableInsertion.setString(11, "false");
						tableInsertion.setString(12, "false");
						tableInsertion.executeUpdate();
						result.close();
						client.getPlayerPrefs().setChatEnabled(true);
						client.getPlayerPrefs().setMessagingEnabled(true);
						client.getPlayerPrefs().setVisibilityEnabled(true);
						client.getPlayerPrefs().setCapsEnabled(false);
						client.getPlayerPrefs().setDuelsEnabled(true);
						client.getPlayerPrefs().setAnticheatNotify(true);
						client.getPlayerPrefs().setVanishEnabled(false);
						client.getPlayerPrefs().setForcefield(false);
						client.getPlayerPrefs().setLevelDisplayEnabled(true);
						client.getPlayerPrefs().setRealTimeEnabled(false);
						client.getPlayerPrefs().setHubVelocity(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (tableInsertion != null) {
						try {
							tableInsertion.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (tableCreation != null) {
						try {
							tableCreation.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (statement != null) {
						try {
							statement.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (connection != null) {
						try {
							connection.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
	}

	// Writes one pref column for the player on an async task, with no callback; failures are only
	// printed. fillPrefs reads back only the text true, in any letter case, as enabled, and uuid
	// must match the UUID.toString() form stored by fillPrefs. If the player has no Prefs row yet,
	// the UPDATE matches nothing and no row is created.
	public void updatePref(final String uuid, final String pref, final String enabled) {
		Bukkit.getScheduler().runTaskAsynchronously(_plugin, new Runnable() {
			public void run() {
				Connection connection = null;
				PreparedStatement insertDatabase = null;
				try {
					connection = getConnection();

					// column names cannot be bound, so backticks in the name are escaped
					insertDatabase = connection.prepareStatement(
							"UPDATE `Prefs` SET `" + pref.replace("`", "``") + "`=? WHERE `uuid`=?;");
					insertDatabase.setString(1, enabled);
					insertDatabase.setString(2, uuid);
					insertDatabase.executeUpdate();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (insertDatabase != null) {
						try {
							insertDatabase.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (connection != null) {
						try {
							connection.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
	}
}
