// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.slf4j.Logger;

/**
 * A server dimension. Its placed blocks and block entities stand in for its chunks: they are kept
 * in one file, blocks.dat, in the dimension's folder, next to its data folder.
 */
public class ServerLevel extends Level {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;
    private final Path folder;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path folder) {
        super(dimension, false);
        this.server = server;
        this.folder = folder;
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"), server.registryAccess());
        loadBlocks();
    }

    @Override public MinecraftServer getServer() { return server; }
    /**
     * The time comes from the server's clock in this stub, while the game's level reads it from
     * its level data.
     */
    @Override public long getGameTime() { return server.getGameTime(); }
    @Override public List<ServerPlayer> players() { return players; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public void addPlayer(ServerPlayer player) { if (!players.contains(player)) players.add(player); }
    public void removePlayer(ServerPlayer player) { players.remove(player); }

    public void save() {
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag entry = new CompoundTag();
            entry.putLong("pos", pos.asLong());
            entry.putString("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            BlockEntity be = getBlockEntity(pos);
            if (be != null) entry.put("block_entity", be.saveWithFullMetadata(server.registryAccess()));
            list.add(entry);
        });
        CompoundTag root = new CompoundTag();
        root.put("blocks", list);
        try {
            Files.createDirectories(folder);
            NbtIo.writeCompressed(root, folder.resolve("blocks.dat"));
        } catch (IOException e) {
            LOGGER.error("Could not save the blocks of {}", dimension().location(), e);
        }
        dataStorage.save();
    }

    private void loadBlocks() {
        Path file = folder.resolve("blocks.dat");
        if (!Files.isRegularFile(file)) return;
        try {
            ListTag list = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getList("blocks", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.getCompound(i);
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(entry.getString("block")));
                if (block == null) continue;
                BlockPos pos = BlockPos.of(entry.getLong("pos"));
                // Only the block's default state is restored, because save records just the
                // block's id; the game keeps each block's full state, properties included, in its
                // chunk data.
                BlockState state = block.defaultBlockState();
                blocks.put(pos, state);
                if (entry.contains("block_entity")) {
                    BlockEntity be = BlockEntity.loadStatic(pos, state, entry.getCompound("block_entity"), server.registryAccess());
                    if (be != null) setBlockEntity(be);
                }
            }
        } catch (IOException e) {
            LOGGER.error("Could not load the blocks of {}", dimension().location(), e);
        }
    }
}
