// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.client;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The client, in the same program as the server, as in a single-player game. Its player is the
 * first to log in. The server reaches it through the methods below, which stand in for packets.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    public final Font font = new Font();
    public final Options options = new Options();
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    private final Map<UUID, BossEvent> bossBars = new LinkedHashMap<>();

    public static Minecraft getInstance() { return INSTANCE; }

    public void execute(Runnable task) { task.run(); }

    public void setScreen(@Nullable Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public boolean isClientPlayer(ServerPlayer p) {
        return player != null && player.getUUID().equals(p.getUUID());
    }

    /** A player logs in: with no player yet, this client joins as that player. */
    public void joinIfFree(ServerPlayer p) {
        if (player != null) return;
        level = new ClientLevel(p.level().dimension(), p.server::getGameTime);
        player = new LocalPlayer(level, p.getGameProfile(), new ClientPacketListener(p.server, p.getUUID()));
    }

    /** The client's player logs out: the client leaves the server. */
    public void leaveIfOwn(ServerPlayer p) {
        if (!isClientPlayer(p)) return;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        setScreen(null);
        bossBars.clear();
        player = null;
        level = null;
    }

    public void receivePayload(ServerPlayer to, CustomPacketPayload payload, IPayloadHandler<CustomPacketPayload> handler) {
        if (!isClientPlayer(to)) return;
        handler.handle(payload, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                execute(task);
                return CompletableFuture.completedFuture(null);
            }
        });
    }

    /** The server opened a menu for this client's player: build the client's menu from the extra data, sync it, show its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openMenuFromServer(ServerPlayer to, AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf extraData) {
        if (!isClientPlayer(to)) return;
        AbstractContainerMenu clientMenu = serverMenu.getType().create(serverMenu.containerId, player.getInventory(), extraData);
        player.containerMenu = clientMenu;
        serverMenu.setSynchronizer(m -> {
            for (int i = 0; i < Math.min(m.slots.size(), clientMenu.slots.size()); i++) {
                clientMenu.setItem(i, 0, m.getSlot(i).getItem().copy());
            }
        });
        setScreen(MenuScreens.create((net.minecraft.world.inventory.MenuType) serverMenu.getType(), clientMenu, player.getInventory(), title));
    }

    public void closeScreenFromServer(ServerPlayer to) {
        if (!isClientPlayer(to)) return;
        player.containerMenu = player.inventoryMenu;
        setScreen(null);
    }

    public void bossBarShown(ServerPlayer to, BossEvent event, boolean shown) {
        if (!isClientPlayer(to)) return;
        if (shown) bossBars.put(event.getId(), event); else bossBars.remove(event.getId());
    }

    public Collection<BossEvent> getBossBars() { return Collections.unmodifiableCollection(bossBars.values()); }

    /** Draws the open screen, as a frame would. */
    public GuiGraphics renderScreen() {
        GuiGraphics gfx = new GuiGraphics(this);
        if (screen != null) screen.render(gfx, -1, -1, 0f);
        return gfx;
    }

    /** Draws the HUD, as a frame would: the game draws none of its own here, then RenderGuiEvent.Post. */
    public GuiGraphics renderHud() {
        GuiGraphics gfx = new GuiGraphics(this);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gfx));
        return gfx;
    }
}
