/*
 * Stores mob spawn points for games in a MySQL table, opening a new JDBC connection on every call
 * from the credentials kept at construction. setSpawnLocation creates the GameMobSpawns table if
 * it is absent, then inserts one row holding the game name, the location serialized by
 * UtilLocation and a free-form data string. Any failure is printed and rethrown as an unchecked
 * exception, and the finally block closes the statements and the connection.
 */
package com.torsalia.buildserver;

import com.torsalia.core.database.Database;
import com.torsalia.core.utils.UtilLocation;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class BuildDB extends Database {

	/**
	 * Copies of the constructor arguments, reused on every call to build the connection URL and
	 * log in.
	 */
	private String _address;
	private String _databaseName;
	private String _username;
	private String _password;

	public BuildDB(String address, String username, String password, String databaseName, JavaPlugin plugin) {
		super(address, username, password, databaseName, plugin);
		_address = address;
		_username = username;
		_password = password;
		_databaseName = databaseName;
	}

	public void setSpawnLocation(String game, Location loc, String data) {

		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement tableCreation = null;
		PreparedStatement tableInsertion = null;
		try{
			connection = DriverManager.getConnection("jdbc:mysql://"+_address+"/"+_databaseName, _username, _password);
			tableCreation = connection.prepareStatement("CREATE TABLE IF NOT EXISTS GameMobSpawns (id INT NOT NULL AUTO_INCREMENT, game VARCHAR(255), location VARCHAR(255), locdata VARCHAR(255), PRIMARY KEY (id));");
			statement = connection.prepareStatement("INSERT INTO GameMobSpawns (game,location,locdata) VALUES (?,?,?);");
			statement.setString(1, game);

			// The table is created before the insert runs, so the first call on an empty database
			// has somewhere to write; an existing table is left unchanged.
			tableCreation.executeUpdate();

			statement.setString(2, UtilLocation.locToStr(loc));
			statement.setString(3, data);
			statement.executeUpdate();
		}
		catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException();
		}
		finally{
			// Each close sits in its own try, so one failed close does not stop the rest from
			// being closed.
			if(tableInsertion != null)
				try{
					tableInsertion.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			if(tableCreation != null)
				try{
					tableCreation.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			if(statement != null)
				try{
					statement.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			if(connection != null)
				try{
					connection.close();
				}catch(Exception e){
					e.printStackTrace();
				}
		}
	}
}
