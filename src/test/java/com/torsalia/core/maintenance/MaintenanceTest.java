/*
 * Starts this test class's server in maintenance mode by writing Build's config.yml before any
 * test runs, then checks the server-list ping. maintenanceOn copies the bundled config with the
 * flag flipped, and bundledConfig deletes the written file afterwards.
 */
package com.torsalia.core.maintenance;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Session;

class MaintenanceTest {
	private static final Path CONFIG = Paths.get("plugins", "Build", "config.yml");

	/** The server starts with "maintenance: true" in Build's config.yml; later test classes get the bundled one again. */
	@BeforeAll
	static void maintenanceOn() throws Exception {
		// The bundled text must contain "maintenance: false" exactly; otherwise replace changes
		// nothing and the file is written unchanged.
		try (InputStream in = MaintenanceTest.class.getResourceAsStream("/config.yml")) {
			String config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The plugin folder may not exist yet when this runs.
			Files.createDirectories(CONFIG.getParent());
			Files.write(CONFIG, config.replace("maintenance: false", "maintenance: true").getBytes(StandardCharsets.UTF_8));
		}
	}

	@AfterAll
	static void bundledConfig() throws Exception {
		Files.deleteIfExists(CONFIG);
	}

	@Test
	void serverListShowsMaintenanceAndHidesPlayers() throws Exception {
		int mark = Session.mark();
		Session.run("join Maint8", "ping");
		// Even with Maint8 online, the ping answer must show the maintenance text as version and
		// report players as hidden.
		Session.await(mark, "^ping: .*version=\u00A74\u00A7lMaintenance\\(2147483647\\) players=hidden");
	}
}
