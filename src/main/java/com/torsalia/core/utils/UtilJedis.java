package com.torsalia.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 
 * This class provides helpers for serializing and deserializing
 * JSON data
 * 
 */
public class UtilJedis
{
    
    /**
     * One shared Gson with default settings, reused for all calls.
     */
    private static Gson gson = new GsonBuilder().create();
    
    /**
     * 
     * Retrieves the shared Google GSON instance
     * 
     * @return gson Instance
     * 
     */
    public static Gson getGson()
    {
        return gson;
    }
    
    /**
     * Serializes the object data into a JSON string
     * 
     * @param object the object to serialize
     * @return String representation of the object
     * 
     */
    public static String serialize(Object object)
    {
        return gson.toJson(object);
    }
    
    /**
     * Deserializes the JSON string to an object
     * 
     * @param data the raw JSON string for the object
     * @param type the representative class of the object to deserialize
     * @return deserialized object
     * 
     */
    public static <T> T deserialize(String data, Class<T> type)
    {
        return gson.fromJson(data, type);
    }
    
    /**
     * Joins the parts with the delimiter, e.g. ':' with "a","b","c" gives "a:b:c". No parts gives
     * an empty string, and one part gives it unchanged.
     */
    public static String concatenate(char delimit, String ... data)
    {
        int length = data.length;
        String ret = length > 0 ? data[0] : new String();
        for (int i = 1; i < length; i ++)
        {
            // The char is added to a String, so it is joined as text rather than as a number.
            ret += delimit + data[i];
        }
        return ret;
    }

}
