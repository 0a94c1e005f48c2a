// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public PlayerAdvancements getAdvancements() { return advancements; }

    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    public boolean setGameMode(GameType gameMode) {
        return this.gameMode.changeGameModeForPlayer(gameMode);
    }

    @Override
    public void sendSystemMessage(Component message) {
        // The message is printed to the server console with the player's name in front, whereas
        // the real method sends it over the player's network connection.
        server.console.accept("[" + getGameProfile().getName() + "] " + message.getString());
    }

    @Override
    public boolean hasPermissions(int level) {
        return server.getPlayerList().getPermissionLevel(getGameProfile()) >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), server.getPlayerList().getPermissionLevel(getGameProfile()),
            getGameProfile().getName(), getName(), server, this);
    }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider menu) {
        return openMenu(menu, (Consumer<RegistryFriendlyByteBuf>) null);
    }

    /** Opens the menu; the client builds its own copy from the extra data written here and shows its screen. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer());
        if (extraDataWriter != null) extraDataWriter.accept(extraData);
        containerMenu = menu;
        // The screen is opened through the local client object directly, whereas the real game
        // sends an open-screen packet to the player's connection.
        Minecraft.getInstance().openMenuFromServer(this, menu, provider.getDisplayName(), extraData);
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    /** Closes the open menu here and on the client. */
    @Override
    public void closeContainer() {
        // The local client's screen is closed directly, whereas the real game sends a
        // close-container packet.
        Minecraft.getInstance().closeScreenFromServer(this);
        doCloseContainer();
    }

    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu.setSynchronizer(null);
        containerMenu = inventoryMenu;
    }

    /** The player's tick: effects, cooldowns, the open menu checked and synced, between the tick events. */
    public void doTick() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        tickEffects();
        getCooldowns().tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        containerMenu.broadcastChanges();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** Moves the player; into another level with PlayerChangedDimensionEvent. */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        setRot(yRot, xRot);
        setPos(x, y, z);
        if (newLevel == level()) return;
        ResourceKey<Level> from = level().dimension();
        serverLevel().removePlayer(this);
        setLevel(newLevel);
        newLevel.addPlayer(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, newLevel.dimension()));
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        // This builds a fixed English death message, whereas the real game takes a translated
        // message from the combat tracker and honours the showDeathMessages game rule.
        if (!dead) return;
        String name = getGameProfile().getName();
        server.getPlayerList().broadcastSystemMessage(Component.literal(source.getEntity() != null
            ? name + " was slain by " + source.getEntity().getName().getString() : name + " died"), false);
    }

    /** Fills this new entity from the old one after a respawn; the Clone event lets mods copy their data. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        // Only game mode, inventory, health and attachments are copied, whereas the real method
        // also carries over experience and food, among other things.
        gameMode.changeGameModeForPlayer(that.gameMode.getGameModeForPlayer());
        if (keepEverything) {
            for (int i = 0; i < getInventory().getContainerSize(); i++) getInventory().setItem(i, that.getInventory().getItem(i).copy());
            setHealth(that.getHealth());
        }
        copyAttachmentsFrom(that, server.registryAccess(), !keepEverything);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }

    /**
     * This writes only position, dimension, health, game mode, inventory and attachments, far
     * fewer keys than the real save; rotation, for one, is not stored.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(getX()));
        pos.add(DoubleTag.valueOf(getY()));
        pos.add(DoubleTag.valueOf(getZ()));
        tag.put("Pos", pos);
        tag.putString("Dimension", level().dimension().location().toString());
        tag.putFloat("Health", getHealth());
        tag.putInt("playerGameType", gameMode.getGameModeForPlayer().getId());
        ListTag inventory = new ListTag();
        for (int i = 0; i < getInventory().getContainerSize(); i++) {
            ItemStack stack = getInventory().getItem(i);
            if (stack.isEmpty()) continue;
            CompoundTag entry = new CompoundTag();
            entry.putByte("Slot", (byte) i);
            inventory.add(stack.save(server.registryAccess(), entry));
        }
        tag.put("Inventory", inventory);
        tag.put("neoforge:attachments", serializeAttachments(server.registryAccess()));
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) setPos(((DoubleTag) pos.get(0)).getAsDouble(), ((DoubleTag) pos.get(1)).getAsDouble(), ((DoubleTag) pos.get(2)).getAsDouble());
        ServerLevel saved = server.getLevel(ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension"))));
        if (saved != null) setLevel(saved);
        gameMode.changeGameModeForPlayer(GameType.byId(tag.getInt("playerGameType")));
        ListTag inventory = tag.getList("Inventory", Tag.TAG_COMPOUND);
        for (int i = 0; i < inventory.size(); i++) {
            CompoundTag entry = inventory.getCompound(i);
            getInventory().setItem(entry.getByte("Slot") & 255, ItemStack.parseOptional(server.registryAccess(), entry));
        }
        deserializeAttachments(server.registryAccess(), tag.getCompound("neoforge:attachments"));
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
    }

    @Override
    public String toString() { return "ServerPlayer['" + getGameProfile().getName() + "']"; }
}
