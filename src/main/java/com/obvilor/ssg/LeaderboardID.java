/*
 * Ties each world number to a leaderboard constant that also carries a string id. A map built at
 * class load finds the constant for a given world number.
 */
package com.obvilor.ssg;

import java.util.HashMap;
import java.util.Map;

public enum LeaderboardID
{
	LOFTSTROM_LINKS(1, "858916"),
	DAPPER_DUNES(2, "858926"),
	MOON_BASE(3,"858936"),
	THE_SLEW(4,"858946"),
	FUNKY_TOWN(5,"858956"),
	THE_CLIFFS(6,"858966"),
	CRAZY_CACTUS(7,"858976"),
	HANDICAP_FOREST(8,"858986"),
	THE_INFERNO(9,"858996"),
	GOLD_MINE(10,"859006"),
	ICE_FLOWS(11,"859016"),
	ROOFTOPS(12,"859026"),
	PURPLE_HAZE(13,"859036"),
	SERIF_MEADOWS(14,"859046"),
	TAR_SANDS(15,"859056"),
	THE_DUNGEON(16,"859066"),
	NEW_LOFTSTROM(20,"859076"),
	MOON_BASE_2(21,"859086"),
	FUNKIER_TOWN(22,"859096"),
	THE_FACTORY(23,"859106"),
	MARS(24,"859116"),
	DOUBLE_RAINBOW(25,"859126"),
	THE_WOODS(26,"859136"),
	CLOUD_CITY(27,"859146"),
	GRAVEYARD(28,"859156"),
	THE_TEMPLE(29,"859166"),
	TROPICS(30,"859176"),
	KEY_LIME_LINKS(31,"859186"),
	PARKLAND(32,"859196"),
	EVEREST(33,"859206"),
	HAUNTED_HILLS(34,"859216"),
	PARKLAND_2(35,"859226"),
	MUSTARD_GROVE(36,"859236")
	
	;
	
	/**
	 * World numbers run 1 to 16 and 20 to 36; 17, 18 and 19 have no constant.
	 */
	private int worldID;
	private String openFeintID;
	
	private static Map<Integer, LeaderboardID> worldToID = new HashMap<Integer, LeaderboardID>();
	
	/**
	 * Fills the lookup after all constants exist; if two constants shared a world number, only the
	 * later one would stay reachable.
	 */
	static
	{
		for (LeaderboardID lID : values())
		{
			worldToID.put(lID.worldID, lID);
		}
	}

	private LeaderboardID(int worldID, String openFeintID)
	{
		this.worldID = worldID;
		this.openFeintID = openFeintID;
	}
	
	public int getWorldID() 
	{
		return worldID;
	}

	public String getOpenFeintId()
	{
		return openFeintID;
	}
	
	/**
	 * fromWorldID(20) gives NEW_LOFTSTROM, while a number without an entry, such as 17, raises
	 * IllegalArgumentException.
	 */
	public static LeaderboardID fromWorldID(int worldID)
	{
		if (!worldToID.containsKey(worldID))
		{
			throw new IllegalArgumentException("Could not find world with id " + worldID);
		}
		else
		{
			return worldToID.get(worldID);
		}
	}
	
}
