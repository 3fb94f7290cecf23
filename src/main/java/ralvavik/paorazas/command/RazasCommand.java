/*
 * Registers the `/race` command tree and carries out each of its branches against the player
 * services. The tree is registered every time a command registration event fires. Bare `info` and
 * `choose` act on the executing source itself. The other branches, and the `player` forms, sit
 * behind a level-2 `requires` check and resolve the target argument to a list of players.
 * `forEach` runs one action per target and adds up the results, so each command returns how many
 * targets it actually changed or reported on. Data-changing branches write through `RaceService`,
 * then either sync the player over `ModNetwork` or refresh them.
 */
package ralvavik.paorazas.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.mission.MissionService;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceManager;
import ralvavik.paorazas.race.RaceService;
import ralvavik.paorazas.util.Texts;

/** Comandos de razas ({@code /race}). */
@Mod.EventBusSubscriber(modid = "paorazas")
public final class RazasCommand {

    /**
     * Builds suggestions from `RaceManager.ordered()` each time they are requested, so they follow
     * the races currently loaded rather than a list captured at startup.
     */
    private static final SuggestionProvider<CommandSourceStack> RACE_IDS =
            (ctx, builder) -> SharedSuggestionProvider.m_82926_(RaceManager.ordered(), builder);

    /**
     * Static-only holder; the event bus finds `onRegisterCommands` through the class annotation,
     * not through an instance.
     */
    private RazasCommand() {
    }

    // ---- Registro ----

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs on every registration event, so the whole tree is rebuilt against each new
        // dispatcher.
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each `.then` adds one sibling subcommand under `race`. Where a `requires` sits on a
        // branch, every deeper node of that branch inherits the level-2 gate.
        dispatcher.register(Commands.m_82127_("race")

                // /race info [player]
                .then(Commands.m_82127_("info")
                        .executes(ctx -> info(ctx, ctx.getSource().m_81375_()))
                        .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> forEach(ctx, player -> info(ctx, player)))))

                // /race choose [player] — abre el selector de raza.
                .then(Commands.m_82127_("choose")
                        .executes(ctx -> openSelection(ctx.getSource().m_81375_()))
                        .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> forEach(ctx, RazasCommand::openSelectionFor))))

                // /race list
                .then(Commands.m_82127_("list")
                        .executes(RazasCommand::list))

                // /race set <player> <race>
                .then(Commands.m_82127_("set")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("race", StringArgumentType.greedyString())
                                        .suggests(RACE_IDS)
                                        .executes(RazasCommand::set))))

                // /race reset <player>
                .then(Commands.m_82127_("reset")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                                .executes(RazasCommand::reset)))

                // /race points <player> <amount>
                .then(Commands.m_82127_("points")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("amount",
                                                IntegerArgumentType.integer(-999, 999))
                                        .executes(RazasCommand::givePoints))))

                // /race tree reset <player> — quita todos los rangos.
                .then(Commands.m_82127_("tree")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                                        .executes(RazasCommand::resetTree))))

                // /race mission skip <player> [daily] — salta la misión ya generada.
                // /race mission rerolls <player> <n> — fija los usos de reroll.
                .then(Commands.m_82127_("mission")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("skip")
                                .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                                        .executes(ctx -> skipMission(ctx, false))
                                        .then(Commands.m_82127_("daily")
                                                .executes(ctx -> skipMission(ctx, true)))))
                        .then(Commands.m_82127_("rerolls")
                                .then(Commands.m_82129_("player", EntityArgument.m_91470_())
                                        .then(Commands.m_82129_("used",
                                                        IntegerArgumentType.integer(0, 32))
                                                .executes(RazasCommand::setRerolls)))))
        );
    }

    // ---- Acción ----

    private static int forEach(CommandContext<CommandSourceStack> ctx, Accion accion)
            throws CommandSyntaxException {
        // Starts at zero, so a selector that matches no players gives a result of 0. Each action
        // returns 1 or 0, so skipping on three players where two had a mission gives 2.
        int total = 0;
        // Targets are resolved only here, when the command executes. If an action throws, the loop
        // stops and the targets already handled stay changed.
        for (ServerPlayer target : EntityArgument.m_91477_(ctx, "player")) {
            total += accion.run(target);
        }
        return total;
    }

    private static int skipMission(CommandContext<CommandSourceStack> ctx, boolean daily)
            throws CommandSyntaxException {
        return forEach(ctx, target -> {
            // The `daily` flag comes from the optional `daily` literal. The returned boolean picks
            // both the message key and the count of 1 or 0.
            boolean ok = MissionService.reroll(target, daily, true);
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    ok ? "command.paorazas.mission.skipped"
                            : "command.paorazas.mission.none",
                    target.m_5446_()), true);
            return ok ? 1 : 0;
        });
    }

    private static int setRerolls(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        // Read once, outside the loop, so every target gets the same value. The argument type
        // already restricts it to 0..32.
        int usados = IntegerArgumentType.getInteger(ctx, "used");
        return forEach(ctx, target -> {
            // The data is written first and synced afterwards, so the client receives the new
            // reroll count and not the old one.
            RaceService.set(target, RaceService.data(target).withRerolls(usados));
            ModNetwork.syncPlayer(target);
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    "command.paorazas.mission.rerolls", target.m_5446_(), usados), true);
            return 1;
        });
    }

    /**
     * A dedicated interface is used because `run` must be able to throw `CommandSyntaxException`,
     * which a plain `java.util.function` type does not allow.
     */
    @FunctionalInterface
    private interface Accion {
        int run(ServerPlayer player) throws CommandSyntaxException;
    }

    private static int openSelection(ServerPlayer player) {
        // Self-selection is refused only when the player already has a race and the reselect
        // config is off. A player without a race always reaches the selector.
        if (RaceService.hasRace(player) && !PaoConfig.INSTANCE.allowReselect.get()) {
            player.m_5661_(Component.m_237115_("command.paorazas.already_chosen")
                    .m_130940_(ChatFormatting.RED), false);
            return 0;
        }
        // Past the check, the player goes through the same path as an operator-forced selection.
        return openSelectionFor(player);
    }

    /**
     * The operator path calls this directly and so skips the config check. Any existing race is
     * cleared before the selection screen is opened.
     */
    private static int openSelectionFor(ServerPlayer target) {
        if (RaceService.hasRace(target)) {
            RaceService.setRace(target, null);
        }
        ModNetwork.openSelection(target);
        return 1;
    }

    /**
     * Reports a race only when both the `Race` object and its stored id are present. An id whose
     * race is no longer registered gives the "none" message and a result of 0.
     */
    private static int info(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        Race race = RaceService.raceOf(target);
        ResourceLocation raceId = RaceService.data(target).race().orElse(null);
        if (race == null || raceId == null) {
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    "command.paorazas.info.none", target.m_5446_()), false);
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                "command.paorazas.info", target.m_5446_(),
                Texts.raceName(raceId, race).m_130938_(s -> s.m_178520_(race.color()))), false);
        return 1;
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        // With no races loaded, an error message is sent and 0 is returned. Otherwise one line per
        // race is sent, each showing its name in the race colour followed by its id in dark grey.
        if (RaceManager.all().isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237115_("command.paorazas.list.empty"));
            return 0;
        }
        RaceManager.all().forEach((id, race) -> ctx.getSource().m_288197_(() ->
                Component.m_237113_(" - ")
                        .m_7220_(Texts.raceName(id, race)
                                .m_130938_(s -> s.m_178520_(race.color())))
                        .m_7220_(Component.m_237113_(" (" + id + ")")
                                .m_130940_(ChatFormatting.DARK_GRAY)),
                false));
        // The command result equals the number of races listed.
        return RaceManager.all().size();
    }

    private static int set(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // El id entra tal cual (con ':') o entre comillas.
        String texto = StringArgumentType.getString(ctx, "race").replace("\"", "");
        ResourceLocation id = ResourceLocation.m_135820_(texto);

        // Text that cannot be parsed, or an id that is not registered, stops the command before
        // any target is touched.
        if (id == null || !RaceManager.exists(id)) {
            ctx.getSource().m_81352_(Component.m_237110_(
                    "command.paorazas.unknown_race", texto));
            return 0;
        }

        // Looked up once and shared by every target's feedback message.
        Race race = RaceManager.get(id);
        return forEach(ctx, target -> {
            RaceService.setRace(target, id);
            ctx.getSource().m_288197_(() -> Component.m_237110_("command.paorazas.set",
                    target.m_5446_(), Texts.raceName(id, race)), true);
            return 1;
        });
    }

    private static int givePoints(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        // Restricted to -999..999 by the argument type and applied identically to each target.
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        return forEach(ctx, target -> {
            RaceService.set(target, RaceService.data(target).grantPoints(amount));
            ModNetwork.syncPlayer(target);
            ctx.getSource().m_288197_(() -> Component.m_237110_("command.paorazas.points_given",
                    amount, target.m_5446_()), true);
            return 1;
        });
    }

    private static int resetTree(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return forEach(ctx, target -> {
            // Clears ranks only. Unlike the points and rerolls branches, it finishes with
            // `refresh` instead of `syncPlayer`.
            RaceService.set(target, RaceService.data(target).withoutRanks());
            RaceService.refresh(target);
            ctx.getSource().m_288197_(() -> Component.m_237110_("command.paorazas.tree_reset",
                    target.m_5446_()), true);
            return 1;
        });
    }

    private static int reset(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return forEach(ctx, target -> {
            // Unlike `choose`, there is no config check: the race is always cleared and the
            // selector forced open.
            RaceService.setRace(target, null);
            ModNetwork.openSelection(target);
            ctx.getSource().m_288197_(() ->
                    Component.m_237110_("command.paorazas.reset", target.m_5446_()), true);
            return 1;
        });
    }
}
