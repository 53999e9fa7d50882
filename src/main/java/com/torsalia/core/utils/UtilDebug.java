package com.torsalia.core.utils;

public class UtilDebug
{
	/**
	 * 
	 * Reports a given issue to console
	 * 
	 * @param issue the issue to report
	 * 
	 */
	public static void reportConsoleIssue(String issue)
	{
		// Prefixes every line with "Game >> " so issues stand out in the console.
		System.out.println("Game >> " + issue);
	}
}
