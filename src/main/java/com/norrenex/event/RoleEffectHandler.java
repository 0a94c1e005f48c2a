/*
 * Grants role bonuses during an active game through three paths. A throttled player-tick handler
 * keeps night vision topped up for explorers. A break-speed handler multiplies mining speed for
 * workers on every block and for engineers on a fixed block set. Two static methods install or
 * strip transient attribute modifiers for fighters and explorers. Server paths read the role from
 * the player's attachment and return early unless CivHome contains the player and CivGameManager
 * is active. The client break-speed path checks only the synced phase and role. Nothing in this
 * class calls the two static methods; they are entry points for callers.
 */
package com.norrenex.event;

import com.norrenex.CivHome;
import com.norrenex.NorreNex;
import com.norrenex.client.ClientGameState;
import com.norrenex.common.ModAttachments;
import com.norrenex.game.CivGameManager;
import com.norrenex.game.PlayerGameData;
import com.norrenex.game.PlayerRole;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Applies role bonuses on the server, and the break speed on the client too. Tick and break-speed
 * effects only run while the player is inside CivHome, the game is active and the player has a role.
 */
public class RoleEffectHandler {

    // Attribute modifier IDs
    private static final ResourceLocation FIGHTER_HP_ID = ResourceLocation.fromNamespaceAndPath(NorreNex.MOD_ID, "fighter_hp");
    /**
     * Each bonus has a fixed ID that is reused on every application, so removeModifier with that
     * ID finds the earlier copy and a reapplied bonus replaces it instead of stacking.
     */
    private static final ResourceLocation FIGHTER_ATK_ID = ResourceLocation.fromNamespaceAndPath(NorreNex.MOD_ID, "fighter_atk");
    private static final ResourceLocation EXPLORER_SPD_ID = ResourceLocation.fromNamespaceAndPath(NorreNex.MOD_ID, "explorer_speed");

    // Blocks boosted by Engineer
    private static final Set<ResourceLocation> ENGINEER_BLOCKS = Set.of(
        ResourceLocation.withDefaultNamespace("andesite"),
        ResourceLocation.withDefaultNamespace("polished_andesite"),
        ResourceLocation.fromNamespaceAndPath("create", "zinc_ore"),
        ResourceLocation.fromNamespaceAndPath("create", "deepslate_zinc_ore"),
        ResourceLocation.withDefaultNamespace("copper_ore"),
        ResourceLocation.withDefaultNamespace("deepslate_copper_ore")
    );

    // ── Tick every 10 ticks ────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        // Client-side ticks return here; the instanceof check below then narrows the entity to
        // ServerPlayer for the server lookups.
        if (event.getEntity().level().isClientSide()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Work runs only on every tenth tick of the player's own counter (ticks 0, 10, 20, …), not
        // on every tick.
        if (player.tickCount % 10 != 0) return;
        if (!CivHome.contains(player)) return;

        CivGameManager manager = CivGameManager.get(player.server);
        if (!manager.isActive()) return;

        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        // getRole is only reached for players with a role.
        if (!data.hasRole()) return;

        tickRoleEffects(player, data.getRole());
    }

    /**
     * Only EXPLORER and ENGINEER have tick branches; every other role falls into the empty
     * default.
     */
    private void tickRoleEffects(ServerPlayer player, PlayerRole role) {
        switch (role) {
            case EXPLORER -> tickExplorer(player);
            case ENGINEER -> tickEngineer(player);
            default -> {}
        }
    }

    private void tickExplorer(ServerPlayer player) {
        // getEffect yields null when the player has no night vision, which the null check treats
        // the same as a nearly expired effect.
        MobEffectInstance current = player.getEffect(MobEffects.NIGHT_VISION);
        // Refresh if < 200 ticks remaining so it never runs out
        if (current == null || current.getDuration() < 200) {
            // The effect is set to 400 ticks at amplifier 0, with all three flags false: not
            // ambient, no particles, no icon. Checks run 10 ticks apart, so a duration found at
            // 195 is lifted back to 400 and never nears zero.
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 400, 0, false, false, false));
        }
    }

    /**
     * The empty body gives the ENGINEER case a target.
     */
    private void tickEngineer(ServerPlayer player) {
        // Engineer bonus is applied in onBreakSpeed
    }

    // ── Break speed modification ───────────────────────────────────────────

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Both branches below assign role before it is used.
        PlayerRole role;
        // The client times the break itself, so it takes the bonus from its synced role and phase.
        if (event.getEntity().level().isClientSide()) {
            // The client path checks only the synced phase, not CivHome or hasRole. If getMyRole
            // yields null, neither comparison below matches and speed is left as it is.
            if (!ClientGameState.getPhase().isActive()) return;
            role = ClientGameState.getMyRole();
        } else {
            if (!(event.getEntity() instanceof ServerPlayer player)) return;
            if (!CivHome.contains(player)) return;

            CivGameManager manager = CivGameManager.get(player.server);
            if (!manager.isActive()) return;

            PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
            if (!data.hasRole()) return;

            role = data.getRole();
        }
        BlockState state = event.getState();

        // Each bonus scales the original speed. An original speed of 4.0 becomes 5.0 for a worker
        // on any block, or 6.0 for an engineer on a listed block.
        if (role == PlayerRole.WORKER) {
            event.setNewSpeed(event.getOriginalSpeed() * 1.25f);
        } else if (role == PlayerRole.ENGINEER && isEngineerBlock(state)) {
            event.setNewSpeed(event.getOriginalSpeed() * 1.5f);
        }
    }

    private boolean isEngineerBlock(BlockState state) {
        // Matching uses the block's registry key, so the create-namespace entries only match when
        // those blocks are registered.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return ENGINEER_BLOCKS.contains(id);
    }

    // ── Attribute management ───────────────────────────────────────────────

    public static void applyRoleAttributes(ServerPlayer player, PlayerRole role) {
        // Every role modifier is cleared first, so switching from fighter to explorer leaves no
        // fighter bonus behind. A null role ends the call after this cleanup.
        removeAllRoleAttributes(player);
        if (role == null) return;

        switch (role) {
            case FIGHTER -> {
                // +4 max HP (2 hearts)
                AttributeInstance maxHp = player.getAttribute(Attributes.MAX_HEALTH);
                if (maxHp != null) {
                    // addTransientModifier rejects an ID that is already present, so the ID is
                    // cleared right before each add.
                    maxHp.removeModifier(FIGHTER_HP_ID);
                    // ADD_VALUE adds a flat 4, so a default 20 maximum becomes 24; a transient
                    // modifier is not written to the player's saved data.
                    maxHp.addTransientModifier(new AttributeModifier(FIGHTER_HP_ID, 4.0, AttributeModifier.Operation.ADD_VALUE));
                    // Current health is capped at the maximum after the change.
                    if (player.getHealth() > maxHp.getValue()) player.setHealth((float) maxHp.getValue());
                }
                // +15% attack damage
                AttributeInstance atk = player.getAttribute(Attributes.ATTACK_DAMAGE);
                if (atk != null) {
                    atk.removeModifier(FIGHTER_ATK_ID);
                    // ADD_MULTIPLIED_TOTAL multiplies the final value by 1.15, so 10 attack damage
                    // becomes 11.5.
                    atk.addTransientModifier(new AttributeModifier(FIGHTER_ATK_ID, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                }
            }
            case EXPLORER -> {
                // +30% movement speed
                AttributeInstance spd = player.getAttribute(Attributes.MOVEMENT_SPEED);
                if (spd != null) {
                    spd.removeModifier(EXPLORER_SPD_ID);
                    // The same multiply-total operation turns a movement speed of 0.1 into 0.13.
                    spd.addTransientModifier(new AttributeModifier(EXPLORER_SPD_ID, 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                }
            }
            default -> {}
        }
    }

    /**
     * Each ID is removed whatever the player's current role; removing an ID that is absent leaves
     * the attribute unchanged.
     */
    public static void removeAllRoleAttributes(ServerPlayer player) {
        AttributeInstance maxHp = player.getAttribute(Attributes.MAX_HEALTH);
        if (maxHp != null) maxHp.removeModifier(FIGHTER_HP_ID);

        AttributeInstance atk = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (atk != null) atk.removeModifier(FIGHTER_ATK_ID);

        AttributeInstance spd = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (spd != null) spd.removeModifier(EXPLORER_SPD_ID);
    }
}
