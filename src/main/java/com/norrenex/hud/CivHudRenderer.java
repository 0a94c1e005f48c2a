/*
 * Draws a top-left overlay after each GUI render, reading only from ClientGameState: a pause
 * banner when paused, then the player panel, then the team ranking. The panels stack because each
 * step takes the current y and the next starts where it ends. Nothing is drawn in the lobby, when
 * the GUI is hidden or while any screen is open. Logging out resets the shared client state. Panel
 * widths are measured on text with its § formatting codes removed.
 */
package com.norrenex.hud;

import com.norrenex.NorreNex;
import com.norrenex.client.ClientGameState;
import com.norrenex.game.GamePhase;
import com.norrenex.network.payload.SyncGameStatePayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Affiche un HUD overlay en haut à gauche du jeu :
 * bandeau de pause, infos du joueur (équipe, rôle, vies, kills/morts)
 * et classement des équipes.
 *
 * Masqué pendant le lobby.
 */
@EventBusSubscriber(modid = NorreNex.MOD_ID, value = Dist.CLIENT)
public class CivHudRenderer {

    /**
     * Text starts this far from the top-left corner. Each background is filled from 2 px above and
     * left of its text, so it stays on screen.
     */
    private static final int MARGIN = 4;
    private static final int LINE_HEIGHT = 10;
    private static final int BG_COLOR = 0x80000000; // semi-transparent noir

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        GamePhase phase = ClientGameState.getPhase();

        // On n'affiche rien pendant le lobby
        if (phase == GamePhase.LOBBY) return;

        Minecraft mc = Minecraft.getInstance();
        GuiGraphics gfx = event.getGuiGraphics();
        Font font = mc.font;

        // Ne pas afficher si l'interface est masquée ou si un écran est ouvert
        if (mc.options.hideGui) return;
        if (mc.screen != null) return;

        int x = MARGIN;
        int y = MARGIN;

        // ── Bandeau PAUSE ─────────────────────────────────────────────────
        if (phase == GamePhase.PAUSED) {
            // The width is measured on the stripped text, "⏸ PARTIE EN PAUSE", so the two code
            // pairs add no width; the extra 8 px pads the background.
            String pauseText = "§b§l⏸ PARTIE EN PAUSE";
            int tw = font.width(strip(pauseText)) + 8;
            gfx.fill(x - 2, y - 2, x + tw, y + LINE_HEIGHT + 2, 0xAA003344);
            gfx.drawString(font, pauseText, x + 2, y, 0xFFFFFF, false);
            // The banner fill ends 12 px below y and y moves down 16. The next panel's fill starts
            // 2 px above its text, which leaves a 2 px gap.
            y += LINE_HEIGHT + 6;
        }

        // ── Panneau infos joueur ───────────────────────────────────────────
        y = renderPlayerPanel(gfx, font, x, y);

        // ── Score rapide ──────────────────────────────────────────────────
        if (phase == GamePhase.ACTIVE || phase == GamePhase.PAUSED || phase == GamePhase.ENDED) {
            // The lobby has already returned, so any other phase gets only the player panel.
            y += 4;
            renderScorePanel(gfx, font, x, y);
        }
    }

    /** Leaving a server clears the synced state, so the HUD keeps nothing of the old game. */
    @SubscribeEvent
    public static void onClientLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientGameState.reset();
    }

    /** Affiche le panneau équipe / role / vies / kills. */
    private static int renderPlayerPanel(GuiGraphics gfx, Font font, int x, int y) {
        // The trailing §r resets formatting, so the team colour stops at the team name.
        String teamLine = ClientGameState.hasTeam()
                ? ClientGameState.getMyTeamColorCode() + ClientGameState.getMyTeamDisplayName() + "§r"
                : "§8Sans équipe";

        String roleLine = ClientGameState.hasRole()
                ? ClientGameState.getMyRole().getFormattedName()
                : "§8Sans rôle";

        String livesLine = ClientGameState.getLivesString();

        String killLine = "§7⚔ " + ClientGameState.getMyKills() + " §8| §7☠ " + ClientGameState.getMyDeaths();

        // Elimination adds a fifth line, which sets both the height and the width below.
        boolean eliminated = ClientGameState.isEliminated();
        String statusLine = eliminated ? "§4§lÉLIMINÉ" : null;

        // Calcul largeur du panneau
        int panelWidth = 0;
        panelWidth = Math.max(panelWidth, font.width(strip(teamLine)));
        panelWidth = Math.max(panelWidth, font.width(strip(roleLine)));
        panelWidth = Math.max(panelWidth, font.width(strip(livesLine)));
        panelWidth = Math.max(panelWidth, font.width(strip(killLine)));
        if (statusLine != null) panelWidth = Math.max(panelWidth, font.width(strip(statusLine)));
        // Example: if the widest stripped line is 60 px, the panel is 68 px wide and its fill runs
        // from x-2 to x+68.
        panelWidth += 8;

        // Hauteur
        int lines = eliminated ? 5 : 4;
        // Four lines give 46 px and five give 56 px. The fill starts at y-2, so all text sits
        // inside it.
        int panelHeight = lines * LINE_HEIGHT + 6;

        // Background
        gfx.fill(x - 2, y - 2, x + panelWidth, y + panelHeight, BG_COLOR);

        // Lignes
        gfx.drawString(font, teamLine, x, y, 0xFFFFFF, false);
        y += LINE_HEIGHT;
        gfx.drawString(font, roleLine, x, y, 0xFFFFFF, false);
        y += LINE_HEIGHT;
        gfx.drawString(font, livesLine, x, y, 0xFFFFFF, false);
        y += LINE_HEIGHT;
        gfx.drawString(font, killLine, x, y, 0xFFFFFF, false);
        y += LINE_HEIGHT;
        if (statusLine != null) {
            gfx.drawString(font, statusLine, x, y, 0xFF0000, false);
            y += LINE_HEIGHT;
        }

        // The returned y is where the caller continues drawing.
        return y + 2;
    }

    /** Affiche le classement rapide des équipes. */
    private static void renderScorePanel(GuiGraphics gfx, Font font, int x, int y) {
        List<SyncGameStatePayload.TeamSummary> teams = ClientGameState.getTeams();
        if (teams.isEmpty()) return;

        // The width is fixed here, unlike the player panel, which is measured from its lines.
        int panelWidth = 130;
        // One title row plus one row per team; for example, three teams give 4 * 10 + 6 = 46 px.
        int panelHeight = (teams.size() + 1) * LINE_HEIGHT + 6;

        gfx.fill(x - 2, y - 2, x + panelWidth, y + panelHeight, BG_COLOR);

        String title = ClientGameState.getPhase() == GamePhase.ENDED
                ? "§e§lRésultats finaux"
                : "§6§lClassement";
        gfx.drawString(font, title, x, y, 0xFFFFFF, false);
        y += LINE_HEIGHT;

        // The rank is the team's position in the list, which is not re-sorted here.
        int rank = 1;
        for (SyncGameStatePayload.TeamSummary t : teams) {
            String line = "§7#" + rank + " " + t.colorCode() + t.displayName() + " §r§e" + t.score();
            gfx.drawString(font, line, x, y, 0xFFFFFF, false);
            y += LINE_HEIGHT;
            rank++;
        }
    }

    /** Supprime les codes couleurs Minecraft pour calculer la largeur correcte. */
    private static String strip(String s) {
        // The pattern removes each § together with the character after it, so "§6§lClassement"
        // measures as "Classement".
        return s.replaceAll("§.", "");
    }
}
