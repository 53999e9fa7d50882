/* Stand-in for the UUID/name web service the project calls (/v3/uuid/<name>, /v3/name/<uuid>), which
 * cannot be reached from here: it answers from the offline-mode rule and the names the server has
 * seen or been asked about. The JVM's HTTP proxy settings point the project's requests at it; the
 * project keeps its URLs. */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class NameService {
	private NameService() {
	}

	/** Starts the service on a free local port and points the JVM's HTTP proxy at it. */
	public static void start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/v3/", NameService::answer);
		http.setExecutor(null);
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		JsonObject reply = null;
		if (parts.length == 4 && parts[2].equals("uuid")) {
			String name = URLDecoder.decode(parts[3], StandardCharsets.UTF_8);
			UUID id = Server.offlineUUID(name);
			reply = profile(id, name);
			// As the real service knows every account, the name of a UUID it has answered is known too.
			if (Bukkit.getServer() != null)
				Bukkit.getServer().rememberName(id, name);
		} else if (parts.length == 4 && parts[2].equals("name") && parts[3].matches("[0-9a-fA-F]{32}")) {
			String hex = parts[3];
			UUID id = UUID.fromString(hex.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
			String name = Bukkit.getServer() == null ? null : Bukkit.getServer().getSeenName(id);
			if (name != null)
				reply = profile(id, name);
		}
		byte[] body = (reply == null ? "{\"error\":\"not found\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static JsonObject profile(UUID id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("name", name);
		o.addProperty("uuid", id.toString().replace("-", ""));
		o.addProperty("full_uuid", id.toString());
		return o;
	}
}
