/*
 * Pushes players away from any player whose forcefield preference is enabled, unless the pushed
 * player passes the rank check against Rank.YT. Both move handlers lead to forceAway: one runs
 * when the forcefield holder moves, the other when a nearby player moves, and each scans a box
 * reaching six blocks out on each axis. forceAway puts the pushed player's name on a short-lived
 * ignore list that a scheduled task clears, so a burst of move events does not stack pushes. A
 * separate handler cancels velocity events for players whose hub velocity preference is set.
 */
package com.torsalia.core.forcefield;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.ranks.Rank;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class ForcefieldManager extends MiniPlugin{

    private ClientManager _clientManager;
    /**
     * Names of players pushed within the last 10 ticks; forceAway skips anyone listed here, and a
     * name can appear twice if ignore is called directly.
     */
    private ArrayList<String> ignore;

    public ForcefieldManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager){
        super("Forcefield", plugin, commandManager);
        ignore = new ArrayList<>();
        _clientManager = clientManager;
    }

    @Override
    public void onEnable(){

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
    public void onAdminMove(PlayerMoveEvent e) {
        if(!_clientManager.getClient(e.getPlayer()).getPlayerPrefs().getForcefieldEnabled()) return;
        for(Entity en : e.getPlayer().getNearbyEntities(6,6,6)) {
            if(en instanceof Player) {
                Player player = (Player) en;
                if(!shouldBePushedAway(player)) continue;
                forceAway(e.getPlayer(), player);

            }
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        if(!shouldBePushedAway(e.getPlayer())) return;
        for(Entity en : e.getPlayer().getNearbyEntities(6,6,6)) {
            if(en instanceof Player) {
                Player player = (Player) en;
                if(!_clientManager.getClient(player).getPlayerPrefs().getForcefieldEnabled()) continue;
                forceAway(player, e.getPlayer());
            }
        }
    }

    public boolean isIgnored(String name) {
        return ignore.contains(name);
    }

    /**
     * The task runs 10 server ticks later and removes one occurrence of the name.
     */
    public void ignore(String name) {
        ignore.add(name);
        Bukkit.getScheduler().runTaskLater(_plugin, new Runnable() {
            @Override
            public void run() {
                ignore.remove(name);
            }
        }, 10);
    }

    /**
     * Example: admin at (0,64,0) and target at (3,64,4) give v = (3,0,4) with length 5, scaled to
     * (0.9,0,1.2), then sent as (0.9,1,1.2).
     */
    public void forceAway(Player admin, Player noob) {
        if(isIgnored(noob.getName())) return;

        ignore(noob.getName());

        // Horizontal direction from admin to target, scaled to length 1.5; if both stand on the
        // same spot there is no direction, and the push below is straight up.
        Vector v = noob.getLocation().toVector().subtract(admin.getLocation().toVector());
        if(v.lengthSquared() > 0) v.normalize().multiply(1.5);

        noob.getWorld().playSound(noob.getLocation(), Sound.ENTITY_ENDERDRAGON_FLAP, 1.f, 0);
        noob.setVelocity(v.setY(1));
    }

    public boolean shouldBePushedAway(Player player) {
        if(_clientManager.getClient(player).getRank().hasRank(Rank.YT)) return false;
        return true;
    }

    /**
     * Cancels every velocity change for this player while the hub velocity preference is on,
     * whatever caused it.
     */
    @EventHandler
    public void onVelocity(PlayerVelocityEvent e) {
        if(_clientManager.getClient(e.getPlayer()).getPlayerPrefs().getHubVelocity()) {
            e.setCancelled(true);
        }
    }
}
