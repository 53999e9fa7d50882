/*
 * Scans a square of block columns around a player for builder markers, removes those markers from
 * the world, and writes their positions to a Map.dat file under the world's name. The parse
 * command needs exactly two arguments and hands the player, the arguments and the radius to
 * parseWorld. parseWorld fills per-name location lists in one pass over the blocks. Chests topped
 * by a stone, coal-block or clay marker are also stored one at a time through saveLocation, which
 * builds a BuildDB from the plugin config. The file is written only after the scan ends, and only
 * when two border sponges were found.
 */
package com.torsalia.buildserver;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandBase;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilLocation;
import com.torsalia.core.utils.UtilMessage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Module registered under the name "World". Its only behaviour is the parse command and the scan
 * it triggers. The lifecycle hooks are empty.
 */
public class WorldManager extends MiniPlugin {

  public WorldManager(JavaPlugin plugin, CommandManager commandManager) {
    super("World", plugin, commandManager);
  }

  /**
   * Builds a new BuildDB on every call from the config keys address, username, password and
   * database-name, then stores one chest location for the given game and tier. A scan that finds
   * many tiered chests calls this once per chest.
   */
  public void saveLocation(String game, Location loc, String tier) {
    BuildDB database = new BuildDB(
      _plugin.getConfig().getString("address"),
      _plugin.getConfig().getString("username"),
      _plugin.getConfig().getString("password"),
      _plugin.getConfig().getString("database-name"),
      _plugin);

    database.setSpawnLocation(game, loc, tier);
  }

  /**
   * Runs on the calling thread and visits every block in the area before it writes anything.
   * Markers are removed from the world as they are found, so a scan that later stops on missing
   * borders or a write failure still leaves them removed. args[1] is the game name passed to
   * saveLocation for tiered chests.
   */
  public void parseWorld(Player player, String[] args, int radius) {
    // Keyed by team name from the wool colour. The "Chests" key is also filed here, so chests come
    // out in the file as a team section.
    Map<String, ArrayList<Location>> teamSpawns = new HashMap<String, ArrayList<Location>>();
    // Both this map and dataSpawns are written to the file further down, but the scan never fills
    // either of them.
    Map<Integer, ArrayList<Location>> customIntSpawns = new HashMap<Integer, ArrayList<Location>>();
    // Keyed by the first line of each sign, so several signs with the same first line share one
    // list.
    Map<String, ArrayList<Location>> customStringSpawns = new HashMap<String, ArrayList<Location>>();
    Map<String, ArrayList<Location>> dataSpawns = new HashMap<String, ArrayList<Location>>();

    // Counts every block visited, matching or not. It drives the progress messages.
    int affected = 0;

    UtilMessage.sendMessage("Parser",
      ChatColor.GOLD + ChatColor.BOLD.toString() + "Scanning Area...", player);

    // Stays null until a sponge under an iron plate is found. Both corners must be set by the end
    // of the scan or no file is written.
    Location firstCorner = null, secondCorner = null;

    // Offsets run from -radius up to radius-1, so the area is 2*radius columns wide. With radius 2
    // that is 4 by 4 columns times 256 heights, or 4096 blocks. With radius 0 nothing is scanned
    // and the border check below fails.
    for (int x = -radius; x < radius; x++) {
      for (int z = -radius; z < radius; z++) {
        // y is an absolute height, so the whole column 0..255 is examined, below the player's
        // feet as well as above.
        for (int y = 0; y < 256; y++) {
          // With radius 100 the scan visits 200*200*256 = 10,240,000 blocks, so the message below
          // is sent 102 times.
          affected++;

          Block block = player.getWorld()
            .getBlockAt(
              player.getLocation().getBlockX() + x,
              y,
              player.getLocation().getBlockZ() + z
            );

          // A progress message every 100,000 blocks, counted across all columns rather than per
          // column.
          if (affected % 100000 == 0) {
            UtilMessage.sendMessage("Parser",
              ChatColor.GOLD + ChatColor.BOLD.toString() + "Affected Blocks Parsed: " + affected, player);
          }

          // A sign is turned to air before the iron-plate and chest checks run. Those checks then
          // see AIR and skip the block.
          if (block.getType() == Material.SIGN || block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
            Sign sign = (Sign) block.getState();
            // If getLines throws, this array keeps its four null entries, and lines[0] is then
            // used as the key below.
            String[] lines = new String[4];
            try {
              lines = sign.getLines();
            } catch (Exception e) {
              UtilMessage.sendMessage("Parser",
                ChatColor.RED + ChatColor.BOLD.toString() + "Sign Lines Data was Invalid: " + UtilLocation.locToStr(block.getLocation()),
                player);
            }

            if (!customStringSpawns.containsKey(lines[0])) {
              customStringSpawns.put(lines[0], new ArrayList<Location>());
            }
            // The stored position is the block under the sign, not the sign itself.
            customStringSpawns.get(lines[0]).add(block.getRelative(BlockFace.DOWN).getLocation());

            // Removes sign from map
            block.setType(Material.AIR);
          }

          // The plate only marks the spot. The block beneath it decides what kind of marker this
          // is.
          if (block.getType().equals(Material.IRON_PLATE)) {

            // Get the block under the iron plate...
            Block b = block.getRelative(BlockFace.DOWN);

            if (b == null) {
              continue;
            }

            // Only SPONGE and WOOL under a plate are handled. A plate over any other block is left
            // in place and not recorded.
            switch (b.getType()) {
              case SPONGE:

                // Sponge corners are recorded but neither the sponge nor its plate is cleared.
                Block sponge = b;

                // The first sponge found fills firstCorner and the second fills secondCorner. Any
                // further sponges are reported and ignored. The two are opposite corners of the
                // border, and the file takes min and max of each coordinate across the two.
                if (firstCorner == null) {
                  firstCorner = sponge.getLocation();
                } else if (secondCorner == null) {
                  secondCorner = sponge.getLocation();
                } else {
                  UtilMessage.sendMessage("Parser",
                    ChatColor.RED + ChatColor.BOLD.toString() + "Limited to only 2 Border Locs", player);
                }

                break;
              case WOOL:

                Block wool = b;

                if (wool != null) {
                  // The wool data value picks the team. Value 0 falls to the default branch, so
                  // such wool and its plate stay in the world and are not recorded.
                  switch (wool.getData()) {

                    // Team spawns...
                    case 1:
                      // Each recognised colour follows the same steps: create the team list on
                      // first use, add the wool block's position, then clear both the wool and the
                      // plate above it.
                      if (!teamSpawns.containsKey("Orange")) {
                        teamSpawns.put("Orange", new ArrayList<Location>());
                      }
                      teamSpawns.get("Orange").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 2:
                      if (!teamSpawns.containsKey("Magenta")) {
                        teamSpawns.put("Magenta", new ArrayList<Location>());
                      }
                      teamSpawns.get("Magenta").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 3:
                      if (!teamSpawns.containsKey("Blue")) {
                        teamSpawns.put("Blue", new ArrayList<Location>());
                      }
                      teamSpawns.get("Blue").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    // Wool with data value 4 goes to the general "Players" list rather than a
                    // coloured team.
                    case 4: // Default block for players...
                      if (!teamSpawns.containsKey("Players")) {
                        teamSpawns.put("Players", new ArrayList<Location>());
                      }
                      teamSpawns.get("Players").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 5:
                      if (!teamSpawns.containsKey("Green")) {
                        teamSpawns.put("Green", new ArrayList<Location>());
                      }
                      teamSpawns.get("Green").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 6:
                      if (!teamSpawns.containsKey("Pink")) {
                        teamSpawns.put("Pink", new ArrayList<Location>());
                      }
                      teamSpawns.get("Pink").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 7:
                      if (!teamSpawns.containsKey("DarkGray")) {
                        teamSpawns.put("DarkGray", new ArrayList<Location>());
                      }
                      teamSpawns.get("DarkGray").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 8:
                      if (!teamSpawns.containsKey("Gray")) {
                        teamSpawns.put("Gray", new ArrayList<Location>());
                      }
                      teamSpawns.get("Gray").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 9:
                      if (!teamSpawns.containsKey("Cyan")) {
                        teamSpawns.put("Cyan", new ArrayList<Location>());
                      }
                      teamSpawns.get("Cyan").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 10:
                      if (!teamSpawns.containsKey("Purple")) {
                        teamSpawns.put("Purple", new ArrayList<Location>());
                      }
                      teamSpawns.get("Purple").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 11:
                      if (!teamSpawns.containsKey("DarkBlue")) {
                        teamSpawns.put("DarkBlue", new ArrayList<Location>());
                      }
                      teamSpawns.get("DarkBlue").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 12:
                      if (!teamSpawns.containsKey("Brown")) {
                        teamSpawns.put("Brown", new ArrayList<Location>());
                      }
                      teamSpawns.get("Brown").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 13:
                      if (!teamSpawns.containsKey("DarkGreen")) {
                        teamSpawns.put("DarkGreen", new ArrayList<Location>());
                      }
                      teamSpawns.get("DarkGreen").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 14:
                      if (!teamSpawns.containsKey("Red")) {
                        teamSpawns.put("Red", new ArrayList<Location>());
                      }
                      teamSpawns.get("Red").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    case 15:
                      if (!teamSpawns.containsKey("Black")) {
                        teamSpawns.put("Black", new ArrayList<Location>());
                      }
                      teamSpawns.get("Black").add(wool.getLocation());
                      wool.setType(Material.AIR);
                      block.setType(Material.AIR);
                      break;
                    // Any data value not listed above, including 0, leaves both blocks untouched.
                    default:
                      break;
                  }
                }
                break;
              default:
                break;
            }
          } else if (block.getType() == Material.CHEST) {

            // Reached only when the block is not an iron plate, because of the else-if.
            Block chest = block;

            if (!teamSpawns.containsKey("Chests")) {
              teamSpawns.put("Chests", new ArrayList<Location>());
            }

            // Every chest is recorded here, whether or not a tier marker sits on it.
            teamSpawns.get("Chests").add(chest.getLocation());

            // The block above the chest selects its tier
            if (chest.getLocation().add(0, 1, 0).getBlock().getType() == Material.STONE) {
              // Tier 1 is chosen by stone directly above the chest. For a chest at (10, 64, 20)
              // the block checked is (10, 65, 20). Each tier sends the player a short message.
              saveLocation(args[1], chest.getLocation(), "tier1");
              UtilMessage.sendMessage("Tier 1", player);
            } else if (chest.getLocation().add(0, 1, 0).getBlock().getType() == Material.COAL_BLOCK) {
              saveLocation(args[1], chest.getLocation(), "tier2");
              UtilMessage.sendMessage("Tier 2", player);
            } else if (chest.getLocation().add(0, 1, 0).getBlock().getType() == Material.CLAY) {
              saveLocation(args[1], chest.getLocation(), "tier3");
              UtilMessage.sendMessage("Tier 3", player);
            }
            // Clears the block above the chest whatever its type, even when no tier was matched.
            chest.getLocation().add(0, 1, 0).getBlock().setType(Material.AIR);

          }

        }
      }
    }

    // Both corners are required. Markers already removed during the scan are not restored when
    // this returns.
    if (firstCorner == null || secondCorner == null) {
      UtilMessage.sendMessage("Parser",
        ChatColor.RED + ChatColor.BOLD.toString() + "Border Locations are Null!", player);
      return;
    }

    FileWriter fs = null;
    BufferedWriter out = null;

    try {
      // The path is relative to the server's working directory: the world name, a separator, then
      // Map.dat. Any existing file there is overwritten.
      fs = new FileWriter(player.getWorld().getName() + File.separator + "Map.dat");
      out = new BufferedWriter(fs);

      // name and creator are written with empty values. The extra line separators only space out
      // the sections and carry no data.
      out.write("name:");
      out.write(System.getProperty("line.separator"));
      out.write(System.getProperty("line.separator"));
      out.write("creator:");
      out.write(System.getProperty("line.separator"));
      out.write(System.getProperty("line.separator"));
      out.write(System.getProperty("line.separator"));

      out.write("min_border_x:" + Math.min(firstCorner.getBlockX(), secondCorner.getBlockX()));
      out.write(System.getProperty("line.separator"));
      out.write("max_border_x:" + Math.max(firstCorner.getBlockX(), secondCorner.getBlockX()));
      out.write(System.getProperty("line.separator"));
      out.write(System.getProperty("line.separator"));

      // When both sponges share one height, the y border spans 0 to 256 instead of a zero-height
      // range. Sponges at y 70 and y 70 give 0 and 256. Sponges at y 60 and y 90 give 60 and 90.
      if (firstCorner.getBlockY() == secondCorner.getBlockY()) {
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write("min_border_y:0");
        out.write(System.getProperty("line.separator"));
        out.write("max_border_y:256");
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
      } else {
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write("min_border_y:" + Math.min(firstCorner.getBlockY(), secondCorner.getBlockY()));
        out.write(System.getProperty("line.separator"));
        out.write("max_border_y:" + Math.max(firstCorner.getBlockY(), secondCorner.getBlockY()));
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
      }

      out.write(System.getProperty("line.separator"));
      out.write(System.getProperty("line.separator"));
      out.write(System.getProperty("line.separator"));

      // Each axis is written as min and max across the two corners, so the order in which the
      // sponges were found does not matter.
      out.write("min_border_z:" + Math.min(firstCorner.getBlockZ(), secondCorner.getBlockZ()));
      out.write(System.getProperty("line.separator"));
      out.write("max_border_z:" + Math.max(firstCorner.getBlockZ(), secondCorner.getBlockZ()));

      // HashMap key order is not specified, so the order of team sections in the file can differ
      // from run to run. Each section has a team_name line followed by a team_spawns line.
      for (String teamName : teamSpawns.keySet()) {
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write("team_name:" + teamName);
        out.write(System.getProperty("line.separator"));
        out.write("team_spawns:" + UtilLocation.locationListToString(teamSpawns.get(teamName)));
      }

      for (String dataName : dataSpawns.keySet()) {
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write("data_name:" + dataName);
        out.write(System.getProperty("line.separator"));
        out.write("data_spawns:" + UtilLocation.locationListToString(dataSpawns.get(dataName)));
      }

      for (String customName : customStringSpawns.keySet()) {
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write("custom_name:" + customName);
        out.write(System.getProperty("line.separator"));
        out.write("custom_spawns:" + UtilLocation.locationListToString(customStringSpawns.get(customName)));
      }

      // Written with the same custom_name and custom_spawns keys as the string-keyed sections,
      // using the integer as the name.
      for (int i : customIntSpawns.keySet()) {
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
        out.write("custom_name:" + i);
        out.write(System.getProperty("line.separator"));
        out.write("custom_spawns:" + UtilLocation.locationListToString(customIntSpawns.get(i)));
      }

      // The writers are closed here on success and closed again in the finally block.
      out.close();
      fs.close();
    } catch (Exception e) {
      // Any exception while writing is reported to the player and printed, and the method returns
      // before the success message.
      UtilMessage.sendMessage("Parser",
        ChatColor.RED + ChatColor.BOLD.toString() + "Failed to Parse World Data", player);
      e.printStackTrace();
      return;
    } finally {
      // Runs on both the success and the failure path, so the file handle is released even when a
      // write throws part-way through.
      if (fs != null) {
        try {
          fs.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // A failed write returns above, so this success message follows only a written file.
    UtilMessage.sendMessage("Parser",
      ChatColor.GREEN + ChatColor.BOLD.toString() + "Successfully parsed World Data", player);
  }

  @Override
  public void onEnable() {

  }

  @Override
  public void onDisable() {

  }

  @Override
  public void registerCommands() {
    // The parse command is the only command this module adds, and unregisterCommands removes
    // nothing.
    addCommand(new ParseCommand(this));
  }

  @Override
  public void unregisterCommands() {

  }

  /**
   * Inner class that holds its own reference to the manager it calls.
   */
  public class ParseCommand extends CommandBase {

    private WorldManager manager;

    public ParseCommand(WorldManager manager) {
      // Restricted to Rank.ADMIN, with the usage "<radius> <game>" and the alias "parse".
      super(Rank.ADMIN, "<radius> <game>", new Rank[]{}, "parse");
      this.manager = manager;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args) {
      // Exactly two arguments are required. Anything else sends the full usage text and runs
      // nothing.
      if (args.length == 2) {
        // Integer.valueOf throws NumberFormatException for a radius that is not a whole number, so
        // no scan starts. A negative radius makes the loop ranges empty, and the scan ends with
        // the border error.
        manager.parseWorld(commandSender, args, Integer.valueOf(args[0]));
      } else {
        commandSender.sendMessage(getCompleteUsage());
      }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
      return null;
    }

  }
}
