// Stand-in for Minecraft 1.21.1 (not served by any registry here): written from its callers, only the members the project calls.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;

/** The advancements a player has earned; each one fires AdvancementEarnEvent once, when earned. */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Set<ResourceLocation> done = new HashSet<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    /** The stand-in's advancements have one criterion each, so meeting it earns the advancement. */
    public boolean award(AdvancementHolder advancement, String criterionKey) {
        if (!done.add(advancement.id())) return false;
        NeoForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, advancement));
        return true;
    }
}
