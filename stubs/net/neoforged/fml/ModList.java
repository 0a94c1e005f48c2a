// Stand-in for NeoForge FML 4 (not served by any registry here): written from its callers, only the members the project calls.
package net.neoforged.fml;

import java.util.Collection;
import java.util.Set;

/** The mods the loader found; the stand-in's loader says which. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> loaded = Set.of();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    public void setLoadedMods(Collection<String> modIds) { loaded = Set.copyOf(modIds); }
}
