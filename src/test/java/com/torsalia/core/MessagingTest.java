/*
 * Covers /msg and /r between two local admins, /pl answering as an unknown command, and tab
 * completion. It also covers proxy messages from players on other servers, with the replies sent
 * back through the proxy.
 */
package com.torsalia.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torsalia.core.account.TestAccounts;

import org.junit.jupiter.api.Test;

import standin.Session;

class MessagingTest {

	@Test
	void messageReplyForbiddenCommandAndTab() throws Exception {
		TestAccounts.account("MsgAnn", "ADMIN");
		TestAccounts.account("MsgBen", "ADMIN");
		int mark = Session.mark();
		Session.run("join MsgAnn", "join MsgBen");
		Session.await(mark, "MsgBen joined the game");

		Session.run("chat MsgAnn /msg MsgBen hi");
		Session.await(mark, "^MsgBen << chat: .*From .*MsgAnn.*: hi");
		Session.run("chat MsgBen /r yo");
		Session.await(mark, "^MsgAnn << chat: .*From .*MsgBen.*: yo");

		Session.run("chat MsgAnn /pl");
		Session.await(mark, "^MsgAnn << chat: Unknown command");

		int tab = Session.mark();
		Session.run("tab MsgAnn /pl", "tab MsgAnn /ch");
		Session.await(tab, "^MsgAnn << packet: PacketPlayOutTabComplete \\{a=\\[/changename, /chatslow\\]\\}");
		Session.run("tab MsgAnn /msg MsgB");
		Session.await(tab, "^MsgAnn << packet: PacketPlayOutTabComplete \\{a=\\[MsgBen\\]\\}");
		// Exactly two completion packets arrive: the /pl request yields none, while /ch and /msg
		// MsgB yield one each.
		assertTrue(Session.since(tab).stream().filter(l -> l.contains("PacketPlayOutTabComplete")).count() == 2);

		// Two incoming cross-server messages, one with the flag false (Zed) and one with it true
		// (Yan).
		int remote = Session.mark();
		Session.run("pluginmsg MsgAnn BungeeCord CrossServerMessageIncoming MsgAnn Zed false hello",
				"pluginmsg MsgAnn BungeeCord CrossServerMessageIncoming MsgAnn Yan true staff");
		Session.await(remote, "^MsgAnn << chat: .*Zed.* > .*MsgAnn.* >> .*hello");
		Session.await(remote, "^MsgAnn << chat: .*<- Yan .*staff");
		// /r answers the plain sender Zed and /ra the flagged sender Yan; each reply leaves
		// through the proxy carrying that flag.
		Session.run("chat MsgAnn /r back", "chat MsgAnn /ra back");
		Session.await(remote, "^MsgAnn << pluginmsg BungeeCord: CrossServerMessage \\| Zed \\| MsgAnn \\| false \\| back");
		Session.await(remote, "^MsgAnn << pluginmsg BungeeCord: CrossServerMessage \\| Yan \\| MsgAnn \\| true \\| back");
	}
}
