/*
 * Stores and reads one time-zone string per player UUID in a MySQL table named RealTime, opening a
 * new JDBC connection for each call inside a Bukkit asynchronous task. Both methods first create
 * the table if it is absent, so either one can be the first call against an empty database.
 * setTimeZone writes by looking for an existing row and then updating it or inserting one.
 * getTimeZone reads the row and hands back its value, or a default zone, through a callback on the
 * main server thread.
 */
package com.torsalia.core.realtime;

import com.torsalia.core.utils.Callback;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RealTimeDatabase
{

    private String _address;

    private String _username;

    private String _password;

    private String _databaseName;

    /**
     * Owner of the scheduled tasks; both the async work and the main-thread callback are
     * registered under this plugin.
     */
    private JavaPlugin _plugin;

    public RealTimeDatabase(String address, String username, String password, String databaseName, JavaPlugin plugin)
    {
        _address = address;
        _username = username;
        _password = password;
        _databaseName = databaseName;
        _plugin = plugin;
    }

    /**
     * Returns at once and does the work later off the main thread, so the caller cannot tell when,
     * or whether, the write finished. Only the player's UUID is used, as its string form.
     */
    public void setTimeZone(final String timeZone, final Player player)
    {
        Bukkit.getScheduler().runTaskAsynchronously(this._plugin, new Runnable()
        {
            @Override
            public void run()
            {
                Connection connection = null;
                PreparedStatement statement = null;
                PreparedStatement tableCreation = null;
                PreparedStatement tableInsertion = null;
                // Any exception from connecting or from the SQL ends the task with no message and
                // no retry.
                try
                {
                    connection = DriverManager.getConnection("jdbc:mysql://" + _address + "/" + _databaseName, _username, _password);
                    tableCreation = connection.prepareStatement("CREATE TABLE IF NOT EXISTS RealTime (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(255), timezone VARCHAR(255), PRIMARY KEY (id));");
                    tableCreation.executeUpdate();
                    statement = connection.prepareStatement("SELECT * FROM `RealTime` WHERE uuid=?;");
                    statement.setString(1, player.getUniqueId().toString());
                    // A found row means this UUID was saved before, so its zone is overwritten;
                    // otherwise a new row is inserted. For example, a first save inserts and every
                    // later save updates.
                    if (statement.executeQuery().next())
                    {
                        tableInsertion = connection.prepareStatement("UPDATE `RealTime` SET timezone=? WHERE uuid=?;");
                        tableInsertion.setString(1, timeZone);
                        tableInsertion.setString(2, player.getUniqueId().toString());
                        tableInsertion.executeUpdate();
                    }
                    else
                    {
                        tableInsertion = connection.prepareStatement("INSERT INTO `RealTime` (uuid,timezone) VALUES (?,?);");
                        tableInsertion.setString(1, player.getUniqueId().toString());
                        tableInsertion.setString(2, timeZone);
                        tableInsertion.executeUpdate();
                    }
                    statement.close();
                    tableCreation.close();
                    tableInsertion.close();
                    connection.close();

                }
                catch (Exception e) { };
            }
        });
    }

    /**
     * The result arrives only through the callback, never as a return value. The callback is
     * scheduled with runTask, so it runs on the main thread and may touch Bukkit state. If any
     * step throws, the callback is never run.
     */
    public void getTimeZone(final Player player, final Callback<String> callback)
    {
        Bukkit.getScheduler().runTaskAsynchronously(_plugin, new Runnable()
        {
            @Override
            public void run()
            {
                Connection connection = null;
                PreparedStatement statement = null;
                PreparedStatement tableCreation = null;
                ResultSet rs = null;
                try
                {
                    connection = DriverManager.getConnection("jdbc:mysql://" + _address + "/" + _databaseName, _username, _password);
                    tableCreation = connection.prepareStatement("CREATE TABLE IF NOT EXISTS RealTime (id INT NOT NULL AUTO_INCREMENT, uuid VARCHAR(255), timezone VARCHAR(255), PRIMARY KEY (id));");
                    tableCreation.executeUpdate();
                    statement = connection.prepareStatement("SELECT * FROM `RealTime` WHERE uuid=?;");
                    statement.setString(1, player.getUniqueId().toString());
                    rs = statement.executeQuery();
                    if (rs.next())
                    {
                        // The value is copied into a final local before scheduling, because the
                        // inner Runnable can only capture final variables and the ResultSet is
                        // closed before that Runnable runs.
                        final String timezone = rs.getString("timezone");
                        Bukkit.getScheduler().runTask(_plugin, new Runnable() {
                            @Override
                            public void run()
                            {
                                callback.run(timezone);
                            }
                        });
                    }
                    else
                    {
                        Bukkit.getScheduler().runTask(_plugin, new Runnable() {

                            @Override
                            public void run()
                            {
                                // A player with no saved row gets "US/Eastern" instead of no
                                // value, so callers always receive a zone on success.
                                callback.run("US/Eastern");
                            }
                        });
                    }
                    statement.close();
                    tableCreation.close();
                    rs.close();
                    connection.close();
                }
                catch (Exception e ) { }
            }
        });


    }
}
