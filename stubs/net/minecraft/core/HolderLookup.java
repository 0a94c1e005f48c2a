// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.core;

public interface HolderLookup {
    /** Access to the registries while reading or writing saved data; the stand-in's are the built-in ones. */
    interface Provider {
        Provider BUILT_IN = new Provider() {};
    }
}
