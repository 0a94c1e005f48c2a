// Stand-in for NeoForge FML 4 (not served by any registry here): written from its callers, only the members the project calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;
    private Path absolutePath;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Sets every path under the game folder. */
    public static void loadAbsolutePaths(Path rootPath) {
        for (FMLPaths p : values()) p.absolutePath = rootPath.resolve(p.relative).toAbsolutePath().normalize();
    }

    public Path get() { return absolutePath; }
}
