/*
 * Replaces the server's damage, death and some combat behaviour for players. onAttack recomputes
 * melee damage for swords and axes through getDamage, builds a CombatDamage record naming the
 * source, and logs it to the victim's CombatLife in _lifeMap. When a hit would be lethal, it
 * cancels the hit and fires its own death and respawn events, which onDeath and onRespawn then
 * handle. _lifeMap entries are added on join and removed on quit, so the damage handler depends on
 * the join having run first. Right-clicking with a sword puts a shield in the off-hand; the
 * per-second update takes it away again, while the per-tick update makes matching tools and armour
 * unbreakable and turns off team collision.
 */
package com.torsalia.core.combat;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.packetlistener.PacketOutEvent;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.UtilPlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.Vector;

public class CombatManager extends MiniPlugin {

    /**
     * Handed to every CombatDamage and CombatLife this class creates.
     */
    ClientManager clientManager;

    public CombatManager(JavaPlugin plugin, CommandManager commandManager, ClientManager manager) {
        super("Combat Manager", plugin, commandManager);
        this.clientManager = manager;
    }

    /**
     * Keyed by the Player object itself, not its UUID, so lookups only work with the same instance
     * that was stored on join.
     */
    private HashMap<Player, CombatLife> _lifeMap = new HashMap();

    /**
     * Because of ignoreCancelled, this runs only for damage that no earlier listener has
     * cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onAttack(EntityDamageEvent e) {
        if (e instanceof EntityDamageByEntityEvent) {
            EntityDamageByEntityEvent ev = (EntityDamageByEntityEvent) e;
            if (ev.getDamager().getType() == EntityType.PLAYER) {
                Player p = (Player) ev.getDamager();
                // The match is on the material name, so a pickaxe also contains "AXE" and reaches
                // getDamage, where it falls through to the base value of 2.
                if (p.getInventory().getItemInMainHand().getType().toString().contains("SWORD") || p.getInventory().getItemInMainHand().getType().toString().contains("AXE")) {
                    e.setDamage(getDamage(p.getInventory().getItemInMainHand(), p));
                }
            }
        }

        if (e.isCancelled()) return;

        if (e.getEntity().getType() != EntityType.PLAYER) return;

        Player attacked = (Player) e.getEntity();

        CombatDamage damage = null;

        if (e instanceof EntityDamageByEntityEvent) {
            EntityDamageByEntityEvent ev = (EntityDamageByEntityEvent) e;
            if (ev.getDamager().getType() == EntityType.PLAYER) {
                Player attacker = (Player) ev.getDamager();

                ItemStack usedItem = attacker.getInventory().getItemInMainHand();
                // Turns the material name into readable text, for example DIAMOND_SWORD becomes
                // "Diamond Sword"; an empty hand gives "Air", which is replaced just below.
                String used = WordUtils.capitalizeFully(usedItem.getType().toString().replaceAll("_", " "));

                if (used.equalsIgnoreCase("Air")) {

                    used = "Bare Hands";

                }

                // Logged with the amount after the sword or axe override above, since
                // e.getDamage() is read after setDamage.
                damage = new CombatDamage(attacked, e.getDamage(), attacker.getName(), e.getCause(), used, clientManager);


            } else if (ev.getDamager() instanceof Projectile) {

                Projectile arrow = (Projectile) ev.getDamager();

                if (arrow.getShooter() instanceof Player) {
                    Player attacker = (Player) arrow.getShooter();

                    // Uses the six-argument form with a player name, and the projectile's type as
                    // the weapon text, for example ARROW becomes "Arrow".
                    damage = new CombatDamage(attacked, e.getDamage(), attacker.getName(), e.getCause(), WordUtils.capitalizeFully(ev.getDamager().getType().toString().replace("_", " ")), clientManager);
                } else {
                    // A shooter that is not a player gives its type name as the source text, e.g.
                    // SKELETON becomes "Skeleton"; one that is no entity (a dispenser's block) gives
                    // the projectile's, e.g. "Arrow".
                    Entity shooter = arrow.getShooter() instanceof LivingEntity ? (LivingEntity) arrow.getShooter() : arrow;
                    damage = new CombatDamage(attacked, e.getDamage(), WordUtils.capitalizeFully(shooter.getType().toString().replace("_", " ")), e.getCause(), clientManager);
                }

            } else {
                // For any other damaging entity, the text passed to CombatDamage is a whole
                // sentence rather than a name.
                String reason = "";
                switch (ev.getDamager().getType()) {
                    case DRAGON_FIREBALL:
                        reason = "was killed by a freakin' dragon.";
                        break;
                    case AREA_EFFECT_CLOUD:
                        reason = "was killed by a freakin' dragon.";
                        break;
                    case PRIMED_TNT:
                        reason = "was blown up.";
                        break;
                    default:
                        reason = ("was killed by " +  ev.getDamager().getType().getName() + ".");
                        break;
                }
                damage = new CombatDamage(attacked, e.getDamage(), reason, e.getCause(), clientManager);
            }
        } else {
            // Kept only for causes that the switch below does not list.
            String reason = "died for some reason?";
            switch (e.getCause()) {
                case CONTACT:
                    reason = "died by a cautus. somehow.";
                    break;
                case ENTITY_EXPLOSION:
                    reason = "died by a cautus. somehow.";
                    break;
                case SUFFOCATION:
                    reason = "suffocated.";
                    break;
                case FALL:
                    reason = "fell to their death.";
                    break;
                case FIRE:
                    reason = "burnt to death.";
                    break;
                case FIRE_TICK:
                    reason = "burnt to death.";
                    break;
                case MELTING:
                    reason = "melted?";
                    break;
                case LAVA:
                    reason = "burnt to a crisp in lava.";
                    break;
                case DROWNING:
                    reason = "drowned to death.";
                    break;
                case BLOCK_EXPLOSION:
                    reason = "was blown up.";
                    break;
                case VOID:
                    reason = "fell into the void.";
                    break;
                case LIGHTNING:
                    reason = "was struck by lightning. It happens.";
                    break;
                case SUICIDE:
                    reason = "killed themselves.";
                    break;
                case STARVATION:
                    reason = "died of starvation";
                    break;
                case POISON:
                    reason = "was posioned to death.";
                    break;
                case MAGIC:
                    reason = ("was killed by Harry Potter.");
                    break;
                case WITHER:
                    reason = "fell off a cliff.";
                    break;
                case FALLING_BLOCK:
                    reason = "was crushed.";
                    break;
                case THORNS:
                    reason = "was killed by pointy thingys.";
                    break;
                case DRAGON_BREATH:
                    reason = "was killed by a freakin' dragon.";
                    break;
                case CUSTOM:
                    reason = "was customly killed.";
                    break;
                case FLY_INTO_WALL:
                    reason = "suffocated.";
                    break;
            }

            // Causes without an entity damager use the same five-argument form, with the sentence
            // chosen above as the source.
            damage = new CombatDamage(attacked, e.getDamage(), reason, e.getCause(), clientManager);
        }

        // Every branch above assigns damage, so the record logged here is never null. Every player
        // must have a CombatLife in _lifeMap, which is put there on join and removed on quit.
        _lifeMap.get(attacked).log(damage);

        // Uses final damage, after armour and other reductions, against current health; for
        // example, 4 health and 5 final damage gives -1, which counts as lethal.
        if (attacked.getHealth() - e.getFinalDamage() <= 0) {

            // Cancelling the hit means the server never kills the player; the death below exists
            // only as the events fired here.
            e.setCancelled(true);

            attacked.setVelocity(new Vector(0, 0, 0));

            // Listeners receive a death event built from the inventory contents and total
            // experience, with an empty message, although the player is never actually killed.
            Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(attacked, Arrays.asList(attacked.getInventory().getContents()), attacked.getTotalExperience(), ""));
            // Fired directly after the death event, so onRespawn heals and teleports the player to
            // the world spawn in the same tick.
            Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(attacked, attacked.getWorld().getSpawnLocation(), false));

            // Runs after both events have been handled, so the CombatLife records the death once
            // those listeners have finished.
            _lifeMap.get(attacked).die(damage);
        }

    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        // Clears the message for every death event, including those fired by onAttack.
        e.setDeathMessage(null);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        // Fire is put out one tick later on the main thread, while food, health and the teleport
        // below take effect at once.
        Bukkit.getScheduler().runTask(UtilPlugin.getPlugin(), new Runnable() {
            public void run() {
                e.getPlayer().setFireTicks(0);

            }
        });
        e.getPlayer().setFoodLevel(20);
        e.getPlayer().setHealth(e.getPlayer().getMaxHealth());
        e.getPlayer().teleport(e.getRespawnLocation());
    }

    /**
     * Each material test is independent and the last match wins; any material not listed keeps the
     * base of 2, for example a pickaxe.
     */
    public double getDamage(ItemStack stack, Player attacker) {
        Material weapon = stack.getType();
        double damage = 2;
        if (weapon == Material.DIAMOND_SWORD) {
            damage = 7;
        }
        if (weapon == Material.GOLD_SWORD) {
            damage = 4;
        }
        if (weapon == Material.IRON_SWORD) {
            damage = 6;
        }
        if (weapon == Material.STONE_SWORD) {
            damage = 5;
        }
        if (weapon == Material.WOOD_SWORD) {
            damage = 4;
        }
        //Axes
        if (weapon == Material.DIAMOND_AXE) {
            damage = 6;
        }
        if (weapon == Material.GOLD_AXE) {
            damage = 3;
        }
        if (weapon == Material.IRON_AXE) {
            damage = 5;
        }
        if (weapon == Material.STONE_AXE) {
            damage = 4;
        }
        if (weapon == Material.WOOD_AXE) {
            damage = 3;
        }

        // A downward velocity below this threshold counts as a critical hit; for example, a
        // diamond sword's 7 becomes 10.5.
        boolean crit = attacker.getVelocity().getY() < -0.0784000015258789;

        if (crit) {
            damage = damage * 1.5;
        }

        return damage;
    }

    @EventHandler
    public void filter(PacketOutEvent e){
        String packetName = e.getPacket().getClass().getSimpleName();

        if (packetName.equals("PacketPlayOutWorldParticles")){

            try{

                Object packet = e.getPacket();
                // The declared field "a" is read and its text compared against the two particle
                // names; any reflection failure is swallowed, so the packet is sent unchanged.
                Field field = packet.getClass().getDeclaredField("a");
                field.setAccessible(true);
                String particle = field.get(packet).toString();

                if (particle.equalsIgnoreCase("SWEEP_ATTACK") || particle.equalsIgnoreCase("DAMAGE_INDICATOR")) {
                    e.setCancelled(true);
                }


            } catch (Exception e1){

            }


        }

        if (packetName.equals("PacketPlayOutNamedSoundEffect")){


            try{

                Object packet = e.getPacket();
                Field field = packet.getClass().getDeclaredField("a");
                field.setAccessible(true);
                Object soundEffect = field.get(packet);

                // Reads field "b" of the object held in the packet's field "a" and compares its
                // text with the five attack sound keys below.
                Field b = soundEffect.getClass().getDeclaredField("b");
                b.setAccessible(true);

                String sound = b.get(soundEffect).toString();

                if (sound.equalsIgnoreCase("minecraft:entity.player.attack.nodamage")
                        || sound.equalsIgnoreCase("minecraft:entity.player.attack.weak")
                        || sound.equalsIgnoreCase("minecraft:entity.player.attack.strong")
                        || sound.equalsIgnoreCase("minecraft:entity.player.attack.sweep")
                        || sound.equalsIgnoreCase("minecraft:entity.player.attack.knockback")) {
                    e.setCancelled(true);
                }

            } catch (Exception e1){

            }

        }

    }

    /**
     * UUIDs of players who were given a shield by onBlock, checked and pruned by the per-second
     * update.
     */
    private List<UUID> blocking = new ArrayList();

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlock(PlayerInteractEvent event){

        // Only right clicks count; left clicks and physical actions leave the off-hand alone.
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK){
            if (event.getPlayer().getInventory().getItemInMainHand().getType().name().contains("SWORD")) {
                // The check against an existing shield keeps repeated right clicks from adding the
                // same UUID again while the shield is still held.
                if (event.getPlayer().getInventory().getItemInOffHand().getType() != Material.SHIELD){
                    blocking.add(event.getPlayer().getUniqueId());
                    event.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.SHIELD, 1));
                }

            } else {
                // A right click with anything other than a sword clears the off-hand, whatever
                // item was there.
                blocking.remove(event.getPlayer().getUniqueId());
                event.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                event.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                event.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                event.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                event.getPlayer().getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
            }
        }

    }

    @EventHandler
    public void onUpdate(UpdateEvent e){

        // Once a second, a recorded player who is not blocking loses the shield, and any player
        // without a sword in the main hand has the off-hand cleared even if not recorded.
        if (e.getType() == UpdateType.SECOND){

            for (Player pl : Bukkit.getOnlinePlayers()){

                if (!pl.isBlocking() && blocking.contains(pl.getUniqueId())){
                    blocking.remove(pl.getUniqueId());
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                }

                if (!pl.getInventory().getItemInMainHand().getType().toString().contains("SWORD")){
                    blocking.remove(pl.getUniqueId());
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                    pl.getInventory().setItemInOffHand(new ItemStack(Material.AIR, 1));
                }



            }

        }

        // The work below runs every tick for every online player.
        if (e.getType() != UpdateType.TICK) return;

        for (Player pl : Bukkit.getOnlinePlayers()){

            for (ItemStack i : pl.getInventory().getContents()){

                // Matches are by name substring, so every material whose name contains one of
                // these words is made unbreakable.
                if (i != null && (i.getType().toString().contains("SWORD") || i.getType().toString().contains("AXE")
                        || i.getType().toString().contains("BOW") || i.getType().toString().contains("ELYTRA") || i.getType().toString().contains("SPADE") ||
                        i.getType().toString().contains("SWORD") || i.getType().toString().contains("ROD") || i.getType().toString().contains("PICKAXE") ||
                        i.getType().toString().contains("HOE") || i.getType().toString().contains("FLINT_AND_STEEL") ||
                        i.getType().toString().contains("HELMET") || i.getType().toString().contains("CHESTPLATE") || i.getType().toString().contains("LEGGINGS") || i.getType().toString().contains("BOOTS"))){

                    ItemMeta m = i.getItemMeta();
                    // The meta is written back only when the flag is not yet set, so an item is
                    // changed once and then skipped on later ticks.
                    if (!m.spigot().isUnbreakable()){
                        m.spigot().setUnbreakable(true);
                        i.setItemMeta(m);
                    }

                }

            }

            // A player without a scoreboard gets a fresh one, so the loop below always has a
            // scoreboard to read.
            if (pl.getScoreboard() == null) pl.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
            for (Team t : pl.getScoreboard().getTeams()){
                // Every team on the player's scoreboard is set to never collide, including teams
                // added since the previous tick.
                t.setOption(Team.Option.COLLISION_RULE, Team.OptionStatus.NEVER);
            }

        }

    }


    @EventHandler
    public void cancelSwap(PlayerSwapHandItemsEvent e){

        // Every hand swap is refused, so the swap key cannot move the shield from onBlock into the
        // main hand.
        e.setCancelled(true);

    }

    @EventHandler
    public void revertToOnePointEightPVP(PlayerJoinEvent event){
        // The CombatLife must exist before the player's first damage event, since onAttack and
        // onLeave look it up without a null check.
        _lifeMap.put(event.getPlayer(), new CombatLife(event.getPlayer(), clientManager));

        event.getPlayer().getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE).setBaseValue(0);
        event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(16);
        event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(2);
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        // makeNull is called on the CombatLife before the entry is removed.
        _lifeMap.get(e.getPlayer()).makeNull();
        _lifeMap.remove(e.getPlayer());

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    /**
     * No commands are registered, so the command manager passed in is used only by the superclass
     * constructor.
     */
    @Override
    public void registerCommands() {

    }

    @Override
    public void unregisterCommands() {

    }
}
