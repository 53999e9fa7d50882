/*
 * Resolves player names to UUIDs and back. Each lookup tries the online player first, then a
 * short-lived in-memory cache, then an HTTP lookup against a web API. Every successful resolution
 * is cached, and a delayed task removes it 1200 ticks later. On the server's main thread the
 * blocking lookups return null whenever the answer is neither online nor cached. getUUIDLater and
 * getNameLater run them on an async task, then hand the result, possibly null, to a Callback on
 * the main thread.
 */
package com.torsalia.core.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public final class UtilUUIDFetcher {

    /**
     * These are synchronized maps, written from async lookups and cleared by scheduled tasks. Each
     * entry is removed 1200 ticks after it is stored.
     */
    private static Map<String, String> uid_to_user = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Keyed by the name exactly as passed in, so cache hits are case-sensitive; values are dashed
     * UUID strings.
     */
    private static Map<String, String> user_to_uid = Collections.synchronizedMap(new HashMap<String, String>());


    public static String getUsernameFromUUID(final String uuid) {
        // UUID.fromString runs outside the try block, so a malformed uuid string throws
        // IllegalArgumentException to the caller instead of returning null.
        if (Bukkit.getPlayer(UUID.fromString(uuid)) != null) {
            uid_to_user.put(uuid, Bukkit.getPlayer(UUID.fromString(uuid)).getName());
            // 1200 ticks is one minute at the nominal 20 ticks per second.
            Bukkit.getScheduler().runTaskLater(UtilPlugin.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    uid_to_user.remove(uuid);
                }
            }, 1200L);
            return Bukkit.getPlayer(UUID.fromString(uuid)).getName();
        }

        if (uid_to_user.containsKey(uuid))
            return uid_to_user.get(uuid);

        // Web lookups block, so they are never done on the main thread
        if (Bukkit.isPrimaryThread())
            return null;

        // Any failure here, whether network, parse or cast, is swallowed and ends in null with
        // nothing cached.
        try {
            // The name endpoint takes the UUID without dashes; only the first response line is
            // read, and it is parsed as a single JSON object.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://us.mc-api.net/v3/name/" + uuid.replace("-", "")).openConnection();
            BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            JSONObject inputObject = (JSONObject) new JSONParser().parse(input.readLine());
            String name = (String) inputObject.get("name");
            // A response without a name field caches null, which the containsKey check above then
            // returns until the entry expires.
            uid_to_user.put(uuid, name);
            Bukkit.getScheduler().runTaskLater(UtilPlugin.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    uid_to_user.remove(uuid);
                }
            }, 1200L);
            return name;
        } catch (Exception ex) {
        }
        return null;
    }


    public static UUID getUUIDFromName(final String name) {

        if (Bukkit.getPlayerExact(name) != null){
            user_to_uid.put(name, Bukkit.getPlayerExact(name).getUniqueId().toString());
            Bukkit.getScheduler().runTaskLater(UtilPlugin.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    user_to_uid.remove(name);
                }
            }, 1200L);
            return Bukkit.getPlayerExact(name).getUniqueId();
        }

        if (user_to_uid.containsKey(name))
            return UUID.fromString(user_to_uid.get(name));

        // Web lookups block, so they are never done on the main thread
        if (Bukkit.isPrimaryThread())
            return null;


        try {
            // The name is URL-encoded as UTF-8 so that spaces or symbols cannot break the path.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://us.mc-api.net/v3/uuid/" + URLEncoder.encode(name, "UTF-8")).openConnection();
            BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String line = input.readLine();

            // A parser of its own: lookups run on several threads at once, and a parser keeps state.
            JSONObject inputObject = (JSONObject) new JSONParser().parse(line);
            // The full_uuid field must be in dashed form; a missing field makes UUID.fromString
            // throw, and the catch below turns that into null.
            UUID uuid = UUID.fromString((String) inputObject.get("full_uuid"));
            user_to_uid.put(name, uuid.toString());
            Bukkit.getScheduler().runTaskLater(UtilPlugin.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    user_to_uid.remove(name);
                }
            }, 1200L);
            return uuid;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Strips the four dashes, giving the 32-character form that getUUIDFromNonDashedString turns
     * back into a UUID.
     */
    public static String getTrimmedUUIDFromName(final String name) {
        UUID uuid = getUUIDFromName(name);
        // Null when the lookup returns null, which always happens on the main thread if the name
        // is neither online nor cached.
        return uuid == null ? null : uuid.toString().replaceAll("-", "");
    }

    public static void getUUIDLater(final Callback<UUID> callback, final String name) {
        // These tasks are owned by the first plugin in the manager's list, not by
        // UtilPlugin.getPlugin() as in the cache expiry. The async task may do the web lookup, and
        // runTask posts the callback back to the main thread on a later tick.
        Bukkit.getServer().getScheduler().runTaskAsynchronously(Bukkit.getServer().getPluginManager().getPlugins()[0], new Runnable() {
            @Override
            public void run() {
                final UUID uuid = UtilUUIDFetcher.getUUIDFromName(name);
                Bukkit.getServer().getScheduler().runTask(Bukkit.getServer().getPluginManager().getPlugins()[0], new Runnable() {
                    @Override
                    public void run() {
                        callback.run(uuid);
                    }
                });
            }
        });
    }

    /**
     * Uses the same async-then-main-thread hand-off as getUUIDLater, for the reverse lookup.
     */
    public static void getNameLater(final Callback<String> callback, final String uuid) {
        Bukkit.getServer().getScheduler().runTaskAsynchronously(Bukkit.getServer().getPluginManager().getPlugins()[0], new Runnable() {
            @Override
            public void run() {
                final String username = UtilUUIDFetcher.getUsernameFromUUID(uuid);
                Bukkit.getServer().getScheduler().runTask(Bukkit.getServer().getPluginManager().getPlugins()[0], new Runnable() {
                    @Override
                    public void run() {
                        callback.run(username);
                    }
                });
            }
        });
    }
    /**
     * Inserts dashes in an 8-4-4-4-12 split. The input needs at least 32 characters: anything past
     * the 32nd is ignored, and a shorter string throws StringIndexOutOfBoundsException.
     */
    public static UUID getUUIDFromNonDashedString(final String id) {
        return UUID.fromString(id.substring(0, 8) + "-" + id.substring(8, 12) + "-" + id.substring(12, 16) + "-" + id.substring(16, 20) + "-" + id.substring(20, 32));
    }
}
