package com.norrenex;

import com.norrenex.common.ModAttachments;
import com.norrenex.game.CivGameManager;
import com.norrenex.game.PlayerGameData;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Launcher;

/**
 * Boots the mod once per JVM as the stand-in start does (with Create loaded and the participants
 * limited to the overworld), and gives each test a fresh world driven by the console's actions.
 */
public abstract class ModTestBase {
    static {
        Launcher.boot(true, Level.OVERWORLD);
    }

    @TempDir
    protected Path gameDir;
    protected MinecraftServer server;
    protected Console console;
    /** Every line a player, the console or the client showed, in order. */
    protected final List<String> out = new ArrayList<>();

    @BeforeEach
    void startServer() {
        start();
    }

    @AfterEach
    void stopServer() {
        if (server != null) console.handle("stop");
        server = null;
    }

    private void start() {
        server = Launcher.startServer(gameDir);
        server.console = out::add;
        console = new Console(server);
    }

    /** Stops the server (saving everything) and starts a new one on the same game folder. */
    protected void restart() {
        console.handle("stop");
        out.clear();
        start();
    }

    protected void run(String... lines) {
        for (String line : lines) console.handle(line);
    }

    /** The lines printed so far, which are then forgotten. */
    protected List<String> take() {
        List<String> lines = new ArrayList<>(out);
        out.clear();
        return lines;
    }

    protected boolean printed(String fragment) {
        return out.stream().anyMatch(l -> l.contains(fragment));
    }

    protected ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    protected PlayerGameData data(String name) {
        return player(name).getData(ModAttachments.PLAYER_GAME_DATA);
    }

    protected CivGameManager manager() {
        return CivGameManager.get(server);
    }
}
