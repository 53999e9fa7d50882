/*
 * Hologram whose lines cycle through a list of colours once per second. The constructor starts a
 * repeating main-thread task. The task strips each line's colour codes, adds the current colour
 * plus bold and writes the lines back through setText. deleteHologram cancels the task before
 * tearing the hologram down.
 */
package com.torsalia.core.hologram;

import com.torsalia.core.utils.UtilPlugin;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class AnimatedHologram extends Hologram {

    private ArrayList<ChatColor> colors;

    protected AnimatedHologram(HologramManager hologramManager, String[] text, Location location, ArrayList<ChatColor> colors) {
        super(hologramManager, text, location);
        this.colors = colors;
        animate();
    }

    /**
     * Index into colors of the colour applied last.
     */
    private int pulse = 0;
    private int _task;

    public void animate() {
        _task = Bukkit.getScheduler().scheduleSyncRepeatingTask(UtilPlugin.getPlugin(), new Runnable() {

            @Override
            public void run() {
                // Advances pulse and wraps to 0 after the last colour; with three colours the
                // order is 1, 2, 0. The wrap branch reads index 0, so colors needs at least one
                // entry.
                if (pulse < colors.size() - 1) {
                    pulse += 1;
                    List<String> text = getText();
                    List<String> newText = new ArrayList<String>();

                    for (int i = 0; i < text.size(); i++) {
                        newText.add(colors.get(pulse) + org.bukkit.ChatColor.BOLD.toString() + org.bukkit.ChatColor.stripColor(text.get(i)));
                    }

                    setText(newText);
                } else {
                    pulse = 0;
                    List<String> text = getText();
                    List<String> newText = new ArrayList<String>();

                    for (int i = 0; i < text.size(); i++) {
                        newText.add(colors.get(pulse) + org.bukkit.ChatColor.BOLD.toString() + org.bukkit.ChatColor.stripColor(text.get(i)));
                    }

                    setText(newText);
                }
            }
        }, 0, 20);
    }

    @Override
    public void deleteHologram() {
        // Cancelling first stops the timer from calling getText after the parent nulls the line
        // list.
        Bukkit.getScheduler().cancelTask(_task);
        super.deleteHologram();
    }
}
