/*
 * Draws the admin dashboard from the client-side game state and turns its four buttons into server
 * commands. init places the buttons along the bottom edge and renderBg fills the panel and its
 * header bar. On each frame, render then draws the phase, time, team rows and command hints on
 * top. Each method recomputes the panel origin from the current screen size the same way, so
 * buttons, fills and text stay aligned after a resize. Pressing any button sends its command and
 * closes the screen.
 */
package com.norrenex.gui.admin;

import com.norrenex.client.ClientGameState;
import com.norrenex.network.payload.SyncGameStatePayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Screen for the Admin Dashboard GUI (256x200 px).
 *
 * <p>Shows a header, the current phase and time, a team table (score and kills),
 * two command hints and a bottom row of buttons: Start, Stop, Scores, Reset.
 */
public class AdminDashboardScreen extends AbstractContainerScreen<AdminDashboardMenu> {

    private static final int GUI_WIDTH  = 256;
    private static final int GUI_HEIGHT = 200;

    public AdminDashboardScreen(AdminDashboardMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth  = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void init() {
        super.init();

        // Centres the 256x200 panel; a 480x270 scaled window gives x = 112 and y = 35.
        int x = (width  - GUI_WIDTH)  / 2;
        int y = (height - GUI_HEIGHT) / 2;

        // ─── Action buttons (bottom row) ───────────────────────────────────
        int bx = x + 4;
        // by = y + 176 and the buttons are 20 px high, which leaves a 4 px margin under the row.
        int by = y + GUI_HEIGHT - 24;

        // Buttons sit 4 px apart: Start at bx, Stop at bx + 54, the 60 px Scores at bx + 108 and
        // Reset at bx + 172. The row ends at bx + 222, inside the panel.
        addRenderableWidget(Button.builder(Component.literal("§aStart"), b -> sendCommand("/civ start"))
                .pos(bx, by).size(50, 20).build());
        addRenderableWidget(Button.builder(Component.literal("§cStop"),  b -> sendCommand("/civ stop"))
                .pos(bx + 54, by).size(50, 20).build());
        addRenderableWidget(Button.builder(Component.literal("§7Scores"), b -> sendCommand("/civ scores"))
                .pos(bx + 108, by).size(60, 20).build());
        addRenderableWidget(Button.builder(Component.literal("§eReset"),  b -> sendCommand("/civ reset"))
                .pos(bx + 172, by).size(50, 20).build());
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = (width  - GUI_WIDTH)  / 2;
        int y = (height - GUI_HEIGHT) / 2;

        // Alpha 0xEE makes the body slightly translucent; the next fill paints the header over its
        // top 18 px.
        guiGraphics.fill(x, y, x + GUI_WIDTH, y + GUI_HEIGHT, 0xEE0A0A1E);
        // Dark red header bar
        guiGraphics.fill(x, y, x + GUI_WIDTH, y + 18, 0xFF1A0000);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        // Everything drawn after this call lands on top of the panel and the buttons.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        int x = (width  - GUI_WIDTH)  / 2;
        int y = (height - GUI_HEIGHT) / 2;

        // Header
        guiGraphics.drawString(font, "§4§l⚙ Admin Dashboard", x + 4, y + 4, 0xFF4444, false);

        // Phase and time
        String phaseStr = ClientGameState.getPhase().getColorCode()
                + ClientGameState.getPhase().getDisplayName()
                + " §r— §7" + ClientGameState.getFormattedTime();
        // The phase colour code prefixes the string, so 0xFFFFFF shows only where no code
        // overrides it.
        guiGraphics.drawString(font, phaseStr, x + 4, y + 22, 0xFFFFFF, false);

        // Team scores table
        List<SyncGameStatePayload.TeamSummary> teams = ClientGameState.getTeams();
        guiGraphics.drawString(font, "§7Équipe                Score  K   M", x + 4, y + 35, 0x888888, false);
        // A 1 px divider under the column header, inset 4 px on each side.
        guiGraphics.fill(x + 4, y + 44, x + GUI_WIDTH - 4, y + 45, 0xFF333333);

        // Rows start 3 px below the divider and step 10 px each, so the fifth row sits at y + 88.
        int lineY = y + 48;
        for (SyncGameStatePayload.TeamSummary team : teams) {
            // Names are cut to at most 13 characters and padded to 14, score to 6 and kills to 4,
            // so a score of 120 becomes "120" followed by three spaces.
            String line = String.format("%s%-14s §r§e%-6d§7%-4d",
                team.colorCode(),
                truncate(team.displayName(), 13),
                team.score(),
                team.kills());
            guiGraphics.drawString(font, line, x + 4, lineY, 0xFFFFFF, false);
            lineY += 10;
        }

        // Quick score command helper
        guiGraphics.drawString(font, "§8/civ score eco <team> <val>", x + 4, y + 155, 0x555555, false);
        guiGraphics.drawString(font, "§8/civ score archi/battle/bonus", x + 4, y + 165, 0x555555, false);
    }

    /** The header is drawn in render; the menu has no title or inventory label of its own. */
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    private void sendCommand(String cmd) {
        // Send command via the player's connection (server-side execution)
        assert minecraft != null;
        // The connection's sendCommand takes the command without its slash; every caller passes
        // one, so substring(1) drops it.
        minecraft.player.connection.sendCommand(cmd.substring(1)); // strip leading /
        // Closing after each command returns the player to the game rather than leaving a stale
        // view open.
        onClose();
    }

    private String truncate(String s, int max) {
        // A longer name becomes max - 1 characters plus an ellipsis, so a 16-character name with
        // max 13 shows 12 characters and "…".
        return s.length() > max ? s.substring(0, max - 1) + "…" : s;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player world running while the dashboard is open.
        return false;
    }
}
