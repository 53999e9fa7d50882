package com.torsalia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torsalia.core.account.TestAccounts;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import standin.Session;

class PunishTest {

	/** Opens the punish menu for PunBen and waits for its buttons. */
	private static void punish(String reason) throws Exception {
		int mark = Session.mark();
		Session.run("chat PunAnn /punish PunBen " + reason);
		Session.await(mark, "^PunAnn << inventory: \"Punish PunBen\"");
		Thread.sleep(300);
	}

	@Test
	void muteHistoryRemovalAndBan() throws Exception {
		TestAccounts.account("PunAnn", "ADMIN");
		TestAccounts.account("PunBen", "DEFAULT");
		TestAccounts.account("PunCal", "BUILD_TEAM");
		TestAccounts.sql("DELETE FROM PunishTable WHERE uuid=?", Server.offlineUUID("PunBen").toString());
		int mark = Session.mark();
		Session.run("join PunAnn", "join PunBen", "join PunCal", "op PunCal");
		Session.await(mark, "PunCal joined the game");

		punish("spam");
		Session.run("click PunAnn 19");
		Session.await(mark, "^PunAnn << chat: .*PunAnn muted .*PunBen.* for .*spam");
		// The live record takes the mute after the announcement, before the proxy is told.
		Session.await(mark, "<< pluginmsg BungeeCord: BroadcastMute \\| PunBen");
		int muted = Session.mark();
		Session.run("chat PunBen hello");
		Session.await(muted, "^PunBen << chat: .*You were muted by .*PunAnn");
		int msg = Session.mark();
		Session.run("chat PunBen /msg PunAnn hey");
		Session.await(msg, "^PunBen << chat: .*You were muted by .*PunAnn");
		assertEquals(0, Session.since(muted).stream().filter(l -> l.startsWith("PunAnn << chat:") && (l.contains("hello") || l.contains("hey"))).count());

		punish("appealed");
		Session.run("click PunAnn 1");
		Session.await(mark, "^PunAnn << inventory: \"Punish History\" .*9:EMERALD x1 \"\u00A7f\u00A7b\u00A7lMUTE\"");
		Session.run("click PunAnn 9");
		Session.await(mark, "^PunAnn << chat: .*Type: .*MUTE");
		Session.run("click PunAnn 9 shift");
		Session.await(mark, "^PunAnn << chat: .*PunAnn.* removed .*PunBen's .*mute");
		Thread.sleep(1000);
		// The reason typed for the removal is stored, not the mute's own.
		assertEquals("appealed", TestAccounts.sql("SELECT removeReason FROM PunishTable WHERE uuid=? AND removed", Server.offlineUUID("PunBen").toString()));
		int unmuted = Session.mark();
		Session.run("chat PunBen free again");
		Session.await(unmuted, "^PunAnn << chat: .*PunBen: free again");

		// An op below MOD may open the menu but, as with levels 3 to 5, not issue the permanent mute or ban.
		for (String slot : new String[] {"17", "26"}) {
			int refused = Session.mark();
			Session.run("chat PunCal /punish PunBen spam");
			Session.await(refused, "^PunCal << inventory: \"Punish PunBen\"");
			Thread.sleep(300);
			Session.run("click PunCal " + slot);
			Session.await(refused, "^PunCal << chat: .*You cannot issue level 6 punishments");
		}

		// Another server mutes PunBen and the proxy tells this one.
		TestAccounts.sql("INSERT INTO PunishTable (uuid,punisher,reason,type,removed,level,hours,punishStart) VALUES (?,?,'flood','MUTE',0,1,2,?)",
				Server.offlineUUID("PunBen").toString(), Server.offlineUUID("PunAnn").toString(), System.currentTimeMillis());
		Session.run("pluginmsg PunAnn BungeeCord PunishUpdate PunBen", "chat PunBen again");
		Session.await(unmuted, "^PunBen << chat: .*You were muted by .* for .*flood");

		punish("cheating");
		Session.run("click PunAnn 26");
		Session.await(mark, "^PunAnn << chat: .*PunBen's ban expires in .*Permanent");
		int rejoin = Session.mark();
		Session.run("quit PunBen", "join PunBen");
		Session.await(rejoin, "^PunBen << kick: .*You have been banned for .*Permanent");
		assertNull(Bukkit.getPlayerExact("PunBen"));

		// A player who has not joined: the name service answers the name of the UUID it gave.
		Session.run("chat PunAnn /punish PunGhost spam");
		Session.await(rejoin, "^PunAnn << inventory: \"Punish PunGhost\"");
	}
}
