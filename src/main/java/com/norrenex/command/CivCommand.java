/*
 * Registers the /civ Brigadier command tree and turns each subcommand into calls on the per-server
 * CivGameManager, then reports the outcome back to whoever ran the command. Registration flows
 * from onRegisterCommands into the static register, which builds one literal "civ" node;
 * admin-only branches are gated with requires(hasPermission(2)). Each handler reads its typed
 * arguments and fetches the shared state with CivGameManager.get(server). On a failed check it
 * sends a red failure message and returns 0; on success it returns 1. Handlers that change a
 * player's attachment push it to that client through PacketSender, and handlers that change
 * config, team scores or roles call setDirty on the manager afterwards.
 */
package com.norrenex.command;

import com.norrenex.CivHome;
import com.norrenex.common.ModAttachments;
import com.norrenex.event.RoleEffectHandler;
import com.norrenex.game.CivGameManager;
import com.norrenex.game.CivTeam;
import com.norrenex.game.GameConfig;
import com.norrenex.game.GamePhase;
import com.norrenex.game.PlayerGameData;
import com.norrenex.game.PlayerRole;
import com.norrenex.game.ScoreCalculator;
import com.norrenex.gui.admin.AdminDashboardMenuProvider;
import com.norrenex.gui.shop.BuilderShopMenuProvider;
import com.norrenex.gui.team.TeamManagementMenu;
import com.norrenex.network.PacketSender;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Main admin & player command tree.
 * All commands are under /civ.
 */
public class CivCommand {

    /**
     * Team ids are read from the live manager each time completion is requested, so teams created
     * after registration still appear. These are only hints: a typed id that matches no team is
     * still rejected by the handler when getTeam returns null.
     */
    private static final SuggestionProvider<CommandSourceStack> TEAM_SUGGESTIONS = (ctx, builder) ->
        SharedSuggestionProvider.suggest(
            CivGameManager.get(ctx.getSource().getServer()).getAllTeams().stream().map(CivTeam::getId),
            builder);

    /**
     * Offers the fixed GameConfig.WEIGHT_KEYS list. weightSet still validates the key itself,
     * because setWeight returns false for anything it does not know.
     */
    private static final SuggestionProvider<CommandSourceStack> WEIGHT_KEY_SUGGESTIONS = (ctx, builder) ->
        SharedSuggestionProvider.suggest(GameConfig.WEIGHT_KEYS, builder);

    /**
     * Export names are listed fresh on every completion request, so a file copied into the exports
     * folder shows up without a restart.
     */
    private static final SuggestionProvider<CommandSourceStack> SAVE_SUGGESTIONS = (ctx, builder) ->
        SharedSuggestionProvider.suggest(CivGameManager.listExports(), builder);

    /**
     * Suggests the enum constant names as they are declared. Every role handler parses the word
     * with PlayerRole.fromString and treats a null result as an invalid role.
     */
    private static final SuggestionProvider<CommandSourceStack> ROLE_SUGGESTIONS = (ctx, builder) ->
        SharedSuggestionProvider.suggest(
            Arrays.stream(PlayerRole.values()).map(Enum::name),
            builder);

    /**
     * This is an instance method, so it only fires when an instance of this class is registered on
     * the event bus; registering the class alone would not pick it up.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // All registration logic lives in the static register so it can also be called directly
        // with a dispatcher.
        register(event.getDispatcher());
    }

    /**
     * A node guarded by requires is hidden from, and cannot be run by, sources below permission
     * level 2, and the guard covers all of its children. The team and role nodes carry no guard of
     * their own. Inside them, only the delete and block children are admin-only, so players can
     * use the rest.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Argument bounds enforced by Brigadier before any handler runs: start hours 1..48, and a
        // bare /civ start passes 0. Score eco/archi/bonus values are at least 0, while battle
        // points accept any integer, including negatives. Config lives is 1..10 and every weight
        // is at least 0.0. String arguments use word(), so they cannot contain spaces.
        dispatcher.register(Commands.literal("civ")

            // ── /civ start [hours] ────────────────────────────────────
            .then(Commands.literal("start")
                .requires(src -> src.hasPermission(2))
                .executes(ctx -> startGame(ctx, 0))
                .then(Commands.argument("hours", IntegerArgumentType.integer(1, 48))
                    .executes(ctx -> startGame(ctx, IntegerArgumentType.getInteger(ctx, "hours")))))

            // ── /civ stop ────────────────────────────────────────────
            .then(Commands.literal("stop")
                .requires(src -> src.hasPermission(2))
                .executes(CivCommand::stopGame))

            // ── /civ reset  (effacement total) ────────────────────────
            .then(Commands.literal("reset")
                .requires(src -> src.hasPermission(2))
                .executes(CivCommand::resetGame))

            // ── /civ pause  /  /civ resume ───────────────────────────
            // Le serveur peut être éteint pendant la pause ; /civ resume
            // reprend la partie.
            .then(Commands.literal("pause")
                .requires(src -> src.hasPermission(2))
                .executes(CivCommand::pauseGame))
            .then(Commands.literal("resume")
                .requires(src -> src.hasPermission(2))
                .executes(CivCommand::resumeGame))

            // ── /civ phase <ACTIVE|PAUSED|ENDED>  (bascules courantes) ─
            .then(Commands.literal("phase")
                .requires(src -> src.hasPermission(2))
                .then(Commands.argument("phase", StringArgumentType.word())
                    .executes(CivCommand::forcePhase)))

            // ── /civ save <nom>  /  /civ load <nom>  /  /civ saves ─────
            // save→export  load→import  saves liste les sauvegardes
            .then(Commands.literal("save")
                .requires(src -> src.hasPermission(2))
                .then(Commands.argument("name", StringArgumentType.word())
                    .executes(CivCommand::saveGame)))
            .then(Commands.literal("load")
                .requires(src -> src.hasPermission(2))
                .then(Commands.argument("name", StringArgumentType.word())
                    .suggests(SAVE_SUGGESTIONS)
                    .executes(CivCommand::loadGame)))
            .then(Commands.literal("saves")
                .requires(src -> src.hasPermission(2))
                .executes(CivCommand::listSaves))

            // ── /civ preset <assign|remove|list|lock> ─────────────────
            .then(Commands.literal("preset")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("assign")
                    .then(Commands.argument("pseudo", StringArgumentType.word())
                        .then(Commands.argument("team", StringArgumentType.word())
                            .suggests(TEAM_SUGGESTIONS)
                            .executes(CivCommand::presetAssign))))
                .then(Commands.literal("remove")
                    .then(Commands.argument("pseudo", StringArgumentType.word())
                        .executes(CivCommand::presetRemove)))
                .then(Commands.literal("list")
                    .executes(CivCommand::presetList))
                .then(Commands.literal("lock")
                    .then(Commands.argument("locked", BoolArgumentType.bool())
                        .executes(CivCommand::presetLock))))

            // ── /civ score <eco|archi|battle> <equipe> <valeur> ───────
            // ── /civ score bonus <equipe> <type> <valeur> ─────────────
            .then(Commands.literal("score")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("eco")
                    .then(Commands.argument("team", StringArgumentType.word())
                        .suggests(TEAM_SUGGESTIONS)
                        .then(Commands.argument("value", IntegerArgumentType.integer(0))
                            .executes(CivCommand::setScoreEco))))
                .then(Commands.literal("archi")
                    .then(Commands.argument("team", StringArgumentType.word())
                        .suggests(TEAM_SUGGESTIONS)
                        .then(Commands.argument("value", IntegerArgumentType.integer(0))
                            .executes(CivCommand::setScoreArchi))))
                .then(Commands.literal("battle")
                    .then(Commands.argument("team", StringArgumentType.word())
                        .suggests(TEAM_SUGGESTIONS)
                        .then(Commands.argument("points", IntegerArgumentType.integer())
                            .executes(CivCommand::addBattlePoints))))
                .then(Commands.literal("bonus")
                    .then(Commands.argument("team", StringArgumentType.word())
                        .suggests(TEAM_SUGGESTIONS)
                        .then(Commands.argument("type", StringArgumentType.word())
                            .then(Commands.argument("value", IntegerArgumentType.integer(0))
                                .executes(CivCommand::setBonus))))))

            // ── /civ player <revive|addlife|setrole|setteam> <nom> ────
            .then(Commands.literal("player")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("revive")
                    .then(Commands.argument("target", EntityArgument.player())
                        .executes(CivCommand::revivePlayer)))
                .then(Commands.literal("addlife")
                    .then(Commands.argument("target", EntityArgument.player())
                        .executes(CivCommand::addLife)))
                .then(Commands.literal("setrole")
                    .then(Commands.argument("target", EntityArgument.player())
                        .then(Commands.argument("role", StringArgumentType.word())
                            .suggests(ROLE_SUGGESTIONS)
                            .executes(CivCommand::adminSetRole))))
                .then(Commands.literal("setteam")
                    .then(Commands.argument("target", EntityArgument.player())
                        .then(Commands.argument("team", StringArgumentType.word())
                            .suggests(TEAM_SUGGESTIONS)
                            .executes(CivCommand::adminSetTeam)))))

            // ── /civ team <create|delete|join|leave|info|list> ────────
            // delete est réservé aux admins.
            .then(Commands.literal("team")
                .executes(CivCommand::openTeamScreen)
                .then(Commands.literal("create")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> createTeam(ctx, null))
                        .then(Commands.argument("color", StringArgumentType.word())
                            .executes(ctx -> createTeam(ctx, StringArgumentType.getString(ctx, "color"))))))
                .then(Commands.literal("delete")
                    .requires(src -> src.hasPermission(2))
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(TEAM_SUGGESTIONS)
                        .executes(CivCommand::deleteTeam)))
                .then(Commands.literal("list")
                    .executes(CivCommand::listTeams))
                .then(Commands.literal("join")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(TEAM_SUGGESTIONS)
                        .executes(CivCommand::joinTeam)))
                .then(Commands.literal("leave")
                    .executes(CivCommand::leaveTeam))
                .then(Commands.literal("info")
                    .executes(CivCommand::teamInfo)
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(TEAM_SUGGESTIONS)
                        .executes(CivCommand::teamInfoNamed))))

            // ── /civ role (player: choose own role) ───────────────────
            .then(Commands.literal("role")
                .then(Commands.literal("set")
                    .then(Commands.argument("role", StringArgumentType.word())
                        .suggests(ROLE_SUGGESTIONS)
                        .executes(CivCommand::setRole)))
                .then(Commands.literal("info")
                    .then(Commands.argument("role", StringArgumentType.word())
                        .suggests(ROLE_SUGGESTIONS)
                        .executes(CivCommand::roleInfo)))
                .then(Commands.literal("block")
                    .requires(src -> src.hasPermission(2))
                    .then(Commands.argument("role", StringArgumentType.word())
                        .suggests(ROLE_SUGGESTIONS)
                        .then(Commands.argument("blocked", BoolArgumentType.bool())
                            .executes(CivCommand::blockRole))))
                .then(Commands.literal("blocked")
                    .executes(CivCommand::listBlockedRoles)))

            // ── /civ leader tp <joueur> (Leader ability) ──────────────
            .then(Commands.literal("leader")
                .then(Commands.literal("tp")
                    .then(Commands.argument("target", EntityArgument.player())
                        .executes(CivCommand::leaderTp))))

            // ── /civ shop (Builder only → opens shop GUI) ─────────────
            .then(Commands.literal("shop")
                .executes(CivCommand::openShop))

            // ── /civ storage (Builder or Worker → storage crafting hint) ─
            .then(Commands.literal("storage")
                .executes(CivCommand::openStorage))

            // ── /civ status ───────────────────────────────────────────
            .then(Commands.literal("status")
                .executes(CivCommand::playerStatus))

            // ── /civ scores ...
            .then(Commands.literal("scores")
                .executes(CivCommand::showScores)
                .then(Commands.argument("team", StringArgumentType.word())
                    .suggests(TEAM_SUGGESTIONS)
                    .executes(CivCommand::showScoreDetail)))

            // ── /civ dashboard (admin dashboard GUI) ──────────────────
            .then(Commands.literal("dashboard")
                .requires(src -> src.hasPermission(2))
                .executes(CivCommand::openDashboard))

            // ── /civ config ... ──────────────────────────────────────
            .then(Commands.literal("config")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("lives")
                    .then(Commands.argument("count", IntegerArgumentType.integer(1, 10))
                        .executes(CivCommand::configLives)))
                .then(Commands.literal("weight")
                    .then(Commands.literal("list")
                        .executes(CivCommand::weightList))
                    .then(Commands.literal("reset")
                        .executes(CivCommand::weightReset))
                    .then(Commands.argument("key", StringArgumentType.word())
                        .suggests(WEIGHT_KEY_SUGGESTIONS)
                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0))
                            .executes(CivCommand::weightSet))))
                // ── raccourci : les quatre multiplicateurs d'un coup ──
                .then(Commands.literal("weights")
                    .then(Commands.argument("eco", DoubleArgumentType.doubleArg(0.0))
                        .then(Commands.argument("archi", DoubleArgumentType.doubleArg(0.0))
                            .then(Commands.argument("war", DoubleArgumentType.doubleArg(0.0))
                                .then(Commands.argument("rare", DoubleArgumentType.doubleArg(0.0))
                                    .executes(CivCommand::configWeights)))))))
        );
    }

    // ────────────── Game control ──────────────

    private static int startGame(CommandContext<CommandSourceStack> ctx, int hours) {
        // Every game-control handler resolves the same manager instance through
        // CivGameManager.get, so changes made here are visible to the other commands and to the
        // event code.
        MinecraftServer server = ctx.getSource().getServer();
        CivGameManager mgr = CivGameManager.get(server);
        // Only LOBBY accepts a start. A game in any other phase, ENDED included, has to be cleared
        // with /civ reset before a new one can begin.
        if (mgr.getPhase() != GamePhase.LOBBY) {
            ctx.getSource().sendFailure(Component.literal("§cUne partie est déjà en cours. (/civ reset pour tout effacer)"));
            return 0;
        }
        // A start needs at least one team; players cannot be placed anywhere without one.
        if (mgr.getAllTeams().isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("§cAucune équipe. Créez-en avec /civ team create."));
            return 0;
        }
        // hours is 0 when the optional argument was omitted, and startGame decides how to treat
        // that. This handler sends no success text of its own.
        mgr.startGame(server, hours);
        return 1;
    }

    /**
     * No phase check here: endGame is called whatever the current phase is, and success is
     * reported every time.
     */
    private static int stopGame(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        CivGameManager.get(server).endGame(server);
        ctx.getSource().sendSuccess(() -> Component.literal("§aPartie terminée."), true);
        return 1;
    }

    /**
     * Unconditional full wipe through the manager; there is no confirmation step and no phase
     * check.
     */
    private static int resetGame(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        CivGameManager.get(server).resetGame(server);
        ctx.getSource().sendSuccess(
                () -> Component.literal("§aToutes les données ont été réinitialisées."), true);
        return 1;
    }

    private static int pauseGame(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        // The manager reports problems as a message string and returns null on success. The same
        // convention is used by resumeGame, exportTo, importFrom, setPreset, joinTeam and
        // leaveTeam, and each caller prefixes the colour code and returns 0 when the string is
        // non-null.
        String err = CivGameManager.get(server).pauseGame(server);
        if (err != null) {
            ctx.getSource().sendFailure(Component.literal("§c" + err));
            return 0;
        }
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§bPartie en pause. Le serveur peut être éteint sans risque ; "
                + "la partie reprendra avec /civ resume."), true);
        return 1;
    }

    private static int resumeGame(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        // On success this handler stays silent and leaves any announcement to the manager.
        String err = CivGameManager.get(server).resumeGame(server);
        if (err != null) {
            ctx.getSource().sendFailure(Component.literal("§c" + err));
            return 0;
        }
        return 1;
    }

    private static int forcePhase(CommandContext<CommandSourceStack> ctx) {
        // Upper-casing with Locale.ROOT lets "active" or "Active" match, and stays independent of
        // the server's default locale.
        String phaseName = StringArgumentType.getString(ctx, "phase").toUpperCase(Locale.ROOT);
        MinecraftServer server = ctx.getSource().getServer();
        CivGameManager mgr = CivGameManager.get(server);
        switch (phaseName) {
            // Forcing ACTIVE from PAUSED goes through resumeGame rather than activateGame, so the
            // regular resume logic runs; from every other phase activateGame is called.
            case "ACTIVE" -> {
                if (mgr.getPhase() == GamePhase.PAUSED) mgr.resumeGame(server);
                else mgr.activateGame(server);
            }
            case "ENDED" -> mgr.endGame(server);
            // The error string from pauseGame is dropped here. LOBBY and ROLE_SELECTION cannot be
            // forced through this command and fall into the default branch.
            case "PAUSED" -> mgr.pauseGame(server);
            default -> {
                ctx.getSource().sendFailure(Component.literal("§cPhases forçables: ACTIVE, PAUSED, ENDED"));
                return 0;
            }
        }
        // The phase is read again after the switch, so the message shows the phase the manager
        // actually ended up in, not the one requested.
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§aPhase actuelle : " + mgr.getPhase().getColorCode() + mgr.getPhase().getDisplayName()), true);
        return 1;
    }

    private static int saveGame(CommandContext<CommandSourceStack> ctx) {
        // word() only allows letters, digits and _ - . +, so the export name cannot contain
        // slashes or spaces.
        String name = StringArgumentType.getString(ctx, "name");
        MinecraftServer server = ctx.getSource().getServer();
        String err = CivGameManager.get(server).exportTo(name, server);
        if (err != null) {
            ctx.getSource().sendFailure(Component.literal("§c" + err));
            return 0;
        }
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§a💾 Partie sauvegardée : §econfig/norrenex/exports/" + name + ".dat §7(copiable sur un autre serveur)"), true);
        return 1;
    }

    private static int loadGame(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        MinecraftServer server = ctx.getSource().getServer();
        // On a successful import this handler sends nothing and leaves feedback to importFrom.
        String err = CivGameManager.get(server).importFrom(name, server);
        if (err != null) {
            ctx.getSource().sendFailure(Component.literal("§c" + err));
            return 0;
        }
        return 1;
    }

    private static int listSaves(CommandContext<CommandSourceStack> ctx) {
        // An empty list still counts as success and returns 1, with an informational line instead
        // of a failure.
        var saves = CivGameManager.listExports();
        if (saves.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "§7Aucune sauvegarde dans config/norrenex/exports/."), false);
            return 1;
        }
        ctx.getSource().sendSuccess(() -> Component.literal("§6§lSauvegardes disponibles :"), false);
        for (String s : saves) {
            ctx.getSource().sendSuccess(() -> Component.literal("  §e" + s), false);
        }
        return 1;
    }

    // ────────────── Preset / équipes verrouillées ──────────────

    private static int presetAssign(CommandContext<CommandSourceStack> ctx) {
        // The player name is a plain word, not an entity selector, so players who are offline or
        // have never joined can be pre-assigned by name.
        String pseudo = StringArgumentType.getString(ctx, "pseudo");
        String teamId = StringArgumentType.getString(ctx, "team");
        MinecraftServer server = ctx.getSource().getServer();
        CivGameManager mgr = CivGameManager.get(server);
        // setPreset checks the name and team, and its message is shown as is when it refuses.
        String err = mgr.setPreset(pseudo, teamId);
        if (err != null) {
            ctx.getSource().sendFailure(Component.literal("§c" + err));
            return 0;
        }
        // Le joueur est peut-être déjà connecté : on l'applique tout de suite.
        var online = server.getPlayerList().getPlayerByName(pseudo);
        // applyPresetIfAny returns null when nobody was placed (no preset, or already in a team).
        var joined = online != null ? mgr.applyPresetIfAny(online) : null;
        // The in-game notice goes only to a player who was actually moved into a team.
        if (joined != null) {
            online.sendSystemMessage(Component.literal(
                    "§a★ Vous avez été placé dans l'équipe " + joined.getFormattedName()
                            + " §apar les admins."));
        }
        // The admin message shows the team id exactly as typed, and the suffix tells whether the
        // placement already happened or is deferred.
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§a" + pseudo + " pré-assigné à l'équipe §e" + teamId
                        + (joined != null ? " §7(appliqué immédiatement)"
                        : " §7(sera appliqué à sa connexion)")), true);
        return 1;
    }

    private static int presetRemove(CommandContext<CommandSourceStack> ctx) {
        String pseudo = StringArgumentType.getString(ctx, "pseudo");
        // removePreset returns false when no entry exists for that name, which this handler
        // reports as a failure.
        boolean ok = CivGameManager.get(ctx.getSource().getServer()).removePreset(pseudo);
        if (!ok) {
            ctx.getSource().sendFailure(Component.literal("§cAucune pré-assignation pour " + pseudo));
            return 0;
        }
        ctx.getSource().sendSuccess(() ->
                Component.literal("§aPré-assignation retirée pour " + pseudo), true);
        return 1;
    }

    private static int presetList(CommandContext<CommandSourceStack> ctx) {
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // The header shows the lock state so admins can see whether players may still change teams
        // on their own. Entries are printed in the iteration order of the map returned by
        // getPresets.
        Map<String, String> presets = mgr.getPresets();
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§6§lPré-assignations §7(équipes "
                        + (mgr.isTeamsLocked() ? "§cverrouillées" : "§alibres") + "§7) :"), false);
        if (presets.isEmpty()) {
            // An empty map still prints the header plus a placeholder line and returns 1.
            ctx.getSource().sendSuccess(() -> Component.literal("  §7(aucune)"), false);
        }
        for (var e : presets.entrySet()) {
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "  §e" + e.getKey() + " §7→ §b" + e.getValue()), false);
        }
        return 1;
    }

    private static int presetLock(CommandContext<CommandSourceStack> ctx) {
        boolean locked = BoolArgumentType.getBool(ctx, "locked");
        // This only stores the flag. createTeam below checks it for non-admins, and any other
        // enforcement is up to the manager.
        CivGameManager.get(ctx.getSource().getServer()).setTeamsLocked(locked);
        ctx.getSource().sendSuccess(() -> Component.literal(locked
                ? "§cÉquipes VERROUILLÉES : seuls les admins peuvent gérer les équipes."
                : "§aÉquipes déverrouillées : les joueurs peuvent créer/rejoindre/quitter."), true);
        return 1;
    }

    // ────────────── Score commands ──────────────

    private static int setScoreEco(CommandContext<CommandSourceStack> ctx) {
        // Thin entry points so that eco and archi share one implementation and differ only in the
        // kind string.
        return setTeamScore(ctx, "eco");
    }

    private static int setScoreArchi(CommandContext<CommandSourceStack> ctx) {
        return setTeamScore(ctx, "archi");
    }

    /**
     * kind is "eco" or anything else, and anything else is treated as architecture; the only
     * callers pass "eco" and "archi". The value is an absolute setting, not an addition, and is at
     * least 0 by the argument bounds.
     */
    private static int setTeamScore(CommandContext<CommandSourceStack> ctx, String kind) {
        String teamId = StringArgumentType.getString(ctx, "team");
        int value = IntegerArgumentType.getInteger(ctx, "value");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        CivTeam team = mgr.getTeam(teamId);
        if (team == null) {
            ctx.getSource().sendFailure(Component.literal("§cÉquipe introuvable."));
            return 0;
        }
        if (kind.equals("eco")) {
            // Economy goes through setScoreEconomyAdmin while architecture uses
            // setScoreArchitecture; this handler does not pick between other setters.
            team.setScoreEconomyAdmin(value);
        } else {
            team.setScoreArchitecture(value);
        }
        // Team objects are reached through the manager, so the manager is flagged dirty after
        // changing one.
        mgr.setDirty();
        ctx.getSource().sendSuccess(() ->
                Component.literal("§aScore " + kind + " de " + team.getFormattedName() + " §a: " + value),
                true);
        return 1;
    }

    private static int addBattlePoints(CommandContext<CommandSourceStack> ctx) {
        String teamId = StringArgumentType.getString(ctx, "team");
        // Unlike the other score commands this one adds, and since the argument has no lower bound
        // a negative number reduces the team's battle points.
        int pts = IntegerArgumentType.getInteger(ctx, "points");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        CivTeam team = mgr.getTeam(teamId);
        if (team == null) {
            ctx.getSource().sendFailure(Component.literal("§cÉquipe introuvable."));
            return 0;
        }
        team.addBattlePoints(pts);
        mgr.setDirty();
        ctx.getSource().sendSuccess(() ->
                Component.literal("§a+" + pts + " pts de bataille pour " + team.getFormattedName()), true);
        return 1;
    }

    private static int setBonus(CommandContext<CommandSourceStack> ctx) {
        String teamId = StringArgumentType.getString(ctx, "team");
        // Lower-casing makes "Lore" and "LORE" equivalent. Several aliases map to one setter: org
        // or organisation, and bosses or boss.
        String type = StringArgumentType.getString(ctx, "type").toLowerCase(Locale.ROOT);
        int value = IntegerArgumentType.getInteger(ctx, "value");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        CivTeam team = mgr.getTeam(teamId);
        if (team == null) {
            ctx.getSource().sendFailure(Component.literal("§cÉquipe introuvable."));
            return 0;
        }
        switch (type) {
            case "org", "organisation" -> team.setBonusOrganization(value);
            case "lore"                -> team.setBonusLore(value);
            case "bosses", "boss"      -> team.setBonusBossKills(value);
            case "nether_stars"        -> team.setNetherStars(value);
            case "netherite"           -> team.setNetheriteIngots(value);
            case "beacons"             -> team.setBeaconCount(value);
            // The egg is a flag, so 0 clears it and any positive value sets it; for example /civ
            // score bonus red dragon_egg 3 stores true.
            case "dragon_egg"          -> team.setDragonEgg(value > 0);
            case "wither_heads"        -> team.setWitherHeads(value);
            // An unknown type returns before setDirty, so nothing is marked changed.
            default -> {
                ctx.getSource().sendFailure(Component.literal(
                        "§cTypes: org, lore, bosses, nether_stars, netherite, beacons, dragon_egg, wither_heads"));
                return 0;
            }
        }
        mgr.setDirty();
        ctx.getSource().sendSuccess(() ->
                Component.literal("§aBonus §e" + type + " §ade " + team.getFormattedName() + " §a: " + value), true);
        return 1;
    }

    // ────────────── Player commands ──────────────

    private static int revivePlayer(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // Per-player game state lives in the PLAYER_GAME_DATA attachment on the player entity, so
        // these admin player commands only work on online players, which EntityArgument.player
        // already requires.
        PlayerGameData data = target.getData(ModAttachments.PLAYER_GAME_DATA);
        // Revive only applies to eliminated players; a living player is refused rather than topped
        // up, which is what /civ player addlife is for.
        if (!data.isEliminated()) {
            ctx.getSource().sendFailure(Component.literal("§c" + target.getName().getString() + " n'est pas éliminé."));
            return 0;
        }
        data.setEliminated(false);
        // A revived player restarts with exactly one life, whatever livesPerPlayer is set to.
        data.setLivesRemaining(1);
        target.setGameMode(GameType.SURVIVAL);
        // The role attributes are applied again before healing, so getMaxHealth on the next line
        // reads the maximum those attributes leave.
        RoleEffectHandler.applyRoleAttributes(target, data.getRole());
        target.setHealth(target.getMaxHealth());
        // The client only learns about the new elimination state and lives through this packet.
        PacketSender.sendPlayerData(target, mgr);
        target.sendSystemMessage(Component.literal("§a✨ Un admin vous a ressuscité!"));
        ctx.getSource().sendSuccess(() -> Component.literal("§a" + target.getName().getString() + " ressuscité."), true);
        return 1;
    }

    private static int addLife(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        PlayerGameData data = target.getData(ModAttachments.PLAYER_GAME_DATA);
        // Nothing here checks elimination or a cap, so an eliminated player gains a life without
        // being revived, and the count can go above livesPerPlayer.
        data.addLife();
        PacketSender.sendPlayerData(target, mgr);
        target.sendSystemMessage(Component.literal(
                "§a❤ Un admin vous a accordé une vie supplémentaire! (" + data.getLivesRemaining() + ")"));
        ctx.getSource().sendSuccess(
                () -> Component.literal("§aVie ajoutée à " + target.getName().getString() + " (" + data.getLivesRemaining() + " vies)"),
                true);
        return 1;
    }

    private static int adminSetRole(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        String roleName = StringArgumentType.getString(ctx, "role");
        // fromString returns null for unknown names, which ends the command before any state
        // changes.
        PlayerRole role = PlayerRole.fromString(roleName);
        if (role == null) {
            ctx.getSource().sendFailure(Component.literal("§cRôle invalide: " + roleName));
            return 0;
        }
        // The admin path skips the blocked, phase, team and availability checks that /civ role set
        // applies and goes straight to the shared applyRoleTo.
        applyRoleTo(ctx.getSource().getServer(), target, role);
        ctx.getSource().sendSuccess(() ->
                Component.literal("§aRôle de " + target.getName().getString() + " : " + role.getFormattedName()), true);
        return 1;
    }

    /** Admin places a player into a team. */
    private static int adminSetTeam(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        String teamId = StringArgumentType.getString(ctx, "team");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // Passes true, as createTeam does for a team's creator, while the player-driven /civ team
        // join passes false.
        String err = mgr.joinTeam(target, teamId, true);
        if (err != null) {
            ctx.getSource().sendFailure(Component.literal("§c" + err));
            return 0;
        }
        ctx.getSource().sendSuccess(() ->
                Component.literal("§a" + target.getName().getString() + " placé dans l'équipe " + teamId), true);
        return 1;
    }

    // ────────────── Team commands ──────────────

    // Couleurs distribuées automatiquement si un créateur ne choisit pas la
    // sienne (ou donne une valeur qui n'est pas une couleur).
    private static final List<ChatFormatting> AUTO_COLORS = List.of(
            ChatFormatting.RED, ChatFormatting.BLUE, ChatFormatting.GREEN, ChatFormatting.GOLD,
            ChatFormatting.LIGHT_PURPLE, ChatFormatting.AQUA, ChatFormatting.YELLOW, ChatFormatting.DARK_GREEN);

    private static int createTeam(CommandContext<CommandSourceStack> ctx, String colorName) {
        String name = StringArgumentType.getString(ctx, "name");
        MinecraftServer server = ctx.getSource().getServer();
        CivGameManager mgr = CivGameManager.get(server);

        // The same permission level 2 used by the requires guards; admins skip the lock and lobby
        // checks below.
        boolean isAdmin = ctx.getSource().hasPermission(2);
        if (!isAdmin) {
            // A non-admin must pass both checks: teams must be unlocked and the game must still be
            // in the lobby.
            if (mgr.isTeamsLocked()) {
                ctx.getSource().sendFailure(Component.literal("§cLes équipes sont verrouillées par les admins."));
                return 0;
            }
            if (!mgr.getPhase().isLobby()) {
                ctx.getSource().sendFailure(Component.literal("§cImpossible de créer une équipe pendant la partie."));
                return 0;
            }
        }

        ChatFormatting fmt = null;
        if (colorName != null) {
            // ChatFormatting also holds styles such as bold, so a name can resolve to a formatting
            // that is not a colour; the isColor test below sends those to auto-assignment.
            fmt = ChatFormatting.getByName(colorName.toUpperCase(Locale.ROOT));
        }
        // Couleur non fournie, inconnue ou pas une teinte → distribution auto
        // sur une couleur encore libre parmi les préréglages.
        if (fmt == null || !fmt.isColor()) {
            // Auto-assignment picks the first AUTO_COLORS entry no existing team uses. For
            // example, with RED and BLUE taken the new team gets GREEN. Once all eight are in use
            // every further auto-coloured team gets WHITE, so teams can share it.
            Set<ChatFormatting> used = new HashSet<>();
            for (CivTeam t : mgr.getAllTeams()) used.add(t.getColor());
            fmt = AUTO_COLORS.stream().filter(c -> !used.contains(c)).findFirst()
                    .orElse(ChatFormatting.WHITE);
        }

        // The typed name is used as both id and display name; a null result means a team with that
        // id already exists.
        CivTeam team = mgr.createTeam(name, name, fmt);
        if (team == null) {
            ctx.getSource().sendFailure(Component.literal("§cUne équipe avec cet identifiant existe déjà."));
            return 0;
        }
        // Creator joins their own team automatically.
        if (ctx.getSource().getEntity() instanceof ServerPlayer creator) {
            mgr.joinTeam(creator, team.getId(), true);
            creator.sendSystemMessage(Component.literal("§aÉquipe " + team.getFormattedName() + " §acréée ! Vous l'avez rejointe."));
        } else {
            ctx.getSource().sendSuccess(() -> Component.literal("§aÉquipe créée : " + team.getFormattedName()), true);
        }
        return 1;
    }

    /** /civ team alone opens the team screen, for any player. */
    private static int openTeamScreen(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // In the lobby the state is not synced on its own, and the screen reads the team list from it.
        PacketSender.sendGameStateTo(player, CivGameManager.get(ctx.getSource().getServer()));
        // The provider lambda ignores its player argument and builds the menu from the window id
        // and inventory alone.
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new TeamManagementMenu(id, inventory),
                Component.literal("§bGestion des équipes")));
        return 1;
    }

    private static int deleteTeam(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        MinecraftServer server = ctx.getSource().getServer();
        CivGameManager mgr = CivGameManager.get(server);
        // Notify all members (and reset their data) before deletion
        CivTeam team = mgr.getTeam(name);
        if (team != null) {
            // Loops over a copy of the member set, so the loop is unaffected if any call inside it
            // changes the team's membership.
            for (UUID uuid : new ArrayList<>(team.getMembers())) {
                ServerPlayer p = server.getPlayerList().getPlayer(uuid);
                if (p != null) {
                    PlayerGameData d = p.getData(ModAttachments.PLAYER_GAME_DATA);
                    d.setTeamId(null);
                    d.setRole(null);
                    RoleEffectHandler.removeAllRoleAttributes(p);
                    PacketSender.sendPlayerData(p, mgr);
                    p.sendSystemMessage(Component.literal("§cVotre équipe a été supprimée par un admin."));
                }
            }
        }
        // If the name matched no team, the loop above had nothing to do and deleteTeam reports
        // false.
        boolean ok = mgr.deleteTeam(name);
        if (!ok) {
            ctx.getSource().sendFailure(Component.literal("§cÉquipe introuvable."));
            return 0;
        }
        ctx.getSource().sendSuccess(() -> Component.literal("§aÉquipe supprimée : " + name), true);
        return 1;
    }

    private static int listTeams(CommandContext<CommandSourceStack> ctx) {
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(() -> Component.literal("§6§lÉquipes :"), false);
        if (mgr.getAllTeams().isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("  §7(aucune — créez-en une avec /civ team create <nom>)"), false);
        }
        for (CivTeam t : mgr.getAllTeams()) {
            ctx.getSource().sendSuccess(() ->
                    Component.literal("  " + t.getFormattedName() + " §7— " + t.getMembers().size() + " membre(s)"), false);
        }
        return 1;
    }

    private static int joinTeam(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String teamId = StringArgumentType.getString(ctx, "name");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // Passes false, unlike the admin and creator paths, and relies on the manager's error
        // string to refuse the join.
        String err = mgr.joinTeam(player, teamId, false);
        if (err != null) {
            ctx.getSource().sendFailure(Component.literal("§c" + err));
            return 0;
        }
        // Reaching this point means joinTeam accepted the id, and the handler then looks the team
        // up again to show its formatted name.
        CivTeam team = mgr.getTeam(teamId);
        player.sendSystemMessage(Component.literal("§aVous avez rejoint l'équipe " + team.getFormattedName() + "§a!"));
        return 1;
    }

    private static int leaveTeam(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // The manager decides whether leaving is allowed, and its message is relayed as is.
        String err = CivGameManager.get(ctx.getSource().getServer()).leaveTeam(player);
        if (err != null) {
            ctx.getSource().sendFailure(Component.literal("§c" + err));
            return 0;
        }
        player.sendSystemMessage(Component.literal("§7Vous avez quitté votre équipe."));
        return 1;
    }

    private static int teamInfo(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // The team is found by the caller's UUID through the manager, not from the player's
        // attachment.
        CivTeam team = mgr.getTeamOfPlayer(player.getUUID());
        if (team == null) {
            ctx.getSource().sendFailure(Component.literal("§cVous n'êtes dans aucune équipe."));
            return 0;
        }
        printTeamInfo(ctx, team);
        return 1;
    }

    private static int teamInfoNamed(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        CivTeam team = CivGameManager.get(ctx.getSource().getServer()).getTeam(name);
        if (team == null) {
            ctx.getSource().sendFailure(Component.literal("§cÉquipe introuvable."));
            return 0;
        }
        printTeamInfo(ctx, team);
        return 1;
    }

    /**
     * Shared by both info forms. Roles come from the team's own record, so members who are offline
     * still show a role.
     */
    private static void printTeamInfo(CommandContext<CommandSourceStack> ctx, CivTeam team) {
        MinecraftServer server = ctx.getSource().getServer();
        ctx.getSource().sendSuccess(() -> Component.literal("§l" + team.getFormattedName()), false);
        ctx.getSource().sendSuccess(() -> Component.literal("§7Membres (" + team.getMembers().size() + ") :"), false);
        for (UUID uuid : team.getMembers()) {
            ServerPlayer online = server.getPlayerList().getPlayer(uuid);
            // Offline members have no entity to name, so the first eight characters of their UUID
            // are shown with an offline marker.
            String name = online != null ? online.getName().getString() : uuid.toString().substring(0, 8) + "… §8(hors ligne)";
            PlayerRole role = team.getRole(uuid);
            String roleStr = role != null ? role.getFormattedName() : "§8Sans rôle";
            String status = online != null ? "§a●§r" : "§8●§r";
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "  " + status + " §e" + name + " §7— " + roleStr), false);
        }
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§7Kills: §e" + team.getKillCount() + " §7| Morts: §e" + team.getMemberDeaths()), false);
    }

    // ────────────── Role commands ──────────────

    private static int setRole(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String roleName = StringArgumentType.getString(ctx, "role");
        // Parsing comes first so an unknown word never reaches the manager.
        PlayerRole role = PlayerRole.fromString(roleName);
        if (role == null) {
            ctx.getSource().sendFailure(Component.literal("§cRôle invalide. Disponibles: BUILDER, FIGHTER, LEADER, ENGINEER, EXPLORER, WORKER"));
            return 0;
        }

        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // Blocked roles are checked before the phase, so in the lobby a blocked role is reported
        // as blocked rather than as too early.
        if (mgr.isRoleBlocked(role)) {
            ctx.getSource().sendFailure(Component.literal(
                    "§cLe rôle " + role.getFormattedName() + " §ca été bloqué par les admins."));
            return 0;
        }

        // Only allow during the role selection phase.
        if (mgr.getPhase() == GamePhase.LOBBY) {
            ctx.getSource().sendFailure(Component.literal("§cAttendez le lancement de la partie pour choisir un rôle."));
            return 0;
        }

        if (mgr.getPhase() != GamePhase.ROLE_SELECTION) {
            ctx.getSource().sendFailure(Component.literal("§cImpossible de changer de rôle en dehors de la phase de sélection."));
            return 0;
        }

        // A team is required because availability is counted per team.
        CivTeam team = mgr.getTeamOfPlayer(player.getUUID());
        if (team == null) {
            ctx.getSource().sendFailure(Component.literal("§cRejoignez une équipe d'abord."));
            return 0;
        }
        // isAvailableIn enforces the team-level limit for that role, such as a single Leader,
        // before anything is changed.
        if (!role.isAvailableIn(team)) {
            ctx.getSource().sendFailure(Component.literal(
                    "§cRôle " + role.getFormattedName() + " §cdéjà pris ou limite atteinte pour votre équipe."));
            return 0;
        }

        applyRoleTo(ctx.getSource().getServer(), player, role);
        player.sendSystemMessage(Component.literal("§aRôle choisi : " + role.getFormattedName()));
        player.sendSystemMessage(Component.literal("§7" + role.getDescription()));
        return 1;
    }

    /** Applies a role to a player (shared by /civ role set and /civ player setrole). */
    private static void applyRoleTo(MinecraftServer server, ServerPlayer player, PlayerRole role) {
        CivGameManager mgr = CivGameManager.get(server);
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        CivTeam team = mgr.getTeamOfPlayer(player.getUUID());

        // Maintain the single-LEADER-per-team rule: taking Leader demotes the
        // previous team leader (who then has to choose a new role).
        UUID demotedLeader = null;
        if (team != null) {
            // setRole returns the UUID of a leader displaced by this change, or null.
            demotedLeader = team.setRole(player.getUUID(), role);
        }
        data.setRole(role);
        RoleEffectHandler.applyRoleAttributes(player, role);
        PacketSender.sendPlayerData(player, mgr);

        // The equals test keeps a leader who picks Leader again from demoting themselves.
        if (demotedLeader != null && !demotedLeader.equals(player.getUUID())) {
            // Only a displaced leader who is online is cleared and notified here. An offline one
            // keeps the role in their attachment, while the team record has already been updated
            // by setRole.
            ServerPlayer old = server.getPlayerList().getPlayer(demotedLeader);
            if (old != null) {
                PlayerGameData oldData = old.getData(ModAttachments.PLAYER_GAME_DATA);
                oldData.setRole(null);
                RoleEffectHandler.removeAllRoleAttributes(old);
                PacketSender.sendPlayerData(old, mgr);
                old.sendSystemMessage(Component.literal(
                        "§e⚠ " + player.getName().getString()
                                + " est le nouveau Leader. Choisissez un autre rôle."));
            }
        }
        // Marked dirty once at the end, covering both the team change and any demotion.
        mgr.setDirty();
    }

    private static int roleInfo(CommandContext<CommandSourceStack> ctx) {
        String roleName = StringArgumentType.getString(ctx, "role");
        PlayerRole role = PlayerRole.fromString(roleName);
        if (role == null) {
            ctx.getSource().sendFailure(Component.literal("§cRôle invalide."));
            return 0;
        }
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // The blocked tag is informational; role info works for any valid role, blocked or not.
        String blockedTag = mgr.isRoleBlocked(role) ? " §c[BLOQUÉ]" : "";
        ctx.getSource().sendSuccess(() ->
                Component.literal(role.getFormattedName() + blockedTag + " §7— " + role.getDescription()), false);
        return 1;
    }

    private static int blockRole(CommandContext<CommandSourceStack> ctx) {
        String roleName = StringArgumentType.getString(ctx, "role");
        boolean blocked = BoolArgumentType.getBool(ctx, "blocked");
        PlayerRole role = PlayerRole.fromString(roleName);
        if (role == null) {
            ctx.getSource().sendFailure(Component.literal("§cRôle invalide: " + roleName));
            return 0;
        }
        MinecraftServer server = ctx.getSource().getServer();
        CivGameManager mgr = CivGameManager.get(server);
        // Blocking only stops new picks through /civ role set. Players who already hold the role
        // keep it, which is why their number is counted below.
        mgr.setRoleBlocked(role, blocked);

        // Inform how many players hold it (so admins can swap them via /civ player setrole).
        int holders = 0;
        // For example, two teams with one holder each give holders = 2. The copy fHolders exists
        // because the lambda needs an effectively final variable.
        for (var t : mgr.getAllTeams()) holders += t.countRole(role);
        int fHolders = holders;

        if (blocked) {
            // Every player returned by CivHome.players is told about a block; an unblock is only
            // confirmed to the admin.
            for (ServerPlayer p : CivHome.players(server)) {
                p.sendSystemMessage(Component.literal(
                        "§c⛔ Le rôle " + role.getFormattedName() + " §ca été bloqué par les admins."));
            }
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "§aRôle " + role.getFormattedName() + " §abloqué."
                            + (fHolders > 0 ? " §e" + fHolders
                            + " joueur(s) l'ont déjà (utilisez /civ player setrole pour les changer)." : "")),
                    true);
        } else {
            ctx.getSource().sendSuccess(() ->
                    Component.literal("§aRôle " + role.getFormattedName() + " §adébloqué."), true);
        }
        return 1;
    }

    private static int listBlockedRoles(CommandContext<CommandSourceStack> ctx) {
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // Roles print in the iteration order of the set returned by getBlockedRoles.
        Set<PlayerRole> blocked = mgr.getBlockedRoles();
        if (blocked.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§7Aucun rôle bloqué."), false);
            return 1;
        }
        ctx.getSource().sendSuccess(() -> Component.literal("§c§lRôles bloqués :"), false);
        for (PlayerRole r : blocked) {
            ctx.getSource().sendSuccess(() -> Component.literal("  " + r.getFormattedName()), false);
        }
        return 1;
    }

    // ────────────── Leader TP ──────────────

    private static int leaderTp(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer leader = ctx.getSource().getPlayerOrException();
        ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // Teleporting only works while the game is active. The checks then run in order:
        // self-target, caller's role, same team, target in combat, caller in combat, cooldown.
        if (!mgr.isActive()) {
            ctx.getSource().sendFailure(Component.literal("§cLa partie n'est pas active."));
            return 0;
        }
        // A reference comparison, which catches a player naming themselves.
        if (leader == target) {
            ctx.getSource().sendFailure(Component.literal("§cVous ne pouvez pas vous téléporter vers vous-même."));
            return 0;
        }
        PlayerGameData leaderData = leader.getData(ModAttachments.PLAYER_GAME_DATA);
        if (leaderData.getRole() != PlayerRole.LEADER) {
            ctx.getSource().sendFailure(Component.literal("§cVous n'êtes pas Leader."));
            return 0;
        }
        PlayerGameData targetData = target.getData(ModAttachments.PLAYER_GAME_DATA);
        // Team membership is compared through both attachments' team ids; a leader with no team is
        // refused even if the target has none either.
        if (leaderData.getTeamId() == null || !leaderData.getTeamId().equals(targetData.getTeamId())) {
            ctx.getSource().sendFailure(Component.literal("§c" + target.getName().getString() + " n'est pas dans votre équipe."));
            return 0;
        }
        // PvP cooldown: both must not be in combat
        long tick = leader.level().getGameTime();
        GameConfig cfg = mgr.getConfig();
        if (targetData.isInCombat(tick, cfg.combatCooldownTicks)) {
            ctx.getSource().sendFailure(Component.literal("§c" + target.getName().getString() + " est en combat."));
            return 0;
        }
        if (leaderData.isInCombat(tick, cfg.combatCooldownTicks)) {
            ctx.getSource().sendFailure(Component.literal("§cVous êtes en combat."));
            return 0;
        }
        if (!leaderData.canLeaderTp(tick, cfg.leaderTpCooldownTicks)) {
            // Remaining ticks are converted to whole seconds at 20 ticks per second, truncated;
            // for example 39 ticks left shows 1s.
            long remaining = leaderData.getLeaderTpRemainingTicks(tick, cfg.leaderTpCooldownTicks) / 20;
            ctx.getSource().sendFailure(Component.literal("§cCooldown TP : " + remaining + "s."));
            return 0;
        }
        // The cooldown is recorded before the teleport, once all checks have passed.
        leaderData.setLastLeaderTpTick(tick);
        // Moves to the target's level and position but keeps the leader's own facing.
        leader.teleportTo(target.serverLevel(),
                target.getX(), target.getY(), target.getZ(),
                leader.getYRot(), leader.getXRot());
        leader.sendSystemMessage(Component.literal("§aTéléporté vers §e" + target.getName().getString()));
        target.sendSystemMessage(Component.literal("§7Le Leader §e" + leader.getName().getString() + " §7s'est téléporté vers vous."));
        return 1;
    }

    // ────────────── Builder shop ──────────────

    private static int openShop(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        // Only a player whose attachment role is BUILDER can open the shop; team and phase are not
        // checked here.
        if (data.getRole() != PlayerRole.BUILDER) {
            ctx.getSource().sendFailure(Component.literal("§cSeuls les Builders peuvent ouvrir la boutique."));
            return 0;
        }
        player.openMenu(new BuilderShopMenuProvider());
        return 1;
    }

    private static int openStorage(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        // This only prints a crafting hint, and the recipe text depends on the role; no menu is
        // opened.
        if (data.getRole() != PlayerRole.BUILDER && data.getRole() != PlayerRole.WORKER) {
            ctx.getSource().sendFailure(Component.literal("§cSeuls les Builders et Workers ont un stockage étendu."));
            return 0;
        }
        player.sendSystemMessage(Component.literal(
                "§7Craftez votre bloc de stockage ("
                        + (data.getRole() == PlayerRole.BUILDER ? "8 fer + coffre" : "8 planches + coffre")
                        + ") et faites clic droit dessus pour l'ouvrir."));
        return 1;
    }

    // ────────────── Status ──────────────

    private static int playerStatus(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        PlayerGameData data = player.getData(ModAttachments.PLAYER_GAME_DATA);
        CivTeam team = mgr.getTeamOfPlayer(player.getUUID());
        String teamName = team != null ? team.getFormattedName() : "§8Aucune équipe";
        String roleStr = data.hasRole() ? data.getRole().getFormattedName() : "§8Aucun rôle";
        // The heart bar is at least livesPerPlayer long and grows when extra lives go beyond it.
        // With a config of 3: 1 life left shows 1 red and 2 grey hearts, and 5 lives show 5 red
        // and none grey.
        int maxLives = Math.max(mgr.getConfig().livesPerPlayer, data.getLivesRemaining());
        String livesStr = "§c" + "❤".repeat(data.getLivesRemaining()) + "§8" + "❤".repeat(Math.max(0, maxLives - data.getLivesRemaining()));

        ctx.getSource().sendSuccess(() -> Component.literal("§l━━━━━━━ Votre Statut ━━━━━━━"), false);
        ctx.getSource().sendSuccess(() -> Component.literal("§7Équipe : " + teamName), false);
        ctx.getSource().sendSuccess(() -> Component.literal("§7Rôle   : " + roleStr), false);
        ctx.getSource().sendSuccess(() -> Component.literal("§7Vies   : " + livesStr), false);
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§7Kills  : §e" + data.getKillCount() + " §7| Morts: §e" + data.getDeathCount()
                        + " §7(PvE: " + data.getPveDeathCount() + ")"), false);
        if (data.isEliminated()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§4☠ ÉLIMINÉ"), false);
        }
        return 1;
    }

    // ────────────── Scores ──────────────

    private static int showScores(CommandContext<CommandSourceStack> ctx) {
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // A new calculator is built from the current config on each call, so weight changes apply
        // immediately.
        ScoreCalculator calc = new ScoreCalculator(mgr.getConfig());

        ctx.getSource().sendSuccess(() -> Component.literal("§6§l══════ Tableau des scores ══════"), false);
        List<CivTeam> teams = new ArrayList<>(mgr.getAllTeams());
        // Sorted by descending total. List.sort is stable, so tied teams keep the manager's order,
        // and since rank increments on every row tied teams still get different ranks.
        teams.sort((a, b) -> calc.calculateTotal(b) - calc.calculateTotal(a));

        int rank = 1;
        for (CivTeam t : teams) {
            // The total is computed again for display and is the same value the sort used.
            int total = calc.calculateTotal(t);
            final int r = rank++;
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "§e#" + r + " " + t.getFormattedName() + " §r— §e" + total + " pts "
                            + "§7(K:" + t.getKillCount() + " M:" + t.getMemberDeaths() + ")"), false);
        }
        ctx.getSource().sendSuccess(() -> Component.literal("§6§l══════════════════════════════"), false);
        ctx.getSource().sendSuccess(() -> Component.literal("§8/civ scores <équipe> pour le calcul détaillé"), false);
        return 1;
    }

    private static int showScoreDetail(CommandContext<CommandSourceStack> ctx) {
        String teamId = StringArgumentType.getString(ctx, "team");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        CivTeam team = mgr.getTeam(teamId);
        if (team == null) {
            ctx.getSource().sendFailure(Component.literal("§cÉquipe introuvable : " + teamId));
            return 0;
        }
        ScoreCalculator calc = new ScoreCalculator(mgr.getConfig());
        // The report lines come fully formatted from the calculator and are sent one message per
        // line.
        for (String line : calc.buildDetailedReport(team)) {
            ctx.getSource().sendSuccess(() -> Component.literal(line), false);
        }
        return 1;
    }

    // ────────────── Dashboard ──────────────

    private static int openDashboard(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // In the lobby the state is not synced on its own, and the screen reads the team list from it.
        PacketSender.sendGameStateTo(player, mgr);
        // The provider gets the manager directly, and the state packet above is sent first so the
        // screen has data to read.
        player.openMenu(new AdminDashboardMenuProvider(mgr));
        return 1;
    }

    // ────────────── Config ──────────────

    private static int configLives(CommandContext<CommandSourceStack> ctx) {
        int count = IntegerArgumentType.getInteger(ctx, "count");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // Only the config value changes; lives players already have are not adjusted by this
        // command.
        mgr.getConfig().livesPerPlayer = count;
        mgr.setDirty();
        ctx.getSource().sendSuccess(() -> Component.literal("§aVies par joueur : " + count), true);
        return 1;
    }

    private static int weightSet(CommandContext<CommandSourceStack> ctx) {
        String key = StringArgumentType.getString(ctx, "key");
        double value = DoubleArgumentType.getDouble(ctx, "value");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // setWeight returns false for a key it does not know, and in that case nothing is marked
        // dirty.
        if (!mgr.getConfig().setWeight(key, value)) {
            ctx.getSource().sendFailure(Component.literal("§cClé inconnue : " + key + " §7(/civ config weight list)"));
            return 0;
        }
        mgr.setDirty();
        ctx.getSource().sendSuccess(() ->
                Component.literal("§aPondération §e" + key + " §a= §e" + value), true);
        return 1;
    }

    private static int weightList(CommandContext<CommandSourceStack> ctx) {
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(() -> Component.literal("§6§lPondérations de notation :"), false);
        // Entries print in the iteration order of the map returned by getWeights.
        for (var e : mgr.getConfig().getWeights().entrySet()) {
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "  §e" + e.getKey() + " §7= §f" + e.getValue()), false);
        }
        return 1;
    }

    private static int weightReset(CommandContext<CommandSourceStack> ctx) {
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        // Restores defaults for every weight at once, including any set individually through
        // weight key.
        mgr.getConfig().resetWeights();
        mgr.setDirty();
        ctx.getSource().sendSuccess(() ->
                Component.literal("§aToutes les pondérations remises aux valeurs par défaut."), true);
        return 1;
    }

    private static int configWeights(CommandContext<CommandSourceStack> ctx) {
        double eco = DoubleArgumentType.getDouble(ctx, "eco");
        double archi = DoubleArgumentType.getDouble(ctx, "archi");
        double war = DoubleArgumentType.getDouble(ctx, "war");
        double rare = DoubleArgumentType.getDouble(ctx, "rare");
        CivGameManager mgr = CivGameManager.get(ctx.getSource().getServer());
        GameConfig cfg = mgr.getConfig();
        // The four keys are constants, so the boolean results of setWeight are not checked; the
        // weights are written one after another and then saved together with a single setDirty.
        cfg.setWeight(GameConfig.W_ECO_MULT, eco);
        cfg.setWeight(GameConfig.W_ARCHI_MULT, archi);
        cfg.setWeight(GameConfig.W_WAR_MULT, war);
        cfg.setWeight(GameConfig.W_RARE_MULT, rare);
        mgr.setDirty();
        ctx.getSource().sendSuccess(() ->
                Component.literal("§aMultiplicateurs : éco=" + eco + " archi=" + archi + " guerre=" + war + " rare=" + rare), true);
        return 1;
    }
}
