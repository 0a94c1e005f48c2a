// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.core.component;

/** A kind of data an item stack may carry, named by its id. */
public record DataComponentType<T>(String name) {}
