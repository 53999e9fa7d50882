/*
 * Keeps at most one equipped cosmetic per player in each of four categories (apparel, gadget,
 * particle effect, pet), and routes every change through a cancellable Bukkit event. activate
 * looks up a prototype in the type-keyed registry and passes what its clone method returns to the
 * matching give method, which fires the equip event. The equip handlers here toggle or swap the
 * type in the backend's active-cosmetics collection, persist it, and remove the player's current
 * cosmetic of that category before give equips and stores the new one. Gadget use is throttled
 * against a per-player start time kept in seconds. Quitting clears every entry, and joining hands
 * out the chest item that opens the menu.
 */
package com.torsalia.core.cosmetics;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.cosmetics.apparel.AbstractApparel;
import com.torsalia.core.cosmetics.apparel.stormtrooperset.StormtrooperArmor;
import com.torsalia.core.cosmetics.backend.CosmeticsBackend;
import com.torsalia.core.cosmetics.backend.CosmeticsClient;
import com.torsalia.core.cosmetics.command.CosmeticsCommand;
import com.torsalia.core.cosmetics.event.PlayerEquipApparelEvent;
import com.torsalia.core.cosmetics.event.PlayerEquipGadgetEvent;
import com.torsalia.core.cosmetics.event.PlayerEquipParticleEvent;
import com.torsalia.core.cosmetics.event.PlayerEquipPetEvent;
import com.torsalia.core.cosmetics.event.PlayerUseGadgetEvent;
import com.torsalia.core.cosmetics.gadget.AbstractGadget;
import com.torsalia.core.cosmetics.gadget.gadgets.ExplodingSheepGadget;
import com.torsalia.core.cosmetics.gui.CosmeticsGUI;
import com.torsalia.core.cosmetics.particle.AbstractParticleEffect;
import com.torsalia.core.cosmetics.particle.effects.AmericanParticle;
import com.torsalia.core.cosmetics.particle.effects.ButterflyWingsEffect;
import com.torsalia.core.cosmetics.particle.effects.CloudWalkEffect;
import com.torsalia.core.cosmetics.particle.effects.EndVortexEffect;
import com.torsalia.core.cosmetics.particle.effects.FlowerEffect;
import com.torsalia.core.cosmetics.particle.effects.LoveParticle;
import com.torsalia.core.cosmetics.particle.effects.RainbowParticle;
import com.torsalia.core.cosmetics.particle.effects.VolcanoHead;
import com.torsalia.core.cosmetics.pet.AbstractPet;
import com.torsalia.core.cosmetics.pet.pets.BabySlimePet;
import com.torsalia.core.cosmetics.pet.pets.CatPet;
import com.torsalia.core.cosmetics.pet.pets.GolemPet;
import com.torsalia.core.cosmetics.pet.pets.MiniWitherPet;
import com.torsalia.core.cosmetics.pet.pets.NyanSheepPet;
import com.torsalia.core.cosmetics.pet.pets.SkeletonHorse;
import com.torsalia.core.itemstackbuilder.ItemStackBuilder;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilTime;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CosmeticsManager extends MiniPlugin {

    /**
     * Each per-player map holds at most one entry per player, because the equip handlers remove
     * the previous entry before the new cosmetic is stored. Keys are Player objects, so entries
     * have to be cleared on quit, as onPlayerQuit does.
     */
    private Map<Player, AbstractGadget> _gadgetMap;
    private Map<Player, AbstractApparel> _apparelMap;
    /**
     * Seconds since the epoch at which the player's gadget cooldown started; in this class it is
     * written only on a player's first recorded use in onGadgetUse.
     */
    private Map<Player, Long> _cooldowns;

    private Map<Player, AbstractParticleEffect> _particleEffects;

    private Map<Player, AbstractPet> _pets;

    /**
     * Prototype instances by type, filled by addCosmetics; activate equips what their clone
     * methods return, not these objects themselves.
     */
    private Map<CosmeticType, Cosmetic> cosmetics;

    private CosmeticsBackend _backend;

    /**
     * Menu item given on join; openGUI recognises it with isSimilar, which compares type and
     * metadata but ignores stack size.
     */
    ItemStack stack = new ItemStackBuilder(Material.CHEST).setName("Cosmetics").build();

    public CosmeticsManager(JavaPlugin plugin, CommandManager commandManager, ClientManager clientManager) {
        super("Cosmetics Manager", plugin, commandManager);

        // The backend is created here but the maps only in onEnable, so the maps are null until
        // the plugin is enabled; has guards against that.
        _backend = new CosmeticsBackend(this);
    }

    @Override
    public void onEnable() {
        _gadgetMap = new HashMap<>();
        _apparelMap = new HashMap<>();
        _cooldowns = new HashMap<>();

        _particleEffects = new HashMap<>();

        _pets = new HashMap<>();

        cosmetics = new HashMap<>();
        // Must run after the registry map is created on the line above, since it fills that map.
        addCosmetics();
    }

    public void addCosmetics() {
        // Adding Pets
        cosmetics.put(CosmeticType.BABY_SLIME, new BabySlimePet(this));
        cosmetics.put(CosmeticType.BABY_WITHER, new MiniWitherPet(this));
        cosmetics.put(CosmeticType.CAT, new CatPet(this));
        cosmetics.put(CosmeticType.GOLEM, new GolemPet(this));
        cosmetics.put(CosmeticType.SKELETON_HORSE, new SkeletonHorse(this));
        cosmetics.put(CosmeticType.NYAN_SHEEP, new NyanSheepPet(this));
        
        // Adding Particles
        cosmetics.put(CosmeticType.BUTTERFLY_WINGS, new ButterflyWingsEffect(this));
        cosmetics.put(CosmeticType.CLOUD_WALK, new CloudWalkEffect(this));
        cosmetics.put(CosmeticType.END_VORTEX, new EndVortexEffect(this));
        cosmetics.put(CosmeticType.FLOWER, new FlowerEffect(this));
        cosmetics.put(CosmeticType.VOLCANO, new VolcanoHead(this));
        cosmetics.put(CosmeticType.USA_PARTICLE, new AmericanParticle(this));
        cosmetics.put(CosmeticType.LOVE_PARTICLE, new LoveParticle(this));
        cosmetics.put(CosmeticType.RAINBOW_PARTICLE, new RainbowParticle(this));
        
        // Adding gadgets
        cosmetics.put(CosmeticType.EXPLODING_SHEEP, new ExplodingSheepGadget(this));
        
        // Adding Apparel
        cosmetics.put(CosmeticType.STORMTROOPER_COSTUME, new StormtrooperArmor(this));
    }

    @Override
    public void onDisable() {

    }

    @Override
    public void registerCommands() {
        addCommand(new CosmeticsCommand(this));
    }

    @Override
    public void unregisterCommands() {

    }

    public CosmeticsBackend getBackend() {
        return _backend;
    }

    /**
     * Removes the player's cooldown and their equipped gadget, particle effect,
     * pet and costume
     * 
     * @param e
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // Each remove method calls unEquip on the map value with no null check, so every removal
        // here is guarded by containsKey.
        if (_gadgetMap.containsKey(e.getPlayer())) {
            removeGadget(e.getPlayer());
        }

        // Dropping the entry means a rejoining player's next gadget use is treated as a first use
        // and is allowed.
        if (_cooldowns.containsKey(e.getPlayer())) {
            _cooldowns.remove(e.getPlayer());
        }

        if (_particleEffects.containsKey(e.getPlayer())) {
            removeParticle(e.getPlayer());
        }

        if (_pets.containsKey(e.getPlayer())) {
            removePet(e.getPlayer());
        }

        if (_apparelMap.containsKey(e.getPlayer())) {
            removeApparel(e.getPlayer());
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Overwrites whatever the player holds in slot 4 on every join.
        e.getPlayer().getInventory().setItem(4, stack);
    }

    @EventHandler
    public void openGUI(PlayerInteractEvent e) {
        // Fires for any kind of interaction while holding the menu item; cancelling stops the
        // item's normal use, such as placing the chest.
        if (e.getPlayer().getInventory().getItemInMainHand().isSimilar(stack)) {
            CosmeticsGUI gui = new CosmeticsGUI(e.getPlayer(), this.getPlugin(), this);
            e.setCancelled(true);

            // The page is opened from a scheduled task on a later tick instead of inside the
            // interact event itself.
            Bukkit.getScheduler().runTask(getPlugin(), new Runnable() {

                @Override
                public void run() {
                    gui.openPage(0);
                }
            });
        }
    }

    /******************************************************************************
     * PARTICLE EFFECT EVENTS
     ******************************************************************************/
    @EventHandler
    public void onParticleEquip(PlayerEquipParticleEvent e) {
        CosmeticType particle = e.getParticle().getCosmetic();

        CosmeticsClient client = _backend.getClient(e.getPlayer().getName());

        // Toggle rules, e.g. with Flower equipped: equipping Flower again removes it from the
        // active collection and cancels, leaving no effect; equipping Volcano swaps Flower for
        // Volcano and lets the event proceed. In both cases the current effect is unequipped here,
        // so giveParticleEffect never overwrites a live one.
        if (_particleEffects.containsKey(e.getPlayer())) {
            CosmeticType playerParticle = _particleEffects.get(e.getPlayer()).getCosmetic();
            if (particle == playerParticle) {
                client.getActiveCosmetics().remove(particle);
                e.setCancelled(true);
            } else {
                client.getActiveCosmetics().remove(playerParticle);
                client.getActiveCosmetics().add(particle);
            }
            removeParticle(e.getPlayer());
        } else {
            // With no effect equipped, the contains check keeps the type from being added twice.
            if (!client.getActiveCosmetics().contains(particle)) {
                client.getActiveCosmetics().add(particle);
            }
        }
        // Runs on every path, including the cancelled toggle-off, so the persisted active
        // cosmetics match what ends up equipped.
        _backend.updateActiveCosmetics(client);

    }

    public void giveParticleEffect(Player player, AbstractParticleEffect effect) {
        PlayerEquipParticleEvent event = new PlayerEquipParticleEvent(player, effect);

        // callEvent runs listeners synchronously, so the equip handler has already toggled or
        // swapped before the cancellation check below.
        Bukkit.getPluginManager().callEvent(event);

        // A cancelled event means nothing is equipped or stored, whether from a toggle-off or
        // another listener cancelling it.
        if (event.isCancelled()) {
            return;
        }

        effect.equip(player);
        // Stored only after equip, so the map holds effects that have actually been equipped.
        _particleEffects.put(player, effect);
    }

    public void removeParticle(Player player) {
        // Precondition: the player must have an effect; otherwise get returns null and this throws
        // a NullPointerException.
        _particleEffects.get(player).unEquip();
        _particleEffects.remove(player);

    }
    
    /******************************************************************************
     * PET EVENTS
     ******************************************************************************/
    
    @EventHandler
    public void onPetEquip(PlayerEquipPetEvent e) {
        CosmeticType pet = e.getPet().getCosmetic();

        CosmeticsClient client = _backend.getClient(e.getPlayer().getName());

        // Same toggle-or-swap rules as onParticleEquip, applied to the pet slot.
        if (_pets.containsKey(e.getPlayer())) {
            CosmeticType playerPet = _pets.get(e.getPlayer()).getCosmetic();
            if (pet == playerPet) {
                client.getActiveCosmetics().remove(pet);
                e.setCancelled(true);
            } else {
                client.getActiveCosmetics().remove(playerPet);
                client.getActiveCosmetics().add(pet);
            }
            removePet(e.getPlayer());
        } else {
            if (!client.getActiveCosmetics().contains(pet)) {
                client.getActiveCosmetics().add(pet);
            }
        }
        _backend.updateActiveCosmetics(client);

    }

    public void removePet(Player player) {
        // Same precondition as removeParticle: this throws if the player has no pet.
        _pets.get(player).unEquip();
        _pets.remove(player);
    }

    public void givePet(Player player, AbstractPet pet) {
        PlayerEquipPetEvent event = new PlayerEquipPetEvent(player, pet);

        Bukkit.getPluginManager().callEvent(event);

        if (event.isCancelled()) {
            return;
        }

        pet.equip(player);
        _pets.put(player, pet);
    }

    /******************************************************************************
     * GADGET EVENTS
     ******************************************************************************/

    /**
     * Puts the player on cooldown on their first gadget use and cancels the use
     * while their cooldown is still running.
     * 
     * @param e
     */
    @EventHandler
    public void onGadgetUse(PlayerUseGadgetEvent e) {
        // A first use only records the start time and is never blocked.
        if (!_cooldowns.containsKey(e.getPlayer())) {
            // Whole seconds, so cooldowns are compared at one-second resolution.
            _cooldowns.put(e.getPlayer(), System.currentTimeMillis() / 1000);
            return;
        }

        // The gadget records the time of each allowed use as the new start, so later uses are
        // limited relative to the last one. Example: start 100, cooldown 5, now 104 gives 105 >=
        // 104, so it is blocked, with 1 second shown.
        if (_cooldowns.get(e.getPlayer()) + e.getGadget().getCooldown() >= System.currentTimeMillis() / 1000) {
            // remainingTime is in seconds; multiplying by 1000 gives the milliseconds passed to
            // UtilTime.getTime, e.g. 2 seconds becomes 2000.
            String time = UtilTime.getTime(remainingTime(e.getPlayer(), e.getGadget()) * 1000, UtilTime.TimeUnit.SECONDS, 1);
            UtilMessage.sendMessage("Gadget", "You must wait " + UtilMessage.COLOR_HIGHLIGHT + time, e.getPlayer());
            // The stored start time is not changed here, whether the use is blocked or allowed.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onApparelEquip(PlayerEquipApparelEvent e) {
        CosmeticType apparel = e.getApparel().getCosmetic();

        CosmeticsClient client = _backend.getClient(e.getPlayer().getName());

        // Same toggle-or-swap rules as onParticleEquip, applied to the apparel slot.
        if (_apparelMap.containsKey(e.getPlayer())) {
            CosmeticType playerApparel = _apparelMap.get(e.getPlayer()).getCosmetic();
            if (apparel == playerApparel) {
                client.getActiveCosmetics().remove(apparel);
                e.setCancelled(true);
            } else {
                client.getActiveCosmetics().remove(playerApparel);
                client.getActiveCosmetics().add(apparel);
            }
            removeApparel(e.getPlayer());
        } else {
            if (!client.getActiveCosmetics().contains(apparel)) {
                client.getActiveCosmetics().add(apparel);
            }
        }
        _backend.updateActiveCosmetics(client);

    }

    @EventHandler
    public void onGadgetEquip(PlayerEquipGadgetEvent e) {
        CosmeticType gadget = e.getGadget().getCosmetic();

        CosmeticsClient client = _backend.getClient(e.getPlayer().getName());

        // Same rules for gadgets; swapping to another gadget leaves the player's entry in
        // _cooldowns untouched.
        if (_gadgetMap.containsKey(e.getPlayer())) {
            CosmeticType playerGadget = _gadgetMap.get(e.getPlayer()).getCosmetic();
            if (gadget == playerGadget) {
                client.getActiveCosmetics().remove(gadget);
                e.setCancelled(true);
            } else {
                client.getActiveCosmetics().remove(playerGadget);
                client.getActiveCosmetics().add(gadget);
            }
            removeGadget(e.getPlayer());
        } else {
            if (!client.getActiveCosmetics().contains(gadget)) {
                client.getActiveCosmetics().add(gadget);
            }
        }
        _backend.updateActiveCosmetics(client);

    }

    public void giveGadget(Player player, AbstractGadget gadget) {
        PlayerEquipGadgetEvent event = new PlayerEquipGadgetEvent(player, gadget);

        Bukkit.getPluginManager().callEvent(event);

        if (event.isCancelled()) {
            return;
        }

        gadget.equip(player);
        _gadgetMap.put(player, gadget);
    }

    public void removeGadget(Player player) {
        // Same precondition: this throws if the player has no gadget.
        _gadgetMap.get(player).unEquip();
        _gadgetMap.remove(player);
    }

    public void removeApparel(Player player) {
        // Same precondition: this throws if the player has no apparel.
        _apparelMap.get(player).unEquip();
        _apparelMap.remove(player);
    }

    public void giveApparel(Player player, AbstractApparel apparel) {
        PlayerEquipApparelEvent event = new PlayerEquipApparelEvent(player, apparel);

        Bukkit.getPluginManager().callEvent(event);

        // When cancelled, the apparel is neither equipped nor stored.
        if (event.isCancelled()) {
            return;
        }

        apparel.equip(player);
        _apparelMap.put(player, apparel);
    }

    /**
     * Gets the player's equipped gadget
     * 
     * @param player
     *            The player of who we want to check
     * @return The gadget that the player has equipped
     */
    public AbstractGadget getEquippedGadget(Player player) {
        // Returns null instead of throwing when nothing is equipped, so callers must check; the
        // console line is printed on every such call.
        if (!_gadgetMap.containsKey(player)) {
            System.out.println("This player does not have a gadget equipped");
            return null;
        }

        return _gadgetMap.get(player);
    }

    public AbstractParticleEffect getEquippedEffect(Player player) {
        if (!_particleEffects.containsKey(player)) {
            System.out.println("This player does not have an equipped particle effect");
            return null;
        }

        return _particleEffects.get(player);
    }

    /**
     * Gets all players on cooldown
     * 
     * @return The map of players to the time their cooldown started, in seconds
     */
    public Map<Player, Long> getCooldowns() {
        // Returns the map itself, so changes made by callers affect the checks in onGadgetUse.
        return _cooldowns;
    }

    /**
     * Gets the map containing all players with gadgets and their corresponding
     * gadgets
     * 
     * @return The map containing all the gadgets
     */
    public Map<Player, AbstractGadget> getGadgets() {
        // Also the map itself; adding or removing through it skips the equip event and unEquip.
        return _gadgetMap;
    }

    private long remainingTime(Player player, AbstractGadget gadget) {
        // Math.abs keeps the result non-negative, e.g. start 100, cooldown 5, now 103 gives 2. At
        // the boundary, now 105, onGadgetUse still blocks and this gives 0.
        return Math.abs(_cooldowns.get(player) + gadget.getCooldown() - System.currentTimeMillis() / 1000);
    }

    /**
     * Toggling off only happens when this exact type is the one equipped; if nothing or another
     * type of the same category is equipped, this call equips the type instead.
     */
    public void deactivate(Player player, CosmeticType type) {
        // Activating the same type again fires the equip event, which treats it as a toggle,
        // removes it and cancels.
        activate(player, type);
    }

    public void activate(Player player, CosmeticType type) {
        // Types with no registry entry, such as TRAMPOLINE, yield null, which matches no
        // instanceof check, so nothing happens.
        Cosmetic cosmetic = cosmetics.get(type);

        // Each branch hands the value returned by the prototype's clone method to the give method,
        // which fires the equip event.
        if (cosmetic instanceof AbstractApparel) {
            giveApparel(player, ((AbstractApparel) cosmetic).cloneApparel());
        } else if (cosmetic instanceof AbstractGadget) {
            AbstractGadget gadget = ((AbstractGadget) cosmetic).cloneGadget();

            giveGadget(player, gadget);
        } else if (cosmetic instanceof AbstractParticleEffect) {
            giveParticleEffect(player, ((AbstractParticleEffect) cosmetic).cloneParticle());
        } else if (cosmetic instanceof AbstractPet) {
            AbstractPet pet = ((AbstractPet) cosmetic).clonePet();

            givePet(player, pet);
        }
    }

    public boolean has(Player player, CosmeticType type) {
        @SuppressWarnings("rawtypes")
        HashMap map;
        // Picks the map for the type's category; MORPH has no map and answers false at once.
        switch (type.getSubtype()) {
        case COSTUME:
            map = (HashMap) _apparelMap;
            break;
        case MORPH:

            return false;
        case GADGET:

            map = (HashMap) _gadgetMap;
            break;
        case PARTICLE:

            map = (HashMap) _particleEffects;
            break;
        case PET:

            map = (HashMap) _pets;
            break;
        default:
            return false;
        }
        // True only before onEnable has created the maps.
        if (map == null)
            return false;
        // The raw map type lets one lookup serve all four value types; the cast relies on each
        // stored value implementing Cosmetic.
        Cosmetic c = (Cosmetic) map.get(player);
        if (c == null)
            return false;
        // True only for this exact type, e.g. with Cat equipped, asking about GOLEM gives false
        // even though a pet is equipped.
        if (type == c.getCosmetic())
            return true;
        return false;
    }
}
