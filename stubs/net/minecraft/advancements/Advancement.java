// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Only the parts the project reads: its parent and its display, which recipe unlocks have none of. */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display) {}
