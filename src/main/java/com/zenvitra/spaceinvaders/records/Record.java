/*
 * A plain mutable holder for one high-score table entry: a player name, a key that identifies the
 * player across entries, and nine game statistics, each with a getter and a setter. The only
 * getter with logic is getHits, which caps the stored value.
 */
package com.zenvitra.spaceinvaders.records;

public class Record {
	String name;
	int score;
    int kills;
    int hits;
    int time;
    int ships;
    int combo;
    int rounds;
    int misses;
    int level;
    String key;

	/**
	 * Parameters arrive with hits before kills, in a different order from the field declarations,
	 * so callers must pass arguments in this signature's order.
	 */
	public Record(String name, int score, int hits, int kills,int time, int ships, int combo,int rounds, int misses, int level, String key) {
		this.name = name;
		this.hits = hits;
		this.score = score;
		this.kills = kills;
		this.time = time;
		this.ships = ships;
        this.combo = combo;
        this.rounds = rounds;
		this.misses = misses;
		this.level = level;
		this.key = key;
	}

    public int getCombo()
    {
        return combo;
    }

    public int getMisses()
    {
        return misses;
    }

    public int getRounds()
    {
        return rounds;
    }

    public int getKills()
	{
		return kills;
	}

    public String getKey()
    {
        return key;
    }

    public int getHits()
	{
        // Any hits value above 225 (15 * 15) is written back as 225, so this getter also changes
        // the field; after one call, both the field and later calls hold the capped value.
        if(hits > 15 * 15)
        {
            hits = 15 * 15;
        }
		return hits;
	}
	public int getLevel()
	{
		return level;
	}
	public String getName()
	{
		return name;
	}
	public int getShips()
	{
		return ships;
	}
	public int getScore()
	{
		return score;
	}
	public int getTime()
	{
		return time;
	}
	public void setCombo(int combo)
	{
		this.combo = combo;
	}
    public void setMisses(int misses)
    {
        this.misses = misses;
    }
    public void setRounds(int rounds)
    {
        this.rounds = rounds;
    }
    public void setKills(int kills)
    {
        this.kills = kills;
    }
    public void setKey(String key)
    {
        this.key = key;
    }
	public void setHits(int hits)
	{
		this.hits = hits;
	}
	public void setLevel(int level)
	{
		this.level = level;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setShips(int ships)
	{
		this.ships  = ships;
	}
	public void setScore(int score)
	{
		this.score = score;
	}
	public void setTime(int time)
	{
		this.time = time;
	}
}
