/*
 * Filters and formats player chat on the server, and holds a server-wide silence and a per-player
 * slow mode that commands change through the public setters. At construction the filter words,
 * with their replacements, and the bypass words are loaded from a database built from the plugin
 * config; refreshFilter reloads them. Each chat event passes the silence check, then the slow
 * check, then censorMessage (character whitelist, IP replacement, word filter), then
 * capitalisation and rank-based formatting. Delivery then goes either through a JSON packet per
 * player or through the event's own format and recipients. A tick handler ends timed silences.
 */
package com.torsalia.core.chat;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.account.Client;
import com.torsalia.core.account.ClientManager;
import com.torsalia.core.chat.commands.BroadcastCommand;
import com.torsalia.core.chat.commands.ChangeNameCommand;
import com.torsalia.core.chat.commands.ChatSlowCommand;
import com.torsalia.core.chat.commands.SilenceCommand;
import com.torsalia.core.command.Command;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.database.Database;
import com.torsalia.core.jsonchat.ChildJSONMessage;
import com.torsalia.core.jsonchat.JSONHoverEvent;
import com.torsalia.core.ranks.Rank;
import com.torsalia.core.updater.UpdateEvent;
import com.torsalia.core.updater.UpdateType;
import com.torsalia.core.utils.UtilMessage;
import com.torsalia.core.utils.UtilString;
import com.torsalia.core.utils.UtilTime;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles all chat related functionality
 */
public class ChatManager extends MiniPlugin {

	private ClientManager _clientManager;

	/**
	 * Read by onPlayerChat to block ranks below HELPER, and cleared by onUpdate when a timed
	 * silence runs out.
	 */
	private boolean _silenced;
	private long _silenceStart;
	/**
	 * Silence length in milliseconds, counted from _silenceStart; -1 marks a permanent silence
	 * that onUpdate never ends.
	 */
	private long _timeSilenced;

	private boolean _chatSlow;
	/**
	 * Minimum gap in milliseconds between two messages from one player while slow mode is on.
	 */
	private long _chatSlowTime;
	/**
	 * Time of each player's last accepted message, written only while slow mode applies to that
	 * player.
	 */
	private Map<Player, Long> _lastChat;

	/**
	 * Whitelist used by replaceIllegalCharacters; any char not found here by indexOf is dropped,
	 * space included so words stay apart.
	 */
	private String _allowedCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890`~!@#$%^&*()-_=+[]{};:'\",./\\<>?|" + "\ufffd\ufffd\ufffd" + " ";
	private String _ipRegex = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
	/**
	 * Pairs of filtered word and its replacement, loaded from the database map; each is applied in
	 * order by censor.
	 */
	private List<Pair<String, String>> _censors;
	/**
	 * Words whose matches are left unfiltered even if they contain a filtered word.
	 */
	private List<String> _censorBypasses;

	/**
	 * Display-name overrides keyed by the player's real name, used by onPlayerChat in place of the
	 * name.
	 */
	private Map<String, String> nameChanges;

	public ChatManager(JavaPlugin plugin, ClientManager clientManager, CommandManager commandManager) {
		super("ChatManager", plugin, commandManager);

		_clientManager = clientManager;
		_lastChat = new HashMap<Player, Long>();

		// Connection settings come from the plugin config keys address, username, password and
		// database-name.
		Database database = new Database(_plugin.getConfig().getString("address"), _plugin.getConfig().getString("username"), _plugin.getConfig().getString("password"), _plugin.getConfig().getString("database-name"), _plugin);
		Map<String, String> censors = database.getFilteredWords();
		_censors = new ArrayList<Pair<String, String>>();
		for (Map.Entry<String, String> entry : censors.entrySet())
			_censors.add(new ImmutablePair<String, String>(entry.getKey(), entry.getValue()));
		_censorBypasses = database.getBypassWords();

		nameChanges = new HashMap<String, String>();
	}

	public ClientManager getClientManager() {
		return _clientManager;
	}

	/**
	 * Fetches the filter and bypass lists again and assigns fresh lists, so later messages use the
	 * new set.
	 */
	public void refreshFilter() {
		Database database = new Database(_plugin.getConfig().getString("address"), _plugin.getConfig().getString("username"), _plugin.getConfig().getString("password"), _plugin.getConfig().getString("database-name"), _plugin);
		Map<String, String> censors = database.getFilteredWords();
		_censors = new ArrayList<Pair<String, String>>();
		for (Map.Entry<String, String> entry : censors.entrySet())
			_censors.add(new ImmutablePair<String, String>(entry.getKey(), entry.getValue()));
		_censorBypasses = database.getBypassWords();
	}

	/**
	 * Sets the silenced state of the server
	 */
	public void setSilenced(boolean silenced, long timeSilenced) {
		_silenced = silenced;
		_timeSilenced = timeSilenced;
		// The start is reset on every call, so a timed silence is measured from this call.
		_silenceStart = System.currentTimeMillis();

		if (silenced) {
			DecimalFormat timeFormat = new DecimalFormat("#0.0");

			// Remaining time is length minus time since start, in seconds to one decimal; just
			// after the start above, 30000 ms shows as about 30.0 Seconds.
			String duration = _timeSilenced == -1 ? "Permanent" : String.valueOf(timeFormat.format((_timeSilenced -
					(System.currentTimeMillis() - _silenceStart)) / 1000D)) + " Seconds";

			UtilMessage.broadcast("Chat Silence", "Chat has been silenced for: " + UtilMessage.COLOR_HIGHLIGHT + duration);
		} else {
			UtilMessage.broadcast("Chat Silence", "Chat is no longer silenced.");
		}
	}

	/**
	 * @return True if chat is currently silenced
	 */
	public boolean isSilenced() {
		return _silenced;
	}

	/**
	 * Sets whether the server is currently delayed chatting
	 */
	public void setChatSlowed(boolean chatSlow, long chatSlowTime) {
		_chatSlow = chatSlow;
		_chatSlowTime = chatSlowTime;
	}

	/**
	 * @return True if server is currently delayed chatting
	 */
	public boolean isChatSlowed() {
		return _chatSlow;
	}

	/**
	 * Censors a message with a given list of words
	 */
	public String censorMessage(String message) {
		// Order matters: the whitelist runs first, so the IP pattern and filter words see only
		// allowed characters.
		String charStripped = replaceIllegalCharacters(message);
		String ipAdvertRemoved = replaceIps(charStripped);
		return censor(ipAdvertRemoved, _censorBypasses.iterator());
	}

	/**
	 * Replaces any IP address in given string with the website
	 */
	public String replaceIps(String message) {
		Pattern pattern = Pattern.compile(_ipRegex);
		Matcher matcher = pattern.matcher(message);

		// Every dotted group of four 1 to 3 digit numbers is replaced by the fixed address string.
		return matcher.replaceAll("play.server.example");
	}

	/**
	 * Removes all characters not in the allowed set from given string
	 */
	public String replaceIllegalCharacters(String message) {
		// Keeps the allowed chars in order; an empty message gives an empty string.
		List<Character> charactersPassed = new ArrayList<Character>();

		for (char c : message.toCharArray()) {
			if (_allowedCharacters.indexOf(c) > -1) {
				charactersPassed.add(c);
			}
		}

		return new String(ArrayUtils.toPrimitive(charactersPassed.toArray(new Character[charactersPassed.size()])));
	}

	/**
	 * Filters a string based on a list of filtered words, leaving the parts
	 * matching the bypass words untouched
	 */
	public String censor(String message, Iterator<String> execptions) {
		// Each recursion level consumes one bypass word; only when none remain are the filter
		// pairs applied.
		if (execptions.hasNext()) {
			String exception = execptions.next();
			// Every piece is checked against all of the remaining bypass words, so each gets its own iterator.
			List<String> remaining = new ArrayList<String>();
			while (execptions.hasNext()) remaining.add(execptions.next());
			// The bypass word is used as a case-insensitive regex; the message is cut around its
			// matches so the matched text never reaches the filter.
			Pair<String[], List<String>> matchesAndSplit = UtilString.splitAndReturnMatches("(?i)" + exception, message, -1);

			String[] split = matchesAndSplit.getLeft();

			for (int i = 0; i < split.length; i++) {

				// Pieces between matches are censored with the remaining bypass words only.
				split[i] = censor(split[i], remaining.iterator());
			}

			// The censored pieces are joined back using the matches returned by the split, keeping
			// the bypass text as it was typed.
			return UtilString.joinWithMultipleDelimiters(split, matchesAndSplit.getRight());
		}

		for (int i = 0; i < _censors.size(); i++) {
			Pair<String, String> pair = _censors.get(i);

			String filteredWord = pair.getLeft();
			String replacingWord = pair.getRight();

			char[] replacing;
			// Repeats until the word no longer occurs, ignoring case, replacing one occurrence per
			// pass.
			while (message.toLowerCase().contains(filteredWord.toLowerCase())) {
				replacing = replacingWord.toCharArray();

				// The original-case text of the first occurrence, used to copy its capitalisation
				// onto the replacement.
				char[] chars = message.substring(message.toLowerCase().indexOf(filteredWord.toLowerCase()), (message.toLowerCase().indexOf(filteredWord.toLowerCase()) + filteredWord.length())).toCharArray();
				int caps = 0;

				// Replacement letters take the case of the letter at the same spot; for filter
				// "bad" to "good", "BAd" gives "GOod".
				for (int n = 0; n < replacing.length; n++) {
					if (n < chars.length) {
						if (Character.isUpperCase(chars[n])) {
							replacing[n] = Character.toUpperCase(replacing[n]);
							caps++;
						} else {
							replacing[n] = Character.toLowerCase(replacing[n]);
						}
					} else if (caps == chars.length) {
						// Extra replacement letters are upper-cased only when every matched letter
						// was upper case, so "BAD" gives "GOOD".
						replacing[n] = Character.toUpperCase(replacing[n]);
					}
				}

				// The filter word is quoted so it is matched literally, and only its first
				// occurrence is replaced this pass.
				message = message.replaceFirst("(?i)" + Pattern.quote(filteredWord), new String(replacing));
			}
		}

		return message;
	}

	/**
	 * Runs at the highest priority, after lower-priority handlers have had a chance to cancel or
	 * change the message.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		if (e.isCancelled()) return;

		Rank rank = _clientManager.getClient(e.getPlayer()).getRank();
		DecimalFormat timeFormat = new DecimalFormat("#0.0");

		// HELPER and above may still talk during a silence; everyone else is cancelled and told
		// the time left.
		if (_silenced && !rank.hasRank(Rank.HELPER)) {
			String duration = _timeSilenced == -1 ? "Permanent" : String.valueOf(timeFormat.format((_timeSilenced -
					(System.currentTimeMillis() - _silenceStart)) / 1000D)) + " Seconds";

			UtilMessage.sendMessage("Chat", "Chat has been silenced. Duration Left: " + UtilMessage.COLOR_HIGHLIGHT + duration, e.getPlayer());
			e.setCancelled(true);

			return;
		}
		if (_chatSlow && !rank.hasRank(Rank.MOD)) {
			// A player's first message in slow mode is only recorded and passes.
			if (!_lastChat.containsKey(e.getPlayer())) {
				_lastChat.put(e.getPlayer(), System.currentTimeMillis());
			} else {
				if (!UtilTime.elapsed(_lastChat.get(e.getPlayer()), _chatSlowTime)) {
					// Time left is the gap minus time since the last message; with 3000 ms and
					// 1500 ms gone this shows 1.5 Seconds.
					String duration = String.valueOf(timeFormat.format((_chatSlowTime -
							(System.currentTimeMillis() - _lastChat.get(e.getPlayer()))) / 1000D)) + " Seconds";

					UtilMessage.sendMessage("Chat Slow", "You cannot chat for " + UtilMessage.COLOR_HIGHLIGHT + duration, e.getPlayer());
					e.setCancelled(true);

					return;
				}

				// Only accepted messages reset the timer, so blocked attempts do not extend the
				// wait.
				_lastChat.put(e.getPlayer(), System.currentTimeMillis());
			}
		}

		e.setMessage(censorMessage(e.getMessage()));

		// With the caps preference on, only the first character is upper-cased; the empty check
		// avoids indexing an empty array.
		if (_clientManager.getClient(e.getPlayer()).getPlayerPrefs().getCapsEnabled() && !e.getMessage().isEmpty()) {
			char[] array = e.getMessage().toCharArray();
			array[0] = Character.toUpperCase(array[0]);

			e.setMessage(new String(array));
		}

		Client c = _clientManager.getClient(e.getPlayer());
		String format;
		
		// Non-default ranks get a tag: the first sub-rank's entry for the rank name when it has
		// one, otherwise the rank tag.
		if (!c.getRank().equals(Rank.DEFAULT)) {
			format = ((c.getSubRanks() != null && c.getSubRanks().length != 0 && !c.getSubRanks()[0].get(rank.getName(), false).isEmpty()) ? c.getSubRanks()[0].get(rank.getName(),
					false).get(0) : rank.getTag(true, true, c)) + " " + c.getRankColor().toString() + e.getPlayer().getName() +
					ChatColor.RESET + ": " + e.getMessage();
		} else {
			format = c.getRankColor().toString() + e.getPlayer().getName() + ": " + e.getMessage();
		}

		// A name override rebuilds the format, always with the plain rank tag, replacing any
		// sub-rank tag chosen above.
		if (nameChanges.containsKey(e.getPlayer().getName())) {
			if (!c.getRank().equals(Rank.DEFAULT)) {
				format = rank.getTag(true, true, c) + " " + c.getRankColor().toString() + nameChanges.get(e.getPlayer().
						getName()) + ChatColor.RESET + ": " + e.getMessage();
			} else {
				format = c.getRankColor().toString() + nameChanges.get(e.getPlayer().getName()) + ": " + e.getMessage();
			}
		}

		// Only ADMIN and above get & colour codes turned into colours, after the message was added
		// to the format.
		if (_clientManager.getClient(e.getPlayer()).getRank().hasRank(e.getPlayer(), Rank.ADMIN, false)) {
			format = ChatColor.translateAlternateColorCodes('&', format);
		}

		// For ranks with a sub-team the event is cancelled and a JSON message with a hover line is
		// sent straight to each player with chat enabled.
		if (rank.hasSub()) {
			ChildJSONMessage jsonMsg = new ChildJSONMessage(rank.getTag(true, true, _clientManager.getClient(e.getPlayer())) + " " + e.getPlayer().getName() + ChatColor.RESET + ": " + e.getMessage());
			jsonMsg.withHover(JSONHoverEvent.SHOW_TEXT, ChatColor.GREEN + e.getPlayer().getName() + "'s Sub-team: " + ChatColor.WHITE + rank.getSub());

			format = jsonMsg.build();

			e.setCancelled(true);

			for (Player loop : Bukkit.getOnlinePlayers()) {
				Client cl = _clientManager.getClient(loop);

				if (cl.getPlayerPrefs().getChatEnabled()) {
					((CraftPlayer) loop).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(format)));
				}
			}
		} else {
			// The format holds the message itself, so a % in it is escaped for the formatter.
			e.setFormat(format.replace("%", "%%"));

			// Normal path: players with chat turned off are taken out of the event's recipients
			// instead.
			for (Player loop : Bukkit.getOnlinePlayers()) {
				Client cl = _clientManager.getClient(loop);

				if (!cl.getPlayerPrefs().getChatEnabled()) {
					e.getRecipients().remove(loop);
				}
			}
		}
	}

	@EventHandler
	public void onUpdate(UpdateEvent e) {
		if (e.getType() == UpdateType.TICK) {
			if (_silenced) {
				// A permanent silence is never ended here.
				if (_timeSilenced == -1L) return;

				// Once the silence length has passed since its start, all silence state is reset
				// without a broadcast.
				if (UtilTime.elapsed(_silenceStart, _timeSilenced)) {
					_silenced = false;
					_silenceStart = 0;
					_timeSilenced = 0;
				}
			}
		}
	}

	@Override
	public void onEnable() {

	}

	@Override
	public void onDisable() {

	}

	@Override
	public void registerCommands() {
		addCommand(new ChatSlowCommand(this));
		addCommand(new SilenceCommand(this));
		addCommand(new BroadcastCommand());
		addCommand(new ChangeNameCommand(this));
	}

	@Override
	public void unregisterCommands() {
		// Commands are copied first, each kept once even if stored under several keys, so removal
		// does not run while iterating the map.
		List<Command> toRemove = new ArrayList<Command>();
		for (Command command : _commands.values()) {
			if (!toRemove.contains(command)) {
				toRemove.add(command);
			}
		}
		for (Command command : toRemove) {
			removeCommand(command);
		}
	}

	/**
	 * Stored by real name, so the override lasts until removeName is called.
	 */
	public void changeName(Player player, String name) {
		nameChanges.put(player.getName(), name);
	}

	public void removeName(Player player) {
		nameChanges.remove(player.getName());
	}
}
