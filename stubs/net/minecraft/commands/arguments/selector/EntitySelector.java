// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.commands.arguments.selector;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

/** A player named on the command line, or @s for the one who runs it. */
public class EntitySelector {
    @Nullable
    private final String playerName;

    public EntitySelector(@Nullable String playerName) {
        this.playerName = playerName;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        if (playerName == null) return source.getPlayerOrException();
        ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
        if (player == null) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return player;
    }
}
