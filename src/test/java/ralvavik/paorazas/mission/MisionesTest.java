/*
 * Checks the mission pipeline by running launcher actions through a reflected Main.run and then
 * reading progress from RaceData. Setup writes one humano mission per CASOS row into a datapack
 * with base_amount 100, so no case completes, and sets the race. Tests then replace the queues
 * through colas and cover per-type filters, completion under missionAmountScale with queue
 * advance, the daily quota, rerolls, and the reset that follows a stale day_stamp.
 */
package ralvavik.paorazas.mission;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.item.ModItems;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.RaceData;
import ralvavik.paorazas.race.RaceService;
import standin.Host;

/** Misiones: las acciones del launcher → MissionEvents → MissionService. */
class MisionesTest {
    /** Tipo, filtro, acciones que no cuentan, acciones que cuentan, progreso esperado. */
    static final String[][] CASOS = {
            {"mine", "\"blocks\":[\"minecraft:stone\"]", "break oak_log", "break stone", "1"},
            {"kill", "\"entities\":[\"minecraft:zombie\"]", "kill cow", "kill zombie", "1"},
            {"craft", "\"items\":[\"minecraft:bread\"]", "craft apple 2", "craft bread 2", "2"},
            {"smelt", "\"items\":[\"minecraft:iron_ingot\"]", "smelt cod 3", "smelt iron_ingot 3", "3"},
            {"fish", "\"items\":[\"minecraft:cod\"]", "fish apple 2", "fish cod 2", "2"},
            {"eat", "\"items\":[\"minecraft:bread\"]", "eat apple", "eat bread", "1"},
            {"breed", "\"entities\":[\"minecraft:cow\"]", "breed sheep", "breed cow", "1"},
            {"trade", "", "craft bread 1", "trade", "1"},
            {"damage", "", "trade", "hurt 2.6", "3"},
            // Volando, o un salto de más de 12 bloques (teletransporte), no se viaja; 1.5 bloques = 1.
            {"travel", "", "tick;fly on;move 3 0 0;tick;fly off;move 20 0 0;tick", "move 0.5 0 0;tick;move 0.5 0 0;tick;move 0.5 0 0;tick", "1"},
            {"swim", "", "move 0.5 0 0;tick;move 0.5 0 0;tick", "swim on;move 0.5 0 0;tick;move 0.5 0 0;tick;swim off", "1"}};
    /**
     * Both ids use the paorazas namespace, so they come from the mod's own mission data, not from
     * the t datapack written in setup.
     */
    static final ResourceLocation CAZADOR = new ResourceLocation("paorazas:cazador"), PESCA = new ResourceLocation("paorazas:diaria_pesca");
    Host host;
    ServerPlayer p;

    @BeforeEach
    void mundo() throws Exception {
        Map<String, String> pack = new HashMap<>();
        // Each case becomes t:<type>. The filter in column 1 is added as an extra JSON field only
        // when it is non-empty, so trade, damage, travel and swim accept any matching action.
        for (String[] c : CASOS) pack.put("datapacks/p/data/t/pao_missions/" + c[0] + ".json",
                "{\"race\":\"paorazas:humano\",\"type\":\"" + c[0] + "\",\"name\":\"M\",\"base_amount\":100" + (c[1].isEmpty() ? "" : "," + c[1]) + "}");
        host = Mundo.nuevo(pack);
        p = host.player;
        // After setRace the mission queue is non-empty, which rerollsYDiaNuevo relies on when it
        // reads the first entry.
        RaceService.setRace(p, new ResourceLocation("paorazas:humano"));
    }

    /** Las acciones del launcher (Main.run), más "fly on|off". */
    void hacer(String acciones) throws Exception {
        // Main.run is not accessible, so it is looked up by its (Host, String) signature and
        // opened before each batch of actions.
        Method run = Main.class.getDeclaredMethod("run", Host.class, String.class);
        run.setAccessible(true);
        for (String a : acciones.split(";"))
            if (a.startsWith("fly")) p.m_150110_().f_35935_ = a.endsWith("on");
            else run.invoke(null, host, a);
    }

    RaceData datos() {
        return RaceService.data(p);
    }

    void colas(List<ResourceLocation> raza, List<ResourceLocation> diarias) {
        RaceService.set(p, datos().withMissionQueue(raza).withDailyQueue(diarias));
    }

    int pruebas() {
        // Counts the trial item over every stack in f_35974_, which is how the tests measure
        // rewards.
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ModItems.PRUEBA.get()).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void cadaTipoConSuFiltro() throws Exception {
        PaoConfig.INSTANCE.dailyQuota.set(0); // sin diarias de por medio
        for (String[] c : CASOS) {
            ResourceLocation id = new ResourceLocation("t", c[0]);
            // Only this case's mission is queued. The non-matching actions in column 2 must leave
            // progress at 0, then the matching ones in column 3 must reach the expected count, for
            // example hurt 2.6 counting as 3.
            colas(List.of(id), List.of());
            hacer(c[2]);
            assertEquals(0, datos().progressOf(id), c[0]);
            hacer(c[3]);
            assertEquals(Integer.parseInt(c[4]), datos().progressOf(id), c[0]);
        }
    }

    @Test
    void completaLaDeRazaConEscala() throws Exception {
        PaoConfig.INSTANCE.missionAmountScale.set(0.5); // cazador: 5 → 3, artesano: 10 → 5
        ResourceLocation artesano = new ResourceLocation("paorazas:artesano");
        colas(List.of(CAZADOR, artesano), List.of());
        // Two kills bring the hunter mission to 2 of its scaled 3, with no reward yet.
        hacer("kill zombie;kill skeleton");
        assertEquals(2, datos().progressOf(CAZADOR));
        assertEquals(0, pruebas());
        host.drain();
        hacer("kill skeleton");
        // The third kill completes it. Chat announces the hunter and the next mission with its
        // scaled amount, one trial is paid, and artisan moves to the front of the queue.
        assertEquals(List.of("chat: Mission complete: Hunter", "chat: Next mission: Artisan (5)"), host.drain());
        assertEquals(1, pruebas());
        assertEquals(artesano, datos().missionQueue().get(0));
        assertEquals(0, datos().progressOf(CAZADOR));
        assertEquals(4, MissionService.target(datos(), CAZADOR, MissionManager.get(CAZADOR))); // (5 + 2) × 0.5
    }

    @Test
    void diariasHastaElCupo() throws Exception {
        colas(List.of(CAZADOR), List.of(PESCA, PESCA, PESCA, PESCA));
        hacer("fish cod 2;fish apple 2");
        assertEquals(60, p.totalExperience);
        assertEquals(0, pruebas());
        hacer("fish cod 2"); // la tercera: la prueba en vez de XP
        assertEquals(60, p.totalExperience);
        assertEquals(1, pruebas());
        // Once dailyDone reaches 3, further fishing adds no daily progress and no trial.
        hacer("fish cod 1");
        assertEquals(0, datos().progressOf(PESCA));
        assertEquals(3, datos().dailyDone());
        assertEquals(1, pruebas());
    }

    @Test
    void rerollsYDiaNuevo() throws Exception {
        ResourceLocation primera = datos().missionQueue().get(0);
        RaceService.set(p, datos().withMissionProgress(primera, 7));
        // Three rerolls, the middle one with the flag set to true, reset the first mission's
        // progress from 7 to 0.
        for (int i = 0; i < 3; i++) ModNetwork.alServidor(new ModNetwork.Reroll(i == 1));
        assertEquals(0, datos().progressOf(primera));
        List<ResourceLocation> cola = datos().missionQueue();
        host.drain();
        // A fourth paid reroll is refused with the 3-a-day message and leaves the queue unchanged.
        ModNetwork.alServidor(new ModNetwork.Reroll(false));
        assertEquals(List.of("actionbar: No rerolls left today (3 a day)."), host.drain());
        assertEquals(cola, datos().missionQueue());
        assertTrue(MissionService.reroll(p, false, true)); // el salto gratis no gasta
        assertNotEquals(cola, datos().missionQueue());
        assertEquals(3, datos().rerolls());

        // Un día nuevo (el sello del jugador es de otro día): diarias y rerolls a cero.
        RaceService.set(p, datos().withDailyDone(3));
        // RaceData is round-tripped through its codec so that day_stamp can be overwritten with 1,
        // a day other than today.
        CompoundTag t = (CompoundTag) RaceData.CODEC.encodeStart(NbtOps.f_128958_, datos()).result().get();
        t.m_128356_("day_stamp", 1L);
        RaceService.set(p, RaceData.CODEC.parse(NbtOps.f_128958_, t).result().get());
        // With the stale stamp there is no active daily until ticks run the reset; 200 ticks are
        // allowed for it.
        assertNull(MissionService.activeDailyId(p));
        host.tick(200);
        assertEquals(0, datos().dailyDone());
        assertEquals(0, datos().rerolls());
        assertNotNull(MissionService.activeDailyId(p));
    }
}
