/*
 * Kinds of punishment, each with the past-tense verb and noun used in messages, and a flag for
 * whether an expiry line is shown.
 */
package com.torsalia.core.punish;

public enum PunishType
{
	
	BAN("banned", "ban", true),
	MUTE("muted", "mute", true),
	WARNING("warned", "warning", false),
    KICK("kicked", "kick", false);
	
	public String message;
	public String noun;
	public boolean requiresTime;
	
	private PunishType(String message, String noun, boolean requiresTime)
	{
		this.message = message;
		this.noun = noun;
		this.requiresTime = requiresTime;
	}
}
