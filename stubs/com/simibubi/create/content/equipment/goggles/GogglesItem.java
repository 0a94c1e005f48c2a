// Stand-in for the Create mod (not served by any registry here): only the goggles API that the project calls, written from its callers.
package com.simibubi.create.content.equipment.goggles;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

/** Create's goggles: other mods may add checks that make a player count as wearing them. */
public class GogglesItem {
    private static final List<Predicate<Player>> IS_WEARING_PREDICATES = new ArrayList<>();

    public static void addIsWearingPredicate(Predicate<Player> predicate) {
        IS_WEARING_PREDICATES.add(predicate);
    }

    /** True when any registered check says so (the stand-in has no goggles item to wear). */
    public static boolean isWearingGoggles(Player player) {
        for (Predicate<Player> p : IS_WEARING_PREDICATES) if (p.test(player)) return true;
        return false;
    }
}
