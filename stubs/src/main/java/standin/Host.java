// Stand-in host: a singleplayer game (integrated server + one client) that loads the mod as Forge does and plays a player's actions.
package standin;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.*;
import javax.annotation.Nullable;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
    private static boolean booted;
    public final Path world;
    public final MinecraftServer server;
    public final Minecraft mc = Minecraft.m_91087_();
    /** The player this client plays. */
    public ServerPlayer player;
    public BlockPos lastPlaced;
    /** The support the last placed block was put against. */
    public BlockPos lastSupport;
    public float breakSpeed;
    /** How many of each player's messages were shown already. */
    private final Map<ServerPlayer, Integer> seen = new HashMap<>();

    /** Loads the mod once per process (Forge's part), then starts the world and logs the player in. */
    public static Host start(Path world, String playerName, Set<String> mods) throws Exception {
        if (!booted) {
            booted = true;
            Bootstrap.m_135870_();
            ModLoader.loadMods(mods);
            Minecraft.m_91087_().initClient(ModLoader.modBus());
        }
        return new Host(world, playerName);
    }

    private Host(Path world, String playerName) throws Exception {
        this.world = world;
        Files.createDirectories(world.resolve("playerdata"));
        ModLoader.loadServerConfig(world);
        server = new MinecraftServer(world);
        ServerLifecycleHooks.setCurrentServer(server);
        loadData();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
        player = login(playerName);
    }

    /** The data packs: the tags, the loot tables, then every reload listener the mods add. */
    private void loadData() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        TagLoader.loadAll(server.resources);
        server.m_278653_().load(server.resources);
        for (PreparableReloadListener l : event.getListeners()) l.reloadNow(server.resources);
    }

    /** /reload: packs scanned again, listeners run, data synced to every player. */
    public void reload() throws Exception {
        server.resources = MinecraftServer.dataPacks(world);
        loadData();
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.m_6846_(), null));
    }

    /** A player joins; the first one is this client's. */
    public ServerPlayer login(String name) throws Exception {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer p = new ServerPlayer(server, server.m_129783_(), profile);
        Path saved = world.resolve("playerdata").resolve(profile.getId() + ".dat");
        if (Files.exists(saved)) p.m_20258_(NbtIo.m_128939_(Files.newInputStream(saved)));
        if (player == null || player.m_20148_().equals(profile.getId())) {
            NetworkHooks.clientPlayer = profile.getId();
            mc.joinHost(server.m_129783_(), p);
        }
        server.m_6846_().add(p);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.m_6846_(), p));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    public void logout(ServerPlayer p) throws Exception {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        CompoundTag tag = new CompoundTag();
        p.m_20240_(tag);
        NbtIo.m_128947_(tag, Files.newOutputStream(world.resolve("playerdata").resolve(p.m_20148_() + ".dat")));
        server.m_6846_().remove(p);
        if (p == player) mc.leaveHost();
    }

    public void relog() throws Exception {
        String name = player.m_36316_().getName();
        logout(player);
        player = login(name);
    }

    /** Death then respawn: the server makes a new player entity from the old one. */
    public void respawn() {
        if (player.m_6084_()) player.m_6469_(player.m_269291_().source("genericKill", null), Float.MAX_VALUE);
        player = server.m_6846_().m_11236_(player, false);
        mc.joinHost(server.m_129783_(), player);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            server.tick();
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                mc.f_91074_.tick();
            }
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** A chat command typed by the player (without the slash). */
    public int command(String line) {
        return server.m_129892_().performPrefixedCommand(CommandSourceStack.forPlayer(player), line);
    }

    /** Presses the key mapping whose name holds the word: to the open screen, or queued for the next client tick. */
    public void key(String word) {
        KeyMapping key = KeyMapping.all().stream().filter(k -> k.m_90860_().contains(word)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key " + word));
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_7933_(key.keyCode(), 0, 0);
        } else {
            key.press();
            tick(1);
        }
    }

    /** A left click, after the frame drawn with the mouse there (screens place some buttons while drawing). */
    public void click(double x, double y) {
        if (mc.f_91080_ == null) return;
        mc.f_91080_.renderHost((int) x, (int) y);
        mc.f_91080_.m_6375_(x, y, 0);
    }

    public void esc() {
        if (mc.f_91080_ != null) mc.f_91080_.m_7933_(256, 0, 0);
    }

    public static Item item(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (!BuiltInRegistries.f_257033_.containsKey(rl)) throw new IllegalArgumentException("no item " + rl);
        return BuiltInRegistries.f_257033_.m_7745_(rl);
    }

    public static Block block(String id) {
        return BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.m_135820_(id));
    }

    public void give(String id, int n) {
        player.m_150109_().m_36054_(new ItemStack(item(id), n));
    }

    /** Right click with the main-hand item in the air. */
    public void use() {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
    }

    /** Places the block in the first free spot two, four… blocks in front of the player, as its item would. */
    public BlockPos place(String id) {
        return place(id, Direction.UP);
    }

    /** The same, clicking that side of a fresh stone support; null when the game refuses the placement. */
    public @Nullable BlockPos place(String id, Direction side) {
        ItemStack stack = new ItemStack(item(id));
        BlockPos at = player.m_20183_().m_7918_(2, 0, 0);
        while (!server.m_129783_().m_8055_(at).m_60795_()) at = at.m_7918_(2, 0, 0);
        BlockPos support = at.m_121945_(side.m_122424_());
        server.m_129783_().m_7731_(support, block("stone").m_49966_(), 3);
        InteractionResult r = stack.m_41720_().m_6225_(new UseOnContext(player.m_9236_(), player, InteractionHand.MAIN_HAND, stack, support, side, player.yRot));
        if (r != InteractionResult.SUCCESS && r != InteractionResult.CONSUME) return null;
        lastSupport = support;
        return lastPlaced = at;
    }

    /** Right click on the last placed block. */
    public void open() {
        server.m_129783_().m_8055_(lastPlaced).m_60664_(server.m_129783_(), player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(lastPlaced.m_123341_() + 0.5, lastPlaced.m_123342_() + 1, lastPlaced.m_123343_() + 0.5), Direction.UP, lastPlaced, false));
        if (menu() != null) syncMenu(); // the server sends the new menu's slots
    }

    /** The open menu on the server; what the player does to it is copied to the client's menu, as slot updates would. */
    public AbstractContainerMenu menu() {
        return player.f_36096_;
    }

    public void slot(int i, String id, int n) {
        menu().m_142503_(new ItemStack(item(id), n));
        menu().clicked(i, player);
        syncMenu();
    }

    public ItemStack take(int i) {
        menu().clicked(i, player);
        ItemStack taken = menu().m_142621_().m_41777_();
        player.m_150109_().m_36054_(menu().m_142621_());
        menu().m_142503_(ItemStack.f_41583_);
        syncMenu();
        return taken;
    }

    private void syncMenu() {
        if (mc.f_91080_ instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> s && s.m_6262_() != menu())
            for (int i = 0; i < menu().f_38839_.size() && i < s.m_6262_().f_38839_.size(); i++)
                s.m_6262_().f_38839_.get(i).m_5852_(menu().f_38839_.get(i).m_7993_().m_41777_());
    }

    /** Breaks a freshly set block with the tool in hand; the drops go to the inventory. */
    public List<ItemStack> breakBlock(String id, String tool) {
        return breakBlockWith(id, tool == null ? ItemStack.f_41583_ : new ItemStack(item(tool)));
    }

    /** The same with a given tool stack (e.g. enchanted). */
    public List<ItemStack> breakBlockWith(String id, ItemStack herramienta) {
        BlockPos pos = player.m_20183_().m_7918_(1, 0, 0);
        server.m_129783_().m_7731_(pos, block(id).m_49966_(), 3);
        return breakAt(pos, herramienta);
    }

    /** Breaks the block at pos with the tool in hand; the drops go to the inventory. */
    public List<ItemStack> breakAt(BlockPos pos, ItemStack herramienta) {
        ServerLevel level = server.m_129783_();
        ItemStack antes = player.m_21120_(InteractionHand.MAIN_HAND);
        if (antes != herramienta) player.m_150109_().m_36054_(antes); // lo que tenía en la mano pasa a otra ranura
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, herramienta);
        float original = herramienta.m_41691_(level.m_8055_(pos));
        // the game's dig speed: a fifth with the head under water and no Aqua Affinity
        if (player.m_204029_(FluidTags.f_13131_) && !EnchantmentHelper.m_44934_(player)) original /= 5.0F;
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(player, level.m_8055_(pos), original, pos);
        MinecraftForge.EVENT_BUS.post(speed);
        breakSpeed = speed.getNewSpeed();
        List<ItemStack> drops = level.destroyBlockByPlayer(player, pos, herramienta);
        if (drops != null) drops.forEach(s -> player.m_150109_().m_36054_(s.m_41777_()));
        return drops;
    }

    public Entity spawn(String id) {
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(ResourceLocation.m_135820_(id));
        Entity e = type.m_20615_(server.m_129783_());
        e.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        server.m_129783_().m_7967_(e);
        return e;
    }

    /** The player strikes the entity down. */
    public void kill(String id) {
        LivingEntity e = (LivingEntity) spawn(id);
        e.m_6469_(e.m_269291_().m_269075_(player), Float.MAX_VALUE);
    }

    /** What the players were shown since the last call; another player's lines start with its name. */
    public List<String> drain() {
        List<String> out = new ArrayList<>();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            List<String> all = p.received;
            for (String m : all.subList(Math.min(seen.getOrDefault(p, 0), all.size()), all.size()))
                out.add(p == player ? m : p.m_36316_().getName() + " " + m);
            seen.put(p, all.size());
        }
        return out;
    }

    public String screenText() {
        return screenText(-1, -1);
    }

    /** The open screen's frame drawn with the mouse at x, y (tooltips included). */
    public String screenText(int x, int y) {
        Screen s = mc.f_91080_;
        if (s == null) return "no screen";
        StringBuilder b = new StringBuilder(s.getClass().getSimpleName() + "\n");
        s.renderHost(x, y).drawn.stream().filter(d -> !List.of("fill", "outline", "blit").contains(d.kind()))
                .forEach(d -> b.append("  ").append(d.kind()).append(" @").append(d.x()).append(',').append(d.y()).append(' ').append(d.text()).append('\n'));
        return b.toString();
    }
}
