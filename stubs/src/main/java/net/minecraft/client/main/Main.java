// Stand-in for Minecraft 1.20.1 (net.minecraft.client.main.Main): the game's start, one action a line from standard input.
package net.minecraft.client.main;

import java.io.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.SimpleContainer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.*;
import standin.Host;
import toughasnails.api.temperature.*;
import virtuoel.pehkui.api.ScaleType;

public final class Main {
    /**
     * Unlike the game's real entry point, no window, render loop or tick thread starts here; each
     * input line is one action on the host, and a quit line or the end of input logs the player
     * out.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        // Arguments are read as plain flag and value pairs with a leading -- dropped, so only
        // world, player and mods mean anything here; the real launcher has a full option parser
        // with its own option names, such as --username.
        for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        Set<String> mods = new HashSet<>();
        for (String m : opts.getOrDefault("mods", "").split(",")) if (!m.isBlank()) mods.add(m.trim());
        Host host = Host.start(Path.of(opts.getOrDefault("world", "target/world")), opts.getOrDefault("player", "Alex"), mods);
        System.out.println("BOM Races stand-in: world " + host.world.toAbsolutePath() + ", player " + host.player.m_36316_().getName());
        show(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                run(host, line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            show(host);
        }
        host.logout(host.player);
    }

    private static String screenName = "";

    private static void show(Host host) {
        host.drain().forEach(m -> System.out.println("  " + m));
        String now = host.mc.f_91080_ == null ? "" : host.mc.f_91080_.getClass().getSimpleName();
        if (!now.equals(screenName)) System.out.println("  [screen " + (now.isEmpty() ? "closed" : now) + "]");
        screenName = now;
    }

    private static void run(Host host, String line) throws Exception {
        if (line.startsWith("/")) {
            host.command(line.substring(1));
            return;
        }
        String[] a = line.split("\\s+");
        int n = a.length > 2 && a[2].matches("\\d+") ? Integer.parseInt(a[2]) : 1;
        Player p = host.player;
        switch (a[0]) {
            case "join" -> host.login(a[1]);
            case "tick" -> host.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "key" -> host.key(a[1]);
            case "screen" -> System.out.print(a.length > 2 ? host.screenText(Integer.parseInt(a[1]), Integer.parseInt(a[2])) : host.screenText());
            case "click" -> host.click(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "esc" -> host.esc();
            case "resize" -> host.mc.resizeHost(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "give" -> host.give(a[1], n);
            case "use" -> {
                if (a.length > 1) hold(p, a[1]);
                host.use();
            }
            case "place" -> {
                BlockPos at = host.place(a[1], a.length > 2 ? Direction.valueOf(a[2].toUpperCase()) : Direction.UP);
                System.out.println(at == null ? "  can't place that there" : "  placed at " + at);
            }
            case "turn" -> p.yRot = Float.parseFloat(a[1]);
            case "open" -> host.open();
            case "slot" -> host.slot(Integer.parseInt(a[1]), a[2], a.length > 3 ? Integer.parseInt(a[3]) : 1);
            case "take" -> System.out.println("  took " + text(host.take(Integer.parseInt(a[1]))));
            case "break" -> {
                List<ItemStack> drops = null;
                ItemStack tool = a.length > 2 ? new ItemStack(Host.item(a[2])) : ItemStack.f_41583_; // one tool for all N
                boolean support = a[1].equals("support"); // the support of the last placed block
                for (int i = a.length > 3 ? Integer.parseInt(a[3]) : 1; i > 0; i--) drops = support ? host.breakAt(host.lastSupport, tool) : host.breakBlockWith(a[1], tool);
                System.out.println("  break speed " + host.breakSpeed + ", drops " + (drops == null ? "none (cancelled)" : drops.stream().map(Main::text).toList()));
                if (support) {
                    var level = host.server.m_129783_();
                    System.out.println("  at " + host.lastPlaced + ": " + level.m_8055_(host.lastPlaced).m_60734_() + ", dropped " + level.dropped.stream().map(Main::text).toList());
                    level.dropped.clear();
                }
            }
            case "kill" -> { for (int i = 0; i < n; i++) host.kill(a[1]); }
            case "spawn" -> System.out.println("  spawned #" + host.spawn(a[1]).m_19879_());
            case "craft" -> fire(host, new PlayerEvent.ItemCraftedEvent(p, new ItemStack(Host.item(a[1]), n), new SimpleContainer(9)), a[1], n);
            case "smelt" -> fire(host, new PlayerEvent.ItemSmeltedEvent(p, new ItemStack(Host.item(a[1]), n)), a[1], n);
            case "fish" -> fire(host, new ItemFishedEvent(List.of(new ItemStack(Host.item(a[1]), n)), 1, p), a[1], n);
            case "eat" -> {
                ItemStack food = new ItemStack(Host.item(a[1]));
                if (MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(p, food, 32))) System.out.println("  can't eat that");
                else MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(p, food, 0, food.m_41777_()));
            }
            case "breed" -> MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent((Mob) host.spawn(a[1]), (Mob) host.spawn(a[1]), p));
            case "trade" -> MinecraftForge.EVENT_BUS.post(new TradeWithVillagerEvent(p));
            case "hurt" -> {
                // an entity id: a blow from that mob
                LivingEntity mob = a.length > 2 && a[2].matches("\\d+") ? (LivingEntity) p.m_9236_().m_6815_(Integer.parseInt(a[2])) : null;
                System.out.println("  hurt " + p.m_6469_(p.m_269291_().source(mob != null ? "mob" : a.length > 2 ? a[2] : "generic", mob), Float.parseFloat(a[1])));
                if (mob != null) living(mob);
            }
            case "hit" -> {
                LivingEntity mob = (LivingEntity) p.m_9236_().m_6815_(Integer.parseInt(a[1]));
                mob.m_6469_(mob.m_269291_().m_269075_(p), (float) p.m_21051_(Attributes.f_22281_).m_22135_());
                living(mob);
            }
            case "wear" -> {
                ItemStack armour = new ItemStack(Host.item(a[1]));
                if (armour.m_41720_().armourSlot == null) throw new IllegalArgumentException(a[1] + " is not armour");
                p.m_8061_(armour.m_41720_().armourSlot, armour);
            }
            case "sneak" -> p.crouching = a[1].equals("on");
            case "move" -> p.m_6034_(p.m_20185_() + Double.parseDouble(a[1]), p.m_20186_() + Double.parseDouble(a[2]), p.m_20189_() + Double.parseDouble(a[3]));
            case "swim" -> p.inWater = p.eyeInWater = p.swimming = a[1].equals("on");
            case "fall" -> ((LivingEntity) p).causeFall(Float.parseFloat(a[1]));
            case "jump" -> {
                p.jump();
                System.out.println("  motion " + p.m_20184_());
            }
            case "state" -> state(a.length > 1 ? host.server.m_6846_().m_11314_().stream()
                    .filter(o -> o.m_36316_().getName().equals(a[1])).findFirst().orElseThrow(() -> new IllegalArgumentException("no player " + a[1])) : p);
            case "relog" -> host.relog();
            case "respawn" -> host.respawn();
            case "reload" -> host.reload();
            case "render" -> {
                var drawn = host.mc.renderFrame(0, host.server.m_129783_().blockEntities()).drawn;
                drawn.forEach((type, count) -> System.out.println("  " + type + ": " + count + " vertices"));
            }
            case "temperature" -> System.out.println("  temperature " + TemperatureHelper.applyModifiers(p, TemperatureLevel.valueOf(a[1].toUpperCase())));
            default -> System.out.println("  unknown action " + a[0]);
        }
    }

    /** Selects the hotbar slot holding the item, as its number key would. */
    private static void hold(Player p, String id) {
        for (int i = 0; i < 9; i++) if (p.m_150109_().m_8020_(i).m_150930_(Host.item(id))) { p.m_150109_().f_35977_ = i; return; }
        throw new IllegalArgumentException("no " + id + " in the hotbar");
    }

    private static void fire(Host host, net.minecraftforge.eventbus.api.Event event, String id, int n) {
        MinecraftForge.EVENT_BUS.post(event);
        host.give(id, n);
    }

    private static String text(ItemStack s) {
        return s.m_41619_() ? "nothing" : s.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(s.m_41720_());
    }

    /** A mob's health and effects. */
    private static void living(LivingEntity e) {
        System.out.printf("  #%d %s health %.1f/%.1f%n", e.m_19879_(), e.m_6095_(), e.m_21223_(), e.m_21233_());
        effects(e);
    }

    private static void effects(LivingEntity e) {
        e.m_21220_().forEach(i -> System.out.println("  effect " + BuiltInRegistries.f_256974_.m_7981_(i.m_19544_()) + " " + (i.m_19564_() + 1) + " for " + i.m_19557_() + " ticks"));
    }

    private static void state(Player p) {
        System.out.println("  race data " + p.serializeCaps());
        System.out.println("  persistent " + p.getPersistentData());
        System.out.printf("  health %.1f/%.1f at %.1f %.1f %.1f, motion %s, on fire %d ticks%n", p.m_21223_(), p.m_21233_(),
                p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_20184_(), p.m_20094_());
        System.out.println("  experience " + p.totalExperience + " (level " + p.experienceLevel + ")");
        for (AttributeInstance i : p.m_21204_().all())
            System.out.printf("  attribute %s = %.3f%n", BuiltInRegistries.f_256951_.m_7981_(i.m_22099_()), i.m_22135_());
        effects(p);
        for (ScaleType t : ScaleType.all().values()) if (t.getScaleData(p).getTargetScale() != 1F)
            System.out.println("  scale " + t.name() + " = " + t.getScaleData(p).getTargetScale());
        for (EquipmentSlot slot : EquipmentSlot.values()) if (!p.m_6844_(slot).m_41619_()) System.out.println("  " + slot + ": " + text(p.m_6844_(slot)));
        for (int i = 0; i < 36; i++) if (!p.m_150109_().m_8020_(i).m_41619_()) System.out.println("  slot " + i + ": " + text(p.m_150109_().m_8020_(i)));
        AbstractContainerMenu menu = p.f_36096_;
        if (menu != null) System.out.println("  menu " + menu.getClass().getSimpleName());
    }
}
