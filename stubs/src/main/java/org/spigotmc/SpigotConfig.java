/* Stand-in for Spigot's configuration: the unknown-command text the server answers with. */
package org.spigotmc;

public class SpigotConfig {
	public static String unknownCommandMessage = "Unknown command. Type \"/help\" for help.";
}
