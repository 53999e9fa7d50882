/*
 * Holds a Client and a map from UUID to sets of Friend entries, each wrapping one UUID; the map
 * starts empty and getFriendsMap returns the map itself, so callers edit it in place.
 */
package com.torsalia.core.friends;

import com.torsalia.core.account.Client;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FriendsList {

	private Map<UUID, Set<Friend>> _friendsMap;

	private Client _player;

	public FriendsList(Client player) {
		_friendsMap = new HashMap<UUID, Set<Friend>>();

		setPlayer(player);

		loadFriends();
	}

	private void loadFriends(){
	}

	public Client getPlayer(){ return _player; }
	public void setPlayer(Client client){ _player = client; }

	public Map<UUID, Set<Friend>> getFriendsMap(){ return _friendsMap; }

	public class Friend {

		private UUID _uuid;

		public Friend(UUID uuid){ setUUID(uuid); }

		public UUID getUUID(){ return _uuid; }
		public void setUUID(UUID uuid){ _uuid = uuid; }

	}
}
