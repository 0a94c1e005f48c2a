/*
 * Holds one player's per-game state: team and role, lives, kill/death and damage tallies, an
 * elimination flag, and two tick stamps for combat tagging and the leader teleport cooldown. At
 * game start the caller uses one of two resets. resetForGame also drops team and role, while
 * resetStatsKeepTeam keeps them and records the new game id. The tick helpers compare a
 * caller-supplied current tick against the stored stamps, where -1 means no event yet.
 * serializeNBT and deserializeNBT round-trip everything except the two tick stamps, which come
 * back as -1, as they do in copy.
 */
package com.norrenex.game;

import net.minecraft.nbt.CompoundTag;

/**
 * Persistent per-player data for the competition:
 * team membership, role, lives remaining, and combat stats.
 */
public class PlayerGameData {

    private String     teamId           = null;
    private PlayerRole role             = null;
    /**
     * The default of 3 applies only to freshly constructed instances. The reset methods take the
     * starting count from the caller, and deserializeNBT overwrites it with the stored value.
     */
    private int        livesRemaining   = 3;
    private int        killCount        = 0;
    private int        deathCount       = 0;
    private int        pveDeathCount    = 0;
    private float      totalDmgDealt    = 0;
    private float      totalDmgTaken    = 0;
    private boolean    isEliminated     = false;
    private long       lastCombatTick   = -1;  // tick of last combat (-1 = none, for combat tag)
    private long       lastLeaderTpTick = -1;  // tick of last leader TP (cooldown)
    private long       lastGameId       = -1;  // game ID of last session (-1 = never)

    // ── Copy ──────────────────────────────────────────────────────────────────

    /**
     * Creates a shallow copy of this PlayerGameData.
     * Transient combat-tag fields are reset to their defaults (-1) on the copy.
     */
    public PlayerGameData copy() {
        // Every field is a primitive, an immutable String or an enum constant, so the copy shares
        // no mutable state with this instance.
        PlayerGameData c = new PlayerGameData();
        c.teamId            = this.teamId;
        c.role              = this.role;
        c.livesRemaining    = this.livesRemaining;
        c.killCount         = this.killCount;
        c.deathCount        = this.deathCount;
        c.pveDeathCount     = this.pveDeathCount;
        c.totalDmgDealt     = this.totalDmgDealt;
        c.totalDmgTaken     = this.totalDmgTaken;
        c.isEliminated      = this.isEliminated;
        c.lastGameId        = this.lastGameId;
        // Transient fields are not carried over
        c.lastCombatTick    = -1;
        c.lastLeaderTpTick  = -1;
        return c;
    }

    // ── Reset ─────────────────────────────────────────────────────────────────

    /** Resets all game data for a fresh game start (clears team). */
    public void resetForGame(int startingLives) {
        this.teamId = null;
        this.role   = null;
        // Passing -1 as the game id matches the "never" marker on lastGameId, so a fresh game is
        // not tied to any session id.
        resetStatsKeepTeam(startingLives, -1);
    }

    /**
     * Resets per-game statistics but preserves the player's team membership.
     */
    public void resetStatsKeepTeam(int startingLives, long gameId) {
        // Lives are stored exactly as given, without the clamp at zero that setLivesRemaining
        // applies.
        this.livesRemaining   = startingLives;
        this.killCount        = 0;
        this.deathCount       = 0;
        this.pveDeathCount    = 0;
        this.totalDmgDealt    = 0;
        this.totalDmgTaken    = 0;
        this.isEliminated     = false;
        this.lastCombatTick   = -1;
        this.lastLeaderTpTick = -1;
        this.lastGameId       = gameId;
        // teamId is intentionally NOT reset so the player keeps their team
    }

    // ── Combat helpers ────────────────────────────────────────────────────────

    /** Returns true if the player is still in the combat tag window. */
    public boolean isInCombat(long currentTick, long cooldownTicks) {
        // A stamp of -1 means never tagged. Example: last combat at tick 100 with a 200-tick
        // window gives true at tick 250 (150 < 200) and false from tick 300 (200 is not < 200).
        return lastCombatTick >= 0 && (currentTick - lastCombatTick) < cooldownTicks;
    }

    /** Returns true if the leader TP is off cooldown. */
    public boolean canLeaderTp(long currentTick, long cooldownTicks) {
        // The boundary is inclusive, the opposite of isInCombat. Example: last TP at 1000 with a
        // 600-tick cooldown is allowed again from tick 1600 onward.
        return lastLeaderTpTick < 0 || (currentTick - lastLeaderTpTick) >= cooldownTicks;
    }

    /** Returns ticks remaining on leader TP cooldown (0 if ready). */
    public long getLeaderTpRemainingTicks(long currentTick, long cooldownTicks) {
        if (lastLeaderTpTick < 0) return 0;
        long elapsed = currentTick - lastLeaderTpTick;
        // Example: last TP at 1000, cooldown 600, current tick 1200 gives elapsed 200 and 400
        // ticks left. This reaches 0 at exactly the tick where canLeaderTp turns true.
        return Math.max(0, cooldownTicks - elapsed);
    }

    // ── Getters / Setters ─────────────────────────────────────────────────────

    public String     getTeamId()             { return teamId; }
    public void       setTeamId(String v)     { this.teamId = v; }
    /**
     * An empty string counts as no team, in the same way as null.
     */
    public boolean    hasTeam()               { return teamId != null && !teamId.isEmpty(); }

    public PlayerRole getRole()               { return role; }
    public void       setRole(PlayerRole v)   { this.role = v; }
    public boolean    hasRole()               { return role != null; }

    public int  getLivesRemaining()           { return livesRemaining; }
    /**
     * Negative values are stored as 0.
     */
    public void setLivesRemaining(int v)      { this.livesRemaining = Math.max(0, v); }
    /**
     * There is no upper bound, so this can exceed the starting lives.
     */
    public void addLife()                     { this.livesRemaining++; }
    /**
     * The count floors at 0, so losing a life at 0 leaves it at 0.
     */
    public void loseLife()                    { this.livesRemaining = Math.max(0, livesRemaining - 1); }

    public int  getKillCount()                { return killCount; }
    public void setKillCount(int v)           { this.killCount = v; }
    public void addKill()                     { this.killCount++; }

    public int  getDeathCount()               { return deathCount; }
    public void setDeathCount(int v)          { this.deathCount = v; }
    public void addDeath()                    { this.deathCount++; }

    public int  getPveDeathCount()            { return pveDeathCount; }
    /**
     * There is no setter. The count is cleared only by the reset methods, or replaced when
     * deserialized.
     */
    public void addPveDeath()                 { this.pveDeathCount++; }

    public float getTotalDmgDealt()           { return totalDmgDealt; }
    public void  addDmgDealt(float v)         { this.totalDmgDealt += v; }

    public float getTotalDmgTaken()           { return totalDmgTaken; }
    public void  addDmgTaken(float v)         { this.totalDmgTaken += v; }

    public boolean isEliminated()             { return isEliminated; }
    public void    setEliminated(boolean v)   { this.isEliminated = v; }

    public long getLastCombatTick()           { return lastCombatTick; }
    public void setLastCombatTick(long v)     { this.lastCombatTick = v; }

    public long getLastLeaderTpTick()         { return lastLeaderTpTick; }
    public void setLastLeaderTpTick(long v)   { this.lastLeaderTpTick = v; }

    public long getLastGameId()               { return lastGameId; }
    public void setLastGameId(long v)         { this.lastGameId = v; }

    // ── NBT Serialisation ─────────────────────────────────────────────────────

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Null team or role is omitted rather than written, and deserializeNBT leaves a missing
        // key as null.
        if (teamId != null) tag.putString("teamId", teamId);
        if (role   != null) tag.putString("role", role.name());
        tag.putInt("lives",    livesRemaining);
        tag.putInt("kills",    killCount);
        tag.putInt("deaths",   deathCount);
        tag.putInt("pveDeaths",pveDeathCount);
        tag.putFloat("dmgDealt", totalDmgDealt);
        tag.putFloat("dmgTaken", totalDmgTaken);
        tag.putBoolean("eliminated", isEliminated);
        // The combat and leader-TP tick stamps are not written, so they never survive a save.
        tag.putLong("lastGameId", lastGameId);
        return tag;
    }

    public static PlayerGameData deserializeNBT(CompoundTag tag) {
        PlayerGameData d = new PlayerGameData();
        if (tag.contains("teamId")) d.teamId = tag.getString("teamId");
        if (tag.contains("role")) {
            // valueOf throws for a name that no longer matches a constant. The exception is
            // swallowed, so the role is left null instead of failing the whole load.
            try { d.role = PlayerRole.valueOf(tag.getString("role")); }
            catch (Exception ignored) {}
        }
        // CompoundTag getters return 0, 0.0 or false for absent keys. A tag without "lives"
        // therefore yields 0 lives, not the default of 3.
        d.livesRemaining    = tag.getInt("lives");
        d.killCount         = tag.getInt("kills");
        d.deathCount        = tag.getInt("deaths");
        d.pveDeathCount     = tag.getInt("pveDeaths");
        d.totalDmgDealt     = tag.getFloat("dmgDealt");
        d.totalDmgTaken     = tag.getFloat("dmgTaken");
        d.isEliminated      = tag.getBoolean("eliminated");
        // This field gets an explicit fallback because getLong alone would give 0 for a missing
        // key, not the -1 "never" marker.
        d.lastGameId        = tag.contains("lastGameId") ? tag.getLong("lastGameId") : -1L;
        return d;
    }
}
