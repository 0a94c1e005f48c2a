/*
 * Enumerates the selectable roles. Each carries a display name, a formatting-code prefix, a
 * player-facing description and a per-team cap. isAvailableIn checks the cap against the roles a
 * team currently reports for its members, and fromString resolves typed input to a constant.
 */
package com.norrenex.game;

/**
 * Roles available to players in the civilization competition.
 * A role may have a limit per team.
 */
public enum PlayerRole {
    BUILDER   ("Builder",   "§6", "Accès à la boutique de blocs et au stockage étendu.",              1),
    FIGHTER   ("Fighter",   "§c", "+2 cœurs, +15% dégâts, -10% dégâts reçus en PvP.",                 4),
    LEADER    ("Leader",    "§5", "Téléportation vers les membres hors-combat, gestion de l'équipe.", 1),
    ENGINEER  ("Engineer",  "§3", "Vision de goggles Create, +50% minage andésite/zinc/cuivre.",       3),
    EXPLORER  ("Explorer",  "§a", "+30% vitesse de déplacement, vision de nuit permanente.",            3),
    WORKER    ("Worker",    "§7", "+25% vitesse de minage, stockage de ressources brutes étendu.",    -1); // -1 = no limit

    private final String displayName;
    private final String colorCode;
    private final String description;
    private final int    maxPerTeam; // -1 = unlimited

    PlayerRole(String displayName, String colorCode, String description, int maxPerTeam) {
        this.displayName = displayName;
        this.colorCode   = colorCode;
        this.description = description;
        this.maxPerTeam  = maxPerTeam;
    }

    public String getDisplayName() { return displayName; }
    public String getColorCode()   { return colorCode; }
    public String getDescription() { return description; }
    public int    getMaxPerTeam()  { return maxPerTeam; }

    /** Formatted name with colour (e.g. "§cFighter§r"). */
    public String getFormattedName() {
        // The trailing "§r" reset code stops the role's colour from spilling into any text that
        // follows the name.
        return colorCode + displayName + "§r";
    }

    /** Returns true if this role can still be chosen for the given team. */
    public boolean isAvailableIn(CivTeam team) {
        // Uncapped roles return immediately, without scanning the team's members.
        if (maxPerTeam == -1) return true;
        long count = team.getMembers().stream()
                .filter(uuid -> team.getRole(uuid) == this)
                .count();
        // Example: FIGHTER has a cap of 4, so with 3 members reported as FIGHTER it is available,
        // and with 4 it is not.
        return count < maxPerTeam;
    }

    public static PlayerRole fromString(String name) {
        // Matches either the constant name or the display name, ignoring case, and returns the
        // first hit in declaration order. Unknown or null input returns null, because
        // equalsIgnoreCase(null) is false.
        for (PlayerRole r : values()) {
            if (r.name().equalsIgnoreCase(name) || r.displayName.equalsIgnoreCase(name)) {
                return r;
            }
        }
        return null;
    }
}
