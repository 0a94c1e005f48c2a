package com.norrenex.compat;

import com.norrenex.NorreNex;
import com.norrenex.client.ClientGameState;
import com.norrenex.common.ModAttachments;
import com.norrenex.game.CivGameManager;
import com.norrenex.game.PlayerGameData;
import com.norrenex.game.PlayerRole;
import com.simibubi.create.content.equipment.goggles.GogglesItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Intégration avec le mod Create.
 * Pour le rôle Engineer, on peut simuler les lunettes même si le joueur ne les porte pas.
 *
 * L'intégration est optionnelle : si Create est absent, aucune erreur.
 */
public class CreateIntegration {

    /**
     * Stays false until init() runs, so shouldSimulateGoggles answers false for every player
     * before then.
     */
    private static boolean createLoaded = false;

    public static void init() {
        createLoaded = ModList.get().isLoaded("create");
        if (createLoaded) {
            NorreNex.LOGGER.info("[NorreNex] Intégration Create activée pour le rôle Engineer.");
            initCreateHooks();
        }
    }

    private static void initCreateHooks() {
        GogglesItem.addIsWearingPredicate(CreateIntegration::shouldSimulateGoggles);
        NorreNex.LOGGER.info("[NorreNex] Hooks Create initialisés.");
    }

    /**
     * Vérifie si le joueur doit avoir les lunettes simulées (pour Engineer).
     *
     * Retourne false si Create n'est pas présent.
     */
    public static boolean shouldSimulateGoggles(Player player) {
        if (!createLoaded) return false;

        // On the client the answer comes from the locally synced role and phase, whichever player
        // is passed in.
        if (player.level().isClientSide()) {
            PlayerRole role = ClientGameState.getMyRole();
            return role == PlayerRole.ENGINEER && ClientGameState.getPhase().isActive();
        }

        // Any other Player subtype on the server side falls through to false.
        if (player instanceof ServerPlayer sp) {
            PlayerGameData data = sp.getData(ModAttachments.PLAYER_GAME_DATA);
            if (data.getRole() != PlayerRole.ENGINEER) return false;
            return CivGameManager.get(sp.server).isActive();
        }

        return false;
    }

    public static boolean isCreateLoaded() { return createLoaded; }
}
