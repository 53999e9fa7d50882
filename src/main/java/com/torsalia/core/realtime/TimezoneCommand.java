/*
 * Handles /timezone with one argument. The argument is accepted only when it exactly matches a
 * Java time-zone ID; the command then reports the current time in that zone, puts the zone in the
 * plugin's tzMap for immediate use and saves it through update. A wrong argument count or an
 * unknown ID gets usage text and a list link instead.
 */
package com.torsalia.core.realtime;

import com.torsalia.core.command.CommandBase;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.utils.UtilMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.bukkit.entity.Player;

public class TimezoneCommand extends CommandBase
{
    RealTimePlugin _rtp;

    public TimezoneCommand(RealTimePlugin plugin)
    {
        super(Rank.DEFAULT,"<time zone>", new Rank[] {}, "timezone");
        _rtp = plugin;
    }

    @Override
    public void onCommand(Player commandSender, String aliasUsed, String[] args)
    {
        // Zone IDs contain no spaces, so exactly one argument is required.
        if (args.length != 1)
        {
            UtilMessage.sendMessage("Timezone", getCompleteUsage(), commandSender);
            UtilMessage.sendMessage("Timezone", "Timezone List: http://pastebin.com/raw/dCfcS0KX", commandSender);
            return;
        }

        boolean fail = true;

        for (String zoneId : TimeZone.getAvailableIDs())
        {
            // The comparison is case-sensitive, so "europe/london" is rejected even though
            // "Europe/London" is accepted.
            if (args[0].equals(zoneId))
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone(zoneId));
                // HOUR is the 12-hour value (0 to 11) with no AM/PM, and the minute is joined as a
                // plain int, so 15:05 prints as "3:5".
                int h = calendar.get(Calendar.HOUR);
                int m = calendar.get(Calendar.MINUTE);
                UtilMessage.sendMessage("Timezone", "Set time zone to " + zoneId + ". It's " + h + ":" + m + " there.", commandSender);
                // The map is updated before the asynchronous save, so the next SECOND tick already
                // uses the new zone.
                _rtp.tzMap.put(commandSender.getUniqueId(), args[0]);
                _rtp.update(commandSender, zoneId);
                fail = false;
                break;
            }
        }
        if (fail)
        {
            UtilMessage.sendMessage("Timezone", "That isn't a valid timezone!", commandSender);
            UtilMessage.sendMessage("Timezone", "Timezone List: http://pastebin.com/raw/dCfcS0KX", commandSender);
        }
    }

    @Override
    public List<String> onTabComplete(Player tabCompleter, String aliasUsed, String[] args) {
        return new ArrayList<String>();
    }
}
