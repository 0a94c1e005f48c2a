/*
 * Builds a team screen from the client's synced team list (ClientGameState.getTeams). The
 * constructor grows the panel by one 22-pixel row per team. init places one join button per team
 * down the left column, plus a leave button under the last row. renderLabels writes each team's
 * name and member count in the right column. Both loops step by ROW_HEIGHT, starting 6 pixels
 * apart, so each label lines up with its button. Every button sends a /civ team command through
 * the player's connection and then closes the screen. The team list is read again in the
 * constructor, in init and on every label pass.
 */
package com.norrenex.gui.team;

import com.norrenex.client.ClientGameState;
import com.norrenex.network.payload.SyncGameStatePayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Écran de gestion des équipes : la liste des équipes synchronisée, un bouton par équipe pour la
 * rejoindre et un bouton pour quitter la sienne. Les boutons envoient les commandes /civ team.
 */
public class TeamManagementScreen extends AbstractContainerScreen<TeamManagementMenu> {

    private static final int GUI_WIDTH = 220;
    private static final int ROW_HEIGHT = 22;

    public TeamManagementScreen(TeamManagementMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = GUI_WIDTH;
        // Panel height is 52 plus one row per team. For example, two teams give 52 + 2·22 = 96,
        // which leaves room for the 16-pixel title band, the rows and the leave button.
        this.imageHeight = 52 + ClientGameState.getTeams().size() * ROW_HEIGHT;
    }

    @Override
    protected void init() {
        super.init();
        // Buttons start 20 pixels below the panel top, just under the 16-pixel title band that
        // renderBg draws.
        int y = topPos + 20;
        for (SyncGameStatePayload.TeamSummary team : ClientGameState.getTeams()) {
            addRenderableWidget(Button.builder(Component.literal(team.colorCode() + team.displayName()),
                    b -> sendCommand("/civ team join " + team.id()))
                    .pos(leftPos + 6, y).size(100, 20).build());
            y += ROW_HEIGHT;
        }
        // The leave button sits 4 pixels below the last team row. With two teams its y is topPos +
        // 20 + 44 + 4 = topPos + 68. With no teams it lands at topPos + 24, just under the
        // empty-list hint.
        addRenderableWidget(Button.builder(Component.literal("§7Quitter mon équipe"), b -> sendCommand("/civ team leave"))
                .pos(leftPos + 6, y + 4).size(120, 20).build());
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xEE0A0A1E);
        // This second fill paints the 16-pixel title band over the body colour, so the order of
        // the two fills matters.
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + 16, 0xFF001A33);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The inventory label is never drawn because super.renderLabels is not called; only the
        // title is written.
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, 0xFFFFFF, false);
        List<SyncGameStatePayload.TeamSummary> teams = ClientGameState.getTeams();
        if (teams.isEmpty()) {
            // The hint is drawn only when no team exists, at y 24, in the area where the first row
            // would otherwise be.
            guiGraphics.drawString(font, "§7Aucune équipe — /civ team create <nom>", 8, 24, 0xFFFFFF, false);
        }
        // Rows start at y 26, 6 pixels below the button tops at 20, so each line of text sits
        // inside its 20-pixel-high button row. Text starts at x 112, to the right of the 100-pixel
        // buttons that begin at x 6.
        int y = 26;
        for (SyncGameStatePayload.TeamSummary team : teams) {
            guiGraphics.drawString(font, team.colorCode() + "■ " + team.displayName() + " §7— " + team.memberCount() + " membre(s)",
                    112, y, 0xFFFFFF, false);
            y += ROW_HEIGHT;
        }
    }

    private void sendCommand(String cmd) {
        // sendCommand on the connection takes the command without its slash, so substring(1) drops
        // the first character. Every caller here passes a string that starts with "/". The screen
        // closes right after the command is sent.
        minecraft.player.connection.sendCommand(cmd.substring(1)); // strip leading /
        onClose();
    }
}
