/*
 * Turns a team's stats and admin-entered grades into points across five categories: economy,
 * architecture, war, rare resources and bonus. Each category is computed and rounded to an int on
 * its own. calculateTotal then multiplies each category by its weight, sums, rounds again and
 * floors the result at zero. Weights are fetched from GameConfig.w on every call, so changed
 * values apply to the next calculation without rebuilding this object. buildDetailedReport and
 * buildReport recompute the same figures to produce in-game text with formatting codes.
 */
package com.norrenex.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calculates a team's score based on economy, architecture,
 * war, rare resources, and bonuses.
 *
 * All weights are read from {@link GameConfig} so admins can tune them
 * at runtime via {@code /civ config weight <key> <value>}.
 */
public class ScoreCalculator {

    // ── Config ────────────────────────────────────────────────────────────────
    private final GameConfig config;

    /**
     * The config is kept by reference, and no weight is cached here.
     */
    public ScoreCalculator(GameConfig config) {
        this.config = config;
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /** Recalculates scores for all teams provided. */
    public Map<CivTeam, Integer> calculateAll(Collection<CivTeam> teams) {
        // LinkedHashMap keeps the teams in the order the input collection yields them.
        Map<CivTeam, Integer> result = new LinkedHashMap<>();
        for (CivTeam team : teams) {
            result.put(team, calculateTotal(team));
        }
        return result;
    }

    /** Calculates the total score for a single team. */
    public int calculateTotal(CivTeam team) {
        // Example with all other multipliers at 1: eco 62, arch 40 × 1.5 = 60, war 30, rare 10 × 2
        // = 20 and bonus 5 × 0.5 = 2.5 sum to 174.5, which rounds to 175.
        double total = 0;
        total += calculateEconomyScore(team)        * config.w(GameConfig.W_ECO_MULT);
        total += calculateArchitectureScore(team)   * config.w(GameConfig.W_ARCHI_MULT);
        total += calculateWarScore(team)            * config.w(GameConfig.W_WAR_MULT);
        total += calculateRareScore(team)           * config.w(GameConfig.W_RARE_MULT);
        total += calculateBonusScore(team)          * config.w(GameConfig.W_BONUS_MULT);
        // Rounding happens only after the sum, and the floor keeps a negative weighted sum (for
        // example from negative weights) from being reported.
        return Math.max(0, (int) Math.round(total));
    }

    // ── Category calculations ─────────────────────────────────────────────────

    public int calculateEconomyScore(CivTeam team) {
        // Clamping keeps the split between the admin grade and the role farms within [0, 1], even
        // if a weight is set outside that range.
        double adminPart  = clamp01(config.w(GameConfig.W_ECO_ADMIN_PART));
        double roleScore  = team.countRole(PlayerRole.WORKER)   * config.w(GameConfig.W_WORKER_FARM)
                          + team.countRole(PlayerRole.ENGINEER) * config.w(GameConfig.W_ENGINEER_FARM);
        // Example: admin grade 80 with a part of 0.6 gives 48. Two workers × 10 plus one engineer
        // × 15 is 35, times 0.4 gives 14. The result is 62.
        return (int) Math.round(team.getScoreEconomyAdmin() * adminPart + roleScore * (1.0 - adminPart));
    }

    public int calculateArchitectureScore(CivTeam team) {
        // The admin grade passes through unchanged, and its weight is applied only in
        // calculateTotal.
        return team.getScoreArchitecture();
    }

    public int calculateWarScore(CivTeam team) {
        double killScore    = team.getKillCount() * config.w(GameConfig.W_KILL_VALUE);
        double armyScore    = team.countRole(PlayerRole.FIGHTER) * config.w(GameConfig.W_FIGHTER_STRENGTH);
        // Example: 5 kills × 10, plus 3 fighters × 5, plus 20 admin battle points gives 85.
        return (int) Math.round(killScore + armyScore + team.getScoreBattlePoints());
    }

    public int calculateRareScore(CivTeam team) {
        double score = 0;
        score += team.getNetherStars()  * config.w(GameConfig.W_NETHER_STAR);
        score += team.getNetheriteIngots() * config.w(GameConfig.W_NETHERITE);
        score += team.getBeaconCount()   * config.w(GameConfig.W_BEACON);
        // The dragon egg adds a flat weight when held and is not counted per item.
        score += team.hasDragonEgg()     ? config.w(GameConfig.W_DRAGON_EGG) : 0;
        score += team.getWitherHeads()   * config.w(GameConfig.W_WITHER_HEAD);
        return (int) Math.round(score);
    }

    public int calculateBonusScore(CivTeam team) {
        double bonus = 0;
        bonus += team.getBonusOrganization();
        bonus += team.getAdvancementCount() * config.w(GameConfig.W_ADVANCEMENT);
        bonus += team.getBonusBossKills();
        bonus += team.getBonusLore();
        bonus -= team.getPveDeaths() * config.w(GameConfig.W_PVE_DEATH_PENALTY);
        // The penalty is floored before rounding. Example: 30 bonus minus 12 PvE deaths × 5 = 60
        // gives -30, which becomes 0.
        return (int) Math.round(Math.max(0, bonus));
    }

    // ── Detailed report ───────────────────────────────────────────────────────

    /**
     * Returns a detailed explanation of each score component for a team.
     * Each entry is a formatted string line for display in game.
     */
    public List<String> buildDetailedReport(CivTeam team) {
        List<String> l = new ArrayList<>();

        int ecoScore   = calculateEconomyScore(team);
        int archScore  = calculateArchitectureScore(team);
        int warScore   = calculateWarScore(team);
        int rareScore  = calculateRareScore(team);
        int bonusScore = calculateBonusScore(team);
        int total      = calculateTotal(team);

        double ecoMult   = config.w(GameConfig.W_ECO_MULT);
        double archiMult = config.w(GameConfig.W_ARCHI_MULT);
        double warMult   = config.w(GameConfig.W_WAR_MULT);
        double rareMult  = config.w(GameConfig.W_RARE_MULT);
        double bonusMult = config.w(GameConfig.W_BONUS_MULT);

        l.add("§6§l══ Détail du score : " + team.getFormattedName() + " §6§l══");

        // This uses the same clamp as calculateEconomyScore, so the breakdown lines agree with
        // ecoScore.
        double adminPart = clamp01(config.w(GameConfig.W_ECO_ADMIN_PART));
        int workerCount   = team.countRole(PlayerRole.WORKER);
        int engineerCount = team.countRole(PlayerRole.ENGINEER);
        double roleFarms  = workerCount   * config.w(GameConfig.W_WORKER_FARM)
                          + engineerCount * config.w(GameConfig.W_ENGINEER_FARM);

        l.add("§e▶ ÉCONOMIE §7= §f" + ecoScore + " §7× " + fmt(ecoMult) + " (eco_mult) = §e" + fmt(ecoScore * ecoMult));
        l.add("   §7Note admin §f" + team.getScoreEconomyAdmin() + " §7× "
            + fmt(adminPart) + " (eco_admin_part) = §f" + fmt(team.getScoreEconomyAdmin() * adminPart));
        l.add("   §7Fermes: §f" + workerCount + "§7 Worker × " + fmt(config.w(GameConfig.W_WORKER_FARM))
            + " §7+ §f" + engineerCount + "§7 Engineer × " + fmt(config.w(GameConfig.W_ENGINEER_FARM))
            + " §7= §f" + fmt(roleFarms) + " §7× " + fmt(1.0 - adminPart)
            + " = §f" + fmt(roleFarms * (1.0 - adminPart)));

        l.add("§e▶ ARCHITECTURE §7= §f" + archScore + " §7(note admin) × " + fmt(archiMult) + " (archi_mult) = §e" + fmt(archScore * archiMult));

        int fighterCount = team.countRole(PlayerRole.FIGHTER);
        l.add("§e▶ GUERRE §7= §f" + warScore + " §7× " + fmt(warMult) + " (war_mult) = §e" + fmt(warScore * warMult));
        l.add("   §7Kills: §f" + team.getKillCount()
            + " §7× " + fmt(config.w(GameConfig.W_KILL_VALUE)) + " (kill_value)"
            + " = §f" + fmt(team.getKillCount() * config.w(GameConfig.W_KILL_VALUE)));
        l.add("   §7Armée: §f" + fighterCount + "§7 Fighter × " + fmt(config.w(GameConfig.W_FIGHTER_STRENGTH))
            + " (fighter_strength) = §f" + fmt(fighterCount * config.w(GameConfig.W_FIGHTER_STRENGTH)));
        l.add("   §7Batailles (admin): §f" + team.getScoreBattlePoints());

        l.add("§e▶ RESSOURCES RARES §7= §f" + rareScore + " §7× " + fmt(rareMult) + " (rare_mult) = §e" + fmt(rareScore * rareMult));
        l.add("   §7Nether stars: §f" + team.getNetherStars()     + "§7×" + fmt(config.w(GameConfig.W_NETHER_STAR))
            + " §7| Netherite: §f" + team.getNetheriteIngots() + "§7×" + fmt(config.w(GameConfig.W_NETHERITE))
            + " §7| Balises: §f" + team.getBeaconCount()        + "§7×" + fmt(config.w(GameConfig.W_BEACON)));
        l.add("   §7Œuf de dragon: §f" + (team.hasDragonEgg() ? fmt(config.w(GameConfig.W_DRAGON_EGG)) : "0")
            + " §7| Crânes wither: §f" + team.getWitherHeads() + "§7×" + fmt(config.w(GameConfig.W_WITHER_HEAD)));

        l.add("§e▶ BONUS §7= §f" + bonusScore + " §7× " + fmt(bonusMult) + " (bonus_mult) = §e" + fmt(bonusScore * bonusMult));
        // The PvE malus is shown raw, before the zero floor in calculateBonusScore, so the listed
        // parts can net below the reported bonusScore.
        l.add("   §7Organisation: §f" + team.getBonusOrganization()
            + " §7| Succès: §f" + team.getAdvancementCount() + "§7×" + fmt(config.w(GameConfig.W_ADVANCEMENT))
            + " §7| Boss: §f" + team.getBonusBossKills()
            + " §7| Lore: §f" + team.getBonusLore()
            + " §7| Malus PvE: §c-" + fmt(team.getPveDeaths() * config.w(GameConfig.W_PVE_DEATH_PENALTY)));

        // The terms listed here are unrounded products, while total is calculateTotal's rounded
        // and floored sum, so they can differ slightly from total.
        l.add("§6§lTOTAL §r§7= "
            + fmt(ecoScore   * ecoMult)   + " + "
            + fmt(archScore  * archiMult) + " + "
            + fmt(warScore   * warMult)   + " + "
            + fmt(rareScore  * rareMult)  + " + "
            + fmt(bonusScore * bonusMult) + " §7= §e§l" + total + " pts");
        l.add("§8(pondérations modifiables : /civ config weight <clé> <valeur>)");

        return l;
    }

    /** Format a double: show as integer if whole, else 2 decimal places. */
    private static String fmt(double v) {
        // Whole values print without a decimal part. Example: 3.0 prints as "3".
        if (v == Math.rint(v)) return String.valueOf((long) v);
        // This keeps two decimals and drops trailing zeros. Example: 1.23456 becomes 123.456,
        // rounds to 123 and prints as "1.23", while 2.5 prints as "2.5".
        return String.valueOf(Math.round(v * 100) / 100.0);
    }

    /** Builds a compact multi-line score breakdown string for a team. */
    public String buildReport(CivTeam team) {
        // %.2f uses the JVM default locale, so the decimal separator may be a comma, and %n
        // inserts the platform line separator.
        return String.format(
            "§l%s§r — Score total: §e%d§r%n" +
            "  §7Économie:     §f%d §7(×%.2f)%n" +
            "  §7Architecture: §f%d §7(×%.2f)%n" +
            "  §7Guerre:       §f%d §7(×%.2f)%n" +
            "  §7Ressources:   §f%d §7(×%.2f)%n" +
            "  §7Bonus:        §f%d §7(×%.2f)%n" +
            "  §7Kills: §f%d §7| Morts: §f%d",
            team.getFormattedName(),
            calculateTotal(team),
            calculateEconomyScore(team),        config.w(GameConfig.W_ECO_MULT),
            calculateArchitectureScore(team),   config.w(GameConfig.W_ARCHI_MULT),
            calculateWarScore(team),            config.w(GameConfig.W_WAR_MULT),
            calculateRareScore(team),           config.w(GameConfig.W_RARE_MULT),
            calculateBonusScore(team),          config.w(GameConfig.W_BONUS_MULT),
            team.getKillCount(),
            team.getMemberDeaths()
        );
    }

    private static double clamp01(double v) {
        // Example: 1.4 becomes 1.0, -0.2 becomes 0.0, and 0.6 is unchanged.
        return Math.max(0.0, Math.min(1.0, v));
    }
}
