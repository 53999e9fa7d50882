/*
 * Shows a list of text lines as one spawned EntityHologram per line, stacked down from an anchor,
 * plus separate sets of entities per player. setText and setLocation rename the shared entities by
 * index instead of respawning them, so line i is handled through _holograms.get(i). deleteHologram
 * kills every entity and nulls the fields. removeHologram goes through the manager so its list
 * stays in step.
 */
package com.torsalia.core.hologram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Hologram {

    private HologramManager _hologramManager;
    private Location _location;

    private List<String> _text;
    private List<EntityHologram> _holograms;
    /**
     * Per-player entities are keyed first by player and then by line text, so two equal lines in
     * one player's list share one map slot.
     */
    private Map<org.bukkit.entity.Player, Map<String, EntityHologram>> _playerHolograms;

    /**
     * Vertical gap in blocks between consecutive lines.
     */
    private double _lineDiff = 0.3;

    protected Hologram(HologramManager hologramManager, String[] text, Location location) {
        _holograms = new ArrayList<>();
        _playerHolograms = new HashMap<Player, Map<String, EntityHologram>>();
        _hologramManager = hologramManager;
        _text = new ArrayList<>();

        for (String t : text) {
            _text.add(t);
        }

        _location = location;

        // Line i sits i × 0.3 below the anchor; each offset is taken from a copy of it.
        Location loc = _location.clone();

        for (int i = 0; i < text.length; i++) {
            String t = text[i];
            EntityHologram holo = null;

            // Each pass spawns exactly one entity: the first line through this branch, later lines
            // through the null check below, which keeps list index equal to line index.
            if (_holograms.size() == 0) {
                holo = EntityHologram.spawn(loc.clone().subtract(0, i * _lineDiff, 0));
                _holograms.add(holo);
            }

            if (holo == null) {
                holo = EntityHologram.spawn(loc.clone().subtract(0, i * _lineDiff, 0));
                _holograms.add(holo);
            }

            if (holo != null) {
                holo.setName(t);
            }
        }
    }

    public List<String> getText() {
        return _text;
    }

    /**
     * The text must have no more lines than the entities already spawned, since get(i) is read
     * before the null check. Shorter text leaves the extra entities with their old names.
     */
    public void setText(List<String> text) {
        _text.clear();

        for (String t : text) {
            _text.add(t);
        }

        Location loc = _location.clone();

        for (int i = 0; i < text.size(); i++) {
            String t = text.get(i);
            EntityHologram holo = _holograms.get(i);

            if (holo == null) {
                holo = EntityHologram.spawn(loc.clone().subtract(0, i * _lineDiff, 0));
                _holograms.add(holo);
            }

            if (holo != null) {
                holo.setName(t);
            }
        }
    }

    public void setText(org.bukkit.entity.Player p, List<String> text) {
        if (_playerHolograms.values() != null) {
            if (_playerHolograms.containsKey(p)) {
                for (EntityHologram holo : _playerHolograms.get(p).values()) {
                    holo.die();
                }
            }
        } else {
            _playerHolograms = new HashMap<Player, Map<String, EntityHologram>>();
        }

        if (!_playerHolograms.containsKey(p)) {
            _playerHolograms.put(p, new HashMap<String, EntityHologram>());
        }

        _playerHolograms.get(p).clear();

        Location loc = _location.clone();

        for (int i = 0; i < text.size(); i++) {
            String t = text.get(i);
            _playerHolograms.get(p).put(t, EntityHologram.spawn(loc.clone().add(0, i * _lineDiff, 0), p));
            _playerHolograms.get(p).get(t).setName(t);
        }
    }

    /**
     * Returns a copy so callers cannot shift the anchor.
     */
    public Location getLocation() {
        return _location.clone();
    }

    public void setLocation(Location location) {
        _location = location.clone();

        Location loc = _location.clone();

        for (int i = 0; i < _text.size(); i++) {
            String t = _text.get(i);
            EntityHologram holo = _holograms.get(i);

            if (holo == null) {
                holo = EntityHologram.spawn(loc.clone().subtract(0, i * _lineDiff, 0));
            }

            if (holo != null) {
                holo.setName(t);
            }
        }
    }

    /**
     * After this the fields are null, so further calls on this object fail; removeHologram is the
     * path that also drops it from the manager.
     */
    public void deleteHologram() {
        for (EntityHologram holo : _holograms) {
            holo.die();
        }

        for (org.bukkit.entity.Player player : _playerHolograms.keySet()) {
            for (EntityHologram holo : _playerHolograms.get(player).values()) {
                holo.die();
            }
        }

        _holograms.clear();
        _playerHolograms.clear();

        _holograms = null;
        _hologramManager = null;
        _text = null;
        _location = null;
    }

    public void removeHologram() {
        _hologramManager.removeHologram(this);
    }
}
