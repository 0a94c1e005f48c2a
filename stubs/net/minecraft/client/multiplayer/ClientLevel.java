// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.LongSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of the level its player is in; its clock is the server's. */
public class ClientLevel extends Level {
    private final LongSupplier gameTime;

    public ClientLevel(ResourceKey<Level> dimension, LongSupplier gameTime) {
        super(dimension, true);
        this.gameTime = gameTime;
    }

    @Override public long getGameTime() { return gameTime.getAsLong(); }

    @Override
    public List<? extends Player> players() {
        Player p = Minecraft.getInstance().player;
        return p == null ? List.of() : List.of(p);
    }
}
