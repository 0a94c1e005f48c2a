/*
 * Holds the tunable settings for a game: tick-based durations and cooldowns in public fields, plus
 * a fixed set of named scoring weights in an insertion-ordered map. The constructor fills the
 * weights with defaults. setWeight and load only overwrite keys that already exist, so the map's
 * key set stays the seventeen defined by resetWeights. save and load round-trip everything through
 * NBT, and any value absent from a tag keeps its default.
 */
package com.norrenex.game;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class GameConfig {

    // ── Timings (ticks) ───────────────────────────────────────────────────
    public long roleSelectionDurationTicks = 12000L;  // 10 min par défaut
    public long gameDurationTicks          = 576000L; // 8h par défaut
    public int  livesPerPlayer             = 3;
    public long combatCooldownTicks        = 100L;    // 5s cooldown combat
    public long leaderTpCooldownTicks      = 600L;    // 30s cooldown TP leader

    // ── Pondérations (weights) — index par clés string ───────────────────
    public static final String W_ECO_MULT          = "eco_mult";
    public static final String W_ARCHI_MULT        = "archi_mult";
    public static final String W_WAR_MULT          = "war_mult";
    public static final String W_RARE_MULT         = "rare_mult";
    public static final String W_BONUS_MULT        = "bonus_mult";
    public static final String W_KILL_VALUE        = "kill_value";
    public static final String W_FIGHTER_STRENGTH  = "fighter_strength";
    public static final String W_WORKER_FARM       = "worker_farm_value";
    public static final String W_ENGINEER_FARM     = "engineer_farm_value";
    public static final String W_ECO_ADMIN_PART    = "eco_admin_part";
    public static final String W_NETHER_STAR       = "nether_star_value";
    public static final String W_NETHERITE         = "netherite_value";
    public static final String W_BEACON            = "beacon_value";
    public static final String W_DRAGON_EGG        = "dragon_egg_value";
    public static final String W_WITHER_HEAD       = "wither_head_value";
    public static final String W_ADVANCEMENT       = "advancement_value";
    public static final String W_PVE_DEATH_PENALTY = "pve_death_penalty";

    // Ordre d'affichage
    public static final List<String> WEIGHT_KEYS = List.of(
        W_ECO_MULT, W_ARCHI_MULT, W_WAR_MULT, W_RARE_MULT, W_BONUS_MULT,
        W_KILL_VALUE, W_FIGHTER_STRENGTH, W_WORKER_FARM, W_ENGINEER_FARM,
        W_ECO_ADMIN_PART, W_NETHER_STAR, W_NETHERITE, W_BEACON, W_DRAGON_EGG,
        W_WITHER_HEAD, W_ADVANCEMENT, W_PVE_DEATH_PENALTY
    );

    /**
     * Insertion order follows resetWeights, which matches WEIGHT_KEYS, so getWeights and save
     * iterate in display order.
     */
    private final LinkedHashMap<String, Double> weights = new LinkedHashMap<>();

    public GameConfig() {
        resetWeights();
    }

    /**
     * The map is cleared first so a reset restores exactly the default keys and values.
     */
    public void resetWeights() {
        weights.clear();
        weights.put(W_ECO_MULT,          1.0);
        weights.put(W_ARCHI_MULT,        1.0);
        weights.put(W_WAR_MULT,          1.0);
        weights.put(W_RARE_MULT,         1.0);
        weights.put(W_BONUS_MULT,        1.0);
        weights.put(W_KILL_VALUE,        10.0);
        weights.put(W_FIGHTER_STRENGTH,  50.0);
        weights.put(W_WORKER_FARM,       10.0);
        weights.put(W_ENGINEER_FARM,     20.0);
        weights.put(W_ECO_ADMIN_PART,    0.5);
        weights.put(W_NETHER_STAR,       50.0);
        weights.put(W_NETHERITE,         20.0);
        weights.put(W_BEACON,            100.0);
        weights.put(W_DRAGON_EGG,        200.0);
        weights.put(W_WITHER_HEAD,       15.0);
        weights.put(W_ADVANCEMENT,       2.0);
        weights.put(W_PVE_DEATH_PENALTY, 1.0);
    }

    public double w(String key) {
        // An unknown key yields 0.0, so a misspelt key contributes nothing instead of throwing.
        return weights.getOrDefault(key, 0.0);
    }

    /** Retourne false si la clé est inconnue. */
    public boolean setWeight(String key, double value) {
        // Only existing keys can change: setWeight("beacon_value", 80.0) returns true, while an
        // unknown key returns false and leaves the map unchanged.
        if (!weights.containsKey(key)) return false;
        weights.put(key, value);
        return true;
    }

    public Map<String, Double> getWeights() {
        // The returned view is read-only, so changes must go through setWeight.
        return Collections.unmodifiableMap(weights);
    }

    // ── Persistence ───────────────────────────────────────────────────────

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("roleSelectionDuration", roleSelectionDurationTicks);
        tag.putLong("gameDuration", gameDurationTicks);
        tag.putInt("livesPerPlayer", livesPerPlayer);
        tag.putLong("combatCooldown", combatCooldownTicks);
        tag.putLong("leaderTpCooldown", leaderTpCooldownTicks);

        CompoundTag wTag = new CompoundTag();
        for (Map.Entry<String, Double> e : weights.entrySet()) {
            wTag.putDouble(e.getKey(), e.getValue());
        }
        tag.put("weights", wTag);
        return tag;
    }

    public static GameConfig load(CompoundTag tag) {
        GameConfig cfg = new GameConfig();
        // The contains checks keep constructor defaults for missing keys; a bare getLong would
        // return 0 instead.
        if (tag.contains("roleSelectionDuration")) cfg.roleSelectionDurationTicks = tag.getLong("roleSelectionDuration");
        if (tag.contains("gameDuration"))           cfg.gameDurationTicks = tag.getLong("gameDuration");
        if (tag.contains("livesPerPlayer"))         cfg.livesPerPlayer = tag.getInt("livesPerPlayer");
        if (tag.contains("combatCooldown"))         cfg.combatCooldownTicks = tag.getLong("combatCooldown");
        if (tag.contains("leaderTpCooldown"))       cfg.leaderTpCooldownTicks = tag.getLong("leaderTpCooldown");

        if (tag.contains("weights")) {
            CompoundTag wTag = tag.getCompound("weights");
            for (String key : wTag.getAllKeys()) {
                // Saved weights with unknown keys are ignored, and defined weights absent from the
                // tag keep their defaults.
                if (cfg.weights.containsKey(key)) {
                    cfg.weights.put(key, wTag.getDouble(key));
                }
            }
        }
        return cfg;
    }
}
