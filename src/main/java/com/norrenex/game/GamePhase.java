/*
 * Lists the five game phases, each with a display label and a § colour prefix, and groups them
 * through predicates. ROLE_SELECTION counts both as lobby and as running-or-paused. ENDED matches
 * only isOver. LOBBY matches only isLobby.
 */
package com.norrenex.game;

public enum GamePhase {
    LOBBY("Lobby", "§7"),
    ROLE_SELECTION("Sélection des rôles", "§e"),
    ACTIVE("En cours", "§a"),
    PAUSED("En pause", "§b"),
    ENDED("Terminée", "§c");

    private final String displayName;
    private final String colorCode;

    GamePhase(String displayName, String colorCode) {
        this.displayName = displayName;
        this.colorCode = colorCode;
    }

    public String getDisplayName() { return displayName; }
    public String getColorCode() { return colorCode; }

    public boolean isActive() { return this == ACTIVE; }
    public boolean isLobby() { return this == LOBBY || this == ROLE_SELECTION; }
    public boolean isPaused() { return this == PAUSED; }
    public boolean isOver() { return this == ENDED; }
    public boolean isRunningOrPaused() { return this == ROLE_SELECTION || this == ACTIVE || this == PAUSED; }
}
