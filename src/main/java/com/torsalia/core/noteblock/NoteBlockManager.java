/*
 * Plays note block songs to online players and tracks per-player song players and volumes by
 * player name. A playlist walks the .nbs files in the plugin's Songs folder: playSongList decodes
 * the file at the current index and starts it for every online player. When a song ends, onSongEnd
 * advances the index, stops and clears everyone's playback and starts the next file. The first
 * manager constructed is kept as a shared static instance.
 */
package com.torsalia.core.noteblock;

import com.torsalia.core.MiniPlugin;
import com.torsalia.core.command.CommandManager;
import com.torsalia.core.noteblock.decoder.NBSDecoder;
import com.torsalia.core.noteblock.event.SongEndEvent;
import com.torsalia.core.noteblock.song.RadioSongPlayer;
import com.torsalia.core.noteblock.song.Song;
import com.torsalia.core.noteblock.song.SongPlayer;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.plugin.java.JavaPlugin;

public class NoteBlockManager extends MiniPlugin{
	/**
	 * Keyed by player name; each list holds the song players that stopPlaying and isReceivingSong
	 * consult for that player.
	 */
	private HashMap<String, ArrayList<SongPlayer>> _songs = new HashMap<String, ArrayList<SongPlayer>>();
	private HashMap<String, Byte> _volume = new HashMap<String, Byte>();
	
	/**
	 * Set only by the first constructor call; later instances leave it unchanged.
	 */
	private static NoteBlockManager _instance;
	
	public NoteBlockManager(JavaPlugin plugin, CommandManager commandManager){
		super("Note Block", plugin, commandManager);
		if(_instance == null)_instance = this;
	}
	
	public HashMap<String, ArrayList<SongPlayer>> getSongs(){
		return _songs;
	}
	
	public HashMap<String, Byte> getVolume(){
		return _volume;
	}
	
	/**
	 * Falls back to 100 on first lookup and stores it, so the default then also shows up in
	 * getVolume.
	 */
	public Byte getPlayerVolume(Player p){
		Byte volume = _volume.get(p.getName());
		if(volume == null){
			volume = (byte) 100;
			_volume.put(p.getName(), volume);
		}
		return volume;
	}
	
	public void setPlayerVolume(Player p, byte volume){
		_volume.put(p.getName(), volume);
	}
	
	public void stopPlaying(Player p){
		if(_songs.get(p.getName()) == null)return;
		for(SongPlayer song: _songs.get(p.getName())){
			song.removePlayer(p);
		}
	}
	
	/**
	 * True only when the player's name maps to a non-empty list.
	 */
	public boolean isReceivingSong(Player p){
		if(_songs.get(p.getName()) == null){
			return false;
		}
		if(_songs.get(p.getName()).isEmpty()){
			return false;
		}
		return true;
	}
	
	/**
	 * Each call creates a new RadioSongPlayer, so playSongList gives every online player a
	 * separate player for the same song.
	 */
	public void playSong(Player p, Song song){
		SongPlayer sp = new RadioSongPlayer(song);
		sp.addPlayer(p);
		sp.setPlaying(true);	
	}
	
	public void playSong(Player p, Song song, byte volume){
		SongPlayer sp = new RadioSongPlayer(song);
		sp.addPlayer(p);
		sp.setPlaying(true);	
		sp.setVolume(volume);
	}
	
	public void playSong(Player p, SongPlayer song){
		song.addPlayer(p);
		song.setPlaying(true);	
	}
	
	public void playSong(Player p, SongPlayer song, byte volume){
		song.addPlayer(p);
		song.setPlaying(true);	
		song.setVolume(volume);
	}
	
	private int _index = 0;
	private int _max = 0;
	
	/**
	 * Returns null when the folder has no .nbs files; a missing folder is created first. The file
	 * order is whatever listFiles returns.
	 */
	public Song selectSongFromDir(){
		File dir = new File(_plugin.getDataFolder(), "Songs");
		if(!dir.exists()) dir.mkdirs();
		File[] songs = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File file, String fileName) {
				if(fileName.endsWith(".nbs")) return true;
				return false;
			}
		});
		// Wraps using the file count of this call, so files deleted since the last call cannot
		// leave _index past the end.
		_max = songs == null ? 0 : songs.length;
		// Example: with three files and _index at 3 after a song end, the index becomes 0 and the
		// first file plays again.
		if(_index >= _max) _index = 0; //loops back around
		if(songs == null || songs.length < 1){
			return null;
		}
		File songFile = songs[_index];
		return NBSDecoder.parse(songFile);
	}
	
	private Song _currentSong;
	
	public void playSongList(){
		Song song = selectSongFromDir();
		if(song == null){
			return;
		}
		_currentSong = song;
		for(Player p : Bukkit.getOnlinePlayers()){
			playSong(p, _currentSong);
		}
	
	}
	
	/**
	 * Plays whatever _currentSong holds, which stays null until playSongList has decoded a song.
	 */
	public void playSong(Player p){
		playSong(p, _currentSong);
	}
	
	@Override
	public void onEnable(){
		
	}
	
	@Override
	public void onDisable(){
		// Only online players' entries are stopped and removed; entries under names of offline
		// players stay in the maps.
		for(Player p : Bukkit.getOnlinePlayers()){
			stopPlaying(p);
			_songs.remove(p.getName());
			_volume.remove(p.getName());
		}
	}

	@Override
	public void registerCommands() {
		
	}

	@Override
	public void unregisterCommands() {
		
	}
	
	public static NoteBlockManager getInstance(){
		return _instance;
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onSongEnd(SongEndEvent event){
		// Advancing before playSongList makes it pick the next file; the wrap back to the start
		// happens in selectSongFromDir.
		_index++;
		for(Player p : Bukkit.getOnlinePlayers()){
			stopPlaying(p);
		}
		// Clears every player's song lists once all are stopped, so the next song starts with no
		// players left from the finished one.
		_songs.clear();
		playSongList();
	}

}
