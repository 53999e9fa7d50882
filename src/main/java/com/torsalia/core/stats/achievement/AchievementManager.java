/*
 * Keeps registered Achievement listeners by type id, loads each joining player's achievements from
 * the database, grants achievements to clients and announces them in chat. Both achieve overloads
 * skip the grant when Database.achieved reports the type, and otherwise add it to the client's
 * list. The type-based overload adds XP and fires AchievementAchievedEvent only for positive XP.
 * The Achievement-based overload adds stars as coins and always fires the event. That event is
 * handled here, where it becomes a chat line with hover text.
 */
package com.torsalia.core.stats.achievement;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.database.Database;
import com.torsalia.core.jsonchat.JSONColor;
import com.torsalia.core.jsonchat.JSONHoverEvent;
import com.torsalia.core.jsonchat.JSONMessage;
import com.torsalia.core.stats.achievement.events.AchievementAchievedEvent;
import com.torsalia.core.utils.Callback;
import com.torsalia.core.utils.UtilChat;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class AchievementManager extends MiniPlugin {
    public ClientManager clientManager;
    /**
     * Keyed by AchievementType id, so a second achievement with the same id replaces the first.
     */
    public Map<Integer, Achievement> achievements = new HashMap<>();

    public AchievementManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
        super("Achievements", plugin, commandManager);
        this.clientManager = clientManager;
    }

    @Override
    public void onEnable() {
        log("Loading Achievements...");
        // Replacing the map drops anything registered earlier, so registerAchievement calls must
        // come after onEnable.
        this.achievements = new HashMap<>();
    }

    public void registerAchievement(Achievement achievement) {
        log("Registered Achievement: " + achievement.getType().getId() + " | " + achievement.getType().getName());
        achievements.put(achievement.getType().getId(), achievement);
        achievement.register(this);
    }

    public void registerAchievements() {
        // Re-subscribes every stored achievement as a listener, for example after unregisterAll
        // has removed them all.
        for (int id : achievements.keySet()) {
            Achievement achievement = achievements.get(id);
            achievement.register(this);
        }
    }

    @Override
    public void onDisable() {

    }

    @Override
    public void registerCommands() {

    }

    @Override
    public void unregisterCommands() {

    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Database database = new Database(_plugin.getConfig().getString("address"),
                _plugin.getConfig().getString("username"),
                _plugin.getConfig().getString("password"),
                _plugin.getConfig().getString("database-name"), _plugin);
        // Runs on the join event itself, at normal priority, and replaces the client's achievement
        // list with what the database returns.
        clientManager.getClient(event.getPlayer()).setAchievements(database.getAchievements(event.getPlayer().getUniqueId(), this));
    }

    public Database getDatabase() {
        // Each call returns a new Database built from the config.
        return new Database(_plugin.getConfig().getString("address"),
                _plugin.getConfig().getString("username"),
                _plugin.getConfig().getString("password"),
                _plugin.getConfig().getString("database-name"), _plugin);
    }

    public void achieve(final Client client, final AchievementType type) {
        Database database = new Database(_plugin.getConfig().getString("address"),
                _plugin.getConfig().getString("username"),
                _plugin.getConfig().getString("password"),
                _plugin.getConfig().getString("database-name"), _plugin);
        // This instance only carries the type to getXP and the event. It has no manager, but it
        // becomes the type's back-reference.
        Achievement newAchievement = new Achievement(type);
        boolean achieved = database.achieved(client, type);
        if (!achieved) {
            client.getAchievements().add(type);
            // For example, SKW_WIN_50_GAMES adds 350 XP and then fires the event. A type with 0 XP
            // is added to the list silently, with no announcement.
            if (newAchievement.getXP() > 0) {
                client.addXPPoints(newAchievement.getXP());
                Bukkit.getPluginManager().callEvent(new AchievementAchievedEvent(client, newAchievement));
            }
        }
    }

    public void achieve(final Client client, final Achievement achievement) {
        Database database = new Database(_plugin.getConfig().getString("address"),
                _plugin.getConfig().getString("username"),
                _plugin.getConfig().getString("password"),
                _plugin.getConfig().getString("database-name"), _plugin);
        boolean achieved = database.achieved(client, achievement.getType());
        if (!achieved) {
            client.getAchievements().add(achievement.getType());
            // Every listed type has 0 stars, so for them no coin update is sent; the callback
            // ignores the result in any case.
            if (achievement.getType().getStars() > 0)
                clientManager.updateCoins(new Callback<Boolean>() {
                    @Override
                    public void run(Boolean t) {
                    }
                }, client.getPlayerName(), achievement.getType().getStars(), ClientManager.UpdateCurrencyType.ADD);
            // This overload fires the event whether or not coins were added, and it never adds XP.
            Bukkit.getPluginManager().callEvent(new AchievementAchievedEvent(client, achievement));
        }
    }

    public void unregisterAll() {
        for (int id : achievements.keySet()) {
            Achievement achievement = achievements.get(id);
            achievement.unregister();
        }
    }

    /**
     * LOWEST priority makes this handler run first among handlers of this event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onAchievementAchieved(AchievementAchievedEvent event) {
        Client client = event.getClient();
        StringBuilder text = new StringBuilder();
        // For SKW_WIN_50_GAMES the hover text is "Won 50 Games of SkyWars.", a blank line, then
        // "+350 XP" in aqua. Emerald and star lines appear only when those values are positive.
        for (String line : event.getAchievement().getDesc())
            text.append(ChatColor.WHITE.toString() + line + "\n");
        text.append("\n");
        text.append(ChatColor.AQUA.toString() + "+" + event.getAchievement().getType().getXP() + " XP");
        if (event.getAchievement().getType().getEmeralds() > 0) {
            text.append("\n");
            text.append(ChatColor.GREEN.toString() + "+" + event.getAchievement().getType().getEmeralds());
        }
        if (event.getAchievement().getType().getStars() > 0) {
            text.append("\n");
            text.append(ChatColor.GRAY.toString() + "+" + event.getAchievement().getType().getStars());
        }
        JSONMessage msg = new JSONMessage("").withExtra("|:;").withColor(JSONColor.AQUA).withObfuscation()
                .withExtra(" Achievement Earned: ").withColor(JSONColor.RED)
                .withExtra(event.getAchievement().getType().getName()).withColor(JSONColor.GREEN)
                .withHover(JSONHoverEvent.SHOW_TEXT, text.toString())
                .withExtra(" |:;").withColor(JSONColor.AQUA).withObfuscation();
        UtilChat.sendJSONChat(client.getPlayer(), msg.build(), UtilChat.MessageType.CHAT_MESSAGE);

    }
}
