package ralvavik.paorazas.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.mission.Mission;
import ralvavik.paorazas.mission.MissionManager;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceData;
import ralvavik.paorazas.race.RaceService;
import ralvavik.paorazas.skill.SkillManager;
import ralvavik.paorazas.skill.SkillNode;
import ralvavik.paorazas.skill.SkillService;
import ralvavik.paorazas.util.Texts;

/**
 * «Progreso»: dos paneles — árbol de habilidades de la raza (izquierda) y lista de misiones
 * (derecha). Las posiciones de los nodos las dan las propias habilidades (columna y fila); el
 * tamaño de la celda se calcula para que el árbol quepa en el panel, y se desplaza con la rueda
 * y arrastrando.
 */
public class ProgressScreen extends Screen {

    /** Tamaños de celda probados de mayor a menor hasta que todas quepan en el panel. */
    private static final int[] CELL_STEPS = {58, 50, 42, 36, 30};

    /** Tamaño mínimo con el que se sigue mostrando el texto del árbol. */
    private static final int LEGIBLE = 42;

    /** Separación entre paneles y margen del contenido desplazable. */
    private static final int PADDING = 12;

    /** Margen exterior entre los paneles y los bordes de la pantalla. */
    private static final int MARGIN = 14;

    /** Posiciones de los elementos fijos de la cabecera. */
    private static final int PASTILLA_Y = 5;
    private static final int TITULO_Y = 11;
    private static final int NOMBRE_Y = 28;

    /** Borde de los nodos por estado. */
    private static final int COLOR_OWNED = 0xFF4CAF50;
    private static final int COLOR_AVAILABLE = 0xFFE0E0E0;
    private static final int COLOR_LOCKED = 0xFF6E6E6E;
    private static final int COLOR_BLOCKED = 0xFFB03030;

    private static final ItemStack ICONO_VESTUARIO = new ItemStack(Items.f_42408_);

    /** Tamaño de celda de la rejilla, paso horizontal entre columnas y tamaño del cuadro de cada nodo. */
    private int cell;
    private int stepX;
    private int node;

    /** Lado del escudo junto al nombre de la raza; 0 en pantallas bajas. */
    private int escudoLado;

    private List<Nodo> nodos = List.of();
    private List<Arista> aristas = List.of();

    @Nullable
    private ResourceLocation escudo;

    /** Color del borde de cada nodo, válido mientras no cambien los datos de la raza. */
    private RaceData cacheData;
    private final Map<ResourceLocation, Integer> colores = new HashMap<>();

    /** Panel del árbol. */
    private int treeX;
    private int treeY;
    private int treeW;
    private int treeH;

    /** Panel de misiones. */
    private int listX;
    private int listY;
    private int listW;
    private int listH;

    /** Rectángulos de los botones dibujados en el último frame: x, y, ancho, alto. */
    private int[] rerollRace;
    private int[] rerollDaily;
    private int[] vestuario;
    private int[] salir;

    private int contentW;
    private int contentH;
    private double scrollX;
    private double scrollY;
    private boolean dragging;

    public ProgressScreen() {
        super(Component.m_237115_("screen.paorazas.progress.title"));
    }

    @Override
    protected void m_7856_() {
        escudoLado = f_96544_ < 400 ? 0 : 20;
        int header = NOMBRE_Y + Math.max(10, escudoLado) + (f_96544_ < 400 ? 8 : 12);
        int usableH = f_96544_ - header - MARGIN;
        int usableW = f_96543_ - MARGIN * 2;
        // Clamped between 150 and 240 wide, but always leaves 160 for the tree. For example,
        // usableW 600 gives 0.42 × 600 = 252, capped to 240. usableW 250 gives 105, raised to 150,
        // then cut to 90. Since 90 is below 120, the list falls back to max(100, 119) = 119.
        listW = Math.min(Math.max(150, Math.min(240, (int) (usableW * 0.42))), usableW - 160);
        if (listW < 120) {
            listW = Math.max(100, usableW / 2 - 6);
        }
        treeW = usableW - listW - PADDING;
        treeX = MARGIN;
        treeY = header;
        treeH = usableH;
        listX = MARGIN + treeW + PADDING;
        listY = header;
        listH = usableH;

        // Habilidades de la raza actual y tamaño de la rejilla que ocupan.
        int columns = 1;
        int rows = 1;
        ResourceLocation raceId = raceId();
        Map<ResourceLocation, SkillNode> resueltos = new LinkedHashMap<>();
        if (raceId != null) {
            for (ResourceLocation id : SkillManager.forRace(raceId)) {
                SkillNode skill = SkillManager.get(id);
                if (skill != null) {
                    resueltos.put(id, skill);
                    columns = Math.max(columns, skill.column() + 1);
                    rows = Math.max(rows, skill.row() + 1);
                }
            }
        }
        escudo = ClientRaceHandler.escudoDe(raceId);

        // Gana la primera celda legible que quepa a lo ancho y a lo alto; si ninguna cabe,
        // la primera que quepa a lo ancho (el alto se resuelve desplazando); y si tampoco,
        // la más pequeña.
        cell = 0;
        int availW = treeW - PADDING * 2;
        // The 32 px matches the title and points rows that treeTop reserves at legible sizes.
        int availH = treeH - 32 - PADDING * 2;
        for (int step : CELL_STEPS) {
            if (step < LEGIBLE) {
                break;
            }
            // First pass: only legible sizes, and both width and height must fit. For example,
            // availW 276, availH 194, 5 columns and 4 rows: 58 fails on height (232), 50 fails
            // (200), and 42 fits (5 × 25 = 125, 4 × 42 = 168).
            if (columns * pasoX(step) <= availW && rows * step <= availH) {
                cell = step;
                break;
            }
        }
        if (cell == 0) {
            for (int step : CELL_STEPS) {
                // Only sizes up to LEGIBLE are tried here. A tree narrow enough for 58 or 50
                // therefore still settles on 42, and its height is left to scrolling.
                if (step <= LEGIBLE && columns * pasoX(step) <= availW) {
                    cell = step;
                    break;
                }
            }
        }
        // Nothing fits the width even at the smallest size; horizontal scrolling takes over.
        if (cell == 0) {
            cell = CELL_STEPS[CELL_STEPS.length - 1];
        }
        // Leaves a 6 px margin on each side of the node inside its cell, matching the (cell -
        // node) / 2 offset in cellY. A cell of 42 gives a node of 30.
        node = cell - PADDING;
        // Spreads columns out to use the free width, but never past one cell or below pasoX. For
        // example, cell 42, 5 columns, availW 276: 276 / 5 = 55, raised past 25 and cut to 42.
        // columns is at least 1, so the division is safe.
        stepX = Math.min(cell, Math.max(pasoX(cell), availW / columns));

        List<Nodo> nuevosNodos = new ArrayList<>(resueltos.size());
        List<Arista> nuevasAristas = new ArrayList<>();
        for (Map.Entry<ResourceLocation, SkillNode> e : resueltos.entrySet()) {
            SkillNode skill = e.getValue();
            String label = Texts.skillName(e.getKey(), skill).getString();
            // Labels wider than the node lose characters until they fit in node - 8, leaving room
            // for the two dots.
            if (f_96547_.m_92895_(label) > node - 4) {
                label = f_96547_.m_92834_(label, node - 8) + "..";
            }
            nuevosNodos.add(new Nodo(e.getKey(), skill, label, new ItemStack(skill.icon())));
            // Only parents resolved for this same race get an edge; any other parent id is dropped
            // silently.
            for (ResourceLocation parentId : skill.allParents()) {
                SkillNode parent = resueltos.get(parentId);
                if (parent != null) {
                    nuevasAristas.add(new Arista(parentId, parent, skill));
                }
            }
        }
        nodos = List.copyOf(nuevosNodos);
        aristas = List.copyOf(nuevasAristas);
        // Forces colorDe to rebuild its map, since node ids or layout may have changed.
        cacheData = null;

        contentW = (columns - 1) * stepX + node;
        contentH = rows * cell;
        scrollX = (treeW - contentW) / 2.0;
        scrollY = PADDING;
        // Must run after cell is chosen, because treeTop, and with it the visible height, depends
        // on cell.
        clampScroll();
    }

    /** Paso horizontal mínimo entre columnas para una celda dada. */
    private static int pasoX(int celda) {
        // Integer division: 58 gives 34, 42 gives 25, 30 gives 18.
        return celda * 3 / 5;
    }

    /** Primera fila del área desplazable del árbol, bajo el título y los puntos. */
    private int treeTop() {
        // 32 px leaves room for the title and points rows; below LEGIBLE the title is hidden, so
        // only 22 px is kept.
        return treeY + (cell >= LEGIBLE ? 32 : 22);
    }

    /** Centra el contenido si cabe; si no, limita el desplazamiento dejando un margen. */
    private void clampScroll() {
        if (contentW + PADDING * 2 <= treeW) {
            scrollX = (treeW - contentW) / 2.0;
        } else {
            // Keeps scrollX within [treeW - contentW - PADDING, PADDING]. The content can never
            // drift more than PADDING away from either edge.
            scrollX = Math.min(PADDING, Math.max(treeW - contentW - PADDING, scrollX));
        }
        // Visible height excludes the title and points rows above treeTop.
        int viewH = treeH - (treeTop() - treeY);
        if (contentH + PADDING * 2 <= viewH) {
            scrollY = (viewH - contentH) / 2.0;
        } else {
            scrollY = Math.min(PADDING, Math.max(viewH - contentH - PADDING, scrollY));
        }
    }

    @Nullable
    private ResourceLocation raceId() {
        return ClientRaceHandler.localData().race().orElse(null);
    }

    private int cellX(SkillNode skill) {
        return treeX + (int) scrollX + skill.column() * stepX;
    }

    private int cellY(SkillNode skill) {
        // No horizontal centring offset is added here; scrollX already carries it.
        return treeTop() + (int) scrollY + skill.row() * cell + (cell - node) / 2;
    }

    /** Nodo bajo el ratón, o null si no hay ninguno. */
    @Nullable
    private Nodo nodoEn(double mouseX, double mouseY) {
        // The title and points rows never report a node, even when a scrolled node is drawn behind
        // them.
        if (insideTree(mouseX, mouseY) && mouseY >= treeTop()) {
            for (Nodo n : nodos) {
                int x = cellX(n.skill());
                int y = cellY(n.skill());
                if (mouseX >= x && mouseX < x + node && mouseY >= y && mouseY < y + node) {
                    return n;
                }
            }
            return null;
        }
        return null;
    }

    /** Color del borde del nodo, cacheado mientras no cambien los datos de la raza. */
    private int colorDe(RaceData data, Nodo n) {
        // Compared by identity. A change made inside the same RaceData object keeps the old
        // colours until another object is passed or layout runs again.
        if (data != cacheData) {
            colores.clear();
            cacheData = data;
        }
        return colores.computeIfAbsent(n.id(), id -> borderColor(id, data.rankOf(id), n.skill()));
    }

    private boolean insideTree(double mouseX, double mouseY) {
        return mouseX >= treeX && mouseX < treeX + treeW && mouseY >= treeY && mouseY < treeY + treeH;
    }

    /** Botón cuadrado; devuelve x, y, ancho, alto y 1 si el ratón está encima. */
    private int[] boton(GuiGraphics gfx, int x, int y, int lado, int mouseX, int mouseY) {
        boolean encima = mouseX >= x && mouseX < x + lado && mouseY >= y && mouseY < y + lado;
        Marcos.mision(gfx, x, y, lado, lado, false, encima ? 0xFFFFFF : 0xA8A8A8);
        // The fifth element is 1 while hovered. hits only reads the first four.
        return new int[]{x, y, lado, lado, encima ? 1 : 0};
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);
        ResourceLocation raceId = raceId();
        RaceData data = ClientRaceHandler.localData();
        Race race = ClientRaceHandler.localRace();

        Marcos.exterior(gfx, 2, 2, f_96543_ - 4, f_96544_ - 4);

        // Cabecera: pastilla de título + nombre de la raza debajo, centrado.
        int pillW = Math.min(f_96543_ - 20, f_96547_.m_92852_(f_96539_) + 44);
        Marcos.pastilla(gfx, (f_96543_ - pillW) / 2, PASTILLA_Y, pillW);
        gfx.m_280653_(f_96547_, f_96539_, f_96543_ / 2, TITULO_Y, 0xFFFFFF);
        if (race != null && raceId != null) {
            Component name = Texts.raceName(raceId, race).m_130938_(s -> s.m_178520_(race.color()));
            if (escudo != null && escudoLado > 0) {
                // Centres the shield, a 4 px gap and the name as one block.
                int x = f_96543_ / 2 - (f_96547_.m_92852_(name) + escudoLado + 4) / 2;
                ClientRaceHandler.dibujarEscudo(gfx, escudo, x, NOMBRE_Y, escudoLado);
                // (escudoLado - 8) / 2 lines the 8 px text up with the middle of the 20 px shield.
                gfx.m_280614_(f_96547_, name, x + escudoLado + 4, NOMBRE_Y + (escudoLado - 8) / 2, 0xFFFFFF, false);
            } else {
                gfx.m_280653_(f_96547_, name, f_96543_ / 2, NOMBRE_Y, 0xFFFFFF);
            }
        }

        if (raceId == null) {
            // Todavía no ha escogido raza: se dice, sin fingir un árbol vacío.
            gfx.m_280653_(f_96547_, Component.m_237115_("screen.paorazas.skills.no_race"), f_96543_ / 2,
                    f_96544_ / 2, 0xFFFFFF);
            super.m_88315_(gfx, mouseX, mouseY, partialTick);
            return;
        }

        renderTree(gfx, data);
        renderMissions(gfx, data);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);

        // Button rectangles are only set while drawing. Until the first full frame they stay null,
        // and hits ignores them.
        salir = boton(gfx, MARGIN, 9, 16, mouseX, mouseY);
        // 22 and 13 put the letter in the middle of the 16 px button at (14, 9).
        gfx.m_280137_(f_96547_, "X", 22, 13, salir[4] == 1 ? 0xFFFFFFFF : 0xFFC0C0C0);
        vestuario = boton(gfx, f_96543_ - MARGIN - 20, 9, 20, mouseX, mouseY);
        // Inset of 2 centres a 16 px icon in the 20 px box.
        gfx.m_280480_(ICONO_VESTUARIO, vestuario[0] + 2, vestuario[1] + 2);
        if (vestuario[4] == 1) {
            gfx.m_280557_(f_96547_, Component.m_237115_("screen.paorazas.vestuario.title"), mouseX, mouseY);
        }

        Nodo hovered = nodoEn(mouseX, mouseY);
        if (hovered != null) {
            gfx.m_280666_(f_96547_, tooltipFor(hovered.id()), mouseX, mouseY);
        }
    }

    private void renderTree(GuiGraphics gfx, RaceData data) {
        Marcos.exterior(gfx, treeX, treeY, treeW, treeH);
        int y = treeY + 6;
        if (cell >= LEGIBLE) {
            gfx.m_280653_(f_96547_,
                    Component.m_237115_("screen.paorazas.skills.title").m_130940_(ChatFormatting.WHITE),
                    treeX + treeW / 2, y, 0xFFFFFF);
            y += 12;
        }
        gfx.m_280653_(f_96547_,
                Component.m_237110_("screen.paorazas.skills.points", SkillService.availablePoints(data))
                        .m_130940_(ChatFormatting.GOLD), treeX + treeW / 2, y, 0xFFFFFF);

        gfx.m_280588_(treeX + 1, treeTop(), treeX + treeW - 1, treeY + treeH - 1);

        // Líneas padre → hijo, según el estado del padre (verde = ya tiene rango).
        int mitad = node / 2;
        for (Arista arista : aristas) {
            drawLine(gfx, cellX(arista.padre()) + mitad, cellY(arista.padre()) + mitad,
                    cellX(arista.hijo()) + mitad, cellY(arista.hijo()) + mitad,
                    data.rankOf(arista.padreId()) > 0 ? 0xFFB0B0B0 : 0xFF4A4A4A);
        }

        // Por debajo de LEGIBLE no cabe el nombre dentro del nodo: queda solo el icono, escalado al hueco.
        boolean showText = cell >= LEGIBLE;
        // Top offset of 11 leaves room for the label row. Without text, the icon takes the space
        // instead.
        int top0 = showText ? 11 : 4;
        int hueco = node - top0 - 4;
        // For example, node 30 gives a gap of 30 - 11 - 4 = 15, so the icon is 15. Node 18 with no
        // text gives 10. Node 46 is capped at 16.
        int iconSize = Math.max(8, Math.min(16, hueco));

        for (Nodo nodo : nodos) {
            int nx = cellX(nodo.skill());
            int ny = cellY(nodo.skill());
            int color = colorDe(data, nodo);

            Marcos.nodo(gfx, nx, ny, node, color);

            if (showText) {
                gfx.m_280137_(f_96547_, nodo.label(), nx + mitad, ny + 3, color);
            }
            renderIcon(gfx, nodo.icono(), nx + (node - iconSize) / 2,
                    ny + top0 + Math.max(0, (hueco - iconSize) / 2), iconSize);

            // Drawn under the node box, in the cell margin.
            gfx.m_280137_(f_96547_, data.rankOf(nodo.id()) + "/" + nodo.skill().maxRank(),
                    nx + mitad, ny + node + 2, color);
        }

        gfx.m_280618_();
    }

    private void renderMissions(GuiGraphics gfx, RaceData data) {
        // Marco del panel y título.
        Marcos.exterior(gfx, listX, listY, listW, listH);
        gfx.m_280653_(f_96547_,
                Component.m_237115_("screen.paorazas.missions.title").m_130940_(ChatFormatting.WHITE),
                listX + listW / 2, listY + 6, 0xFFFFFF);

        // Cleared every frame so rectangles from an earlier layout never catch clicks. With an
        // empty queue they stay null.
        rerollRace = null;
        rerollDaily = null;

        List<ResourceLocation> queue = data.missionQueue();
        if (queue.isEmpty()) {
            gfx.m_280653_(f_96547_,
                    Component.m_237115_("screen.paorazas.missions.none").m_130940_(ChatFormatting.DARK_GRAY),
                    listX + listW / 2, listY + 30, 0xFFFFFF);
            return;
        }

        int quota = PaoConfig.INSTANCE.dailyQuota.get();
        ResourceLocation dailyId = data.dailyQueue().isEmpty() ? null : data.dailyQueue().get(0);
        Mission daily = data.dailyDone() >= quota ? null : MissionManager.get(dailyId);

        int top = listY + 20;
        int avail = listY + listH - MARGIN - top;

        ResourceLocation activeId = queue.get(0);
        Mission activeM = MissionManager.get(activeId);
        // With 3 lines: 16 + 27 + 15 = 58. With 1 line, or no mission: 40.
        int activeH = activeHeight(activeId, activeM, 3);
        int dailyH = activeHeight(dailyId, daily, 3);

        // Reparto del alto: nº de siguientes que cabe y si el diario cabe debajo. Si todavía
        // no cabe, se encoge todo (descripciones de una línea, menos huecos).
        int nextH = 30;
        int gap = 6;
        // At most two following steps, and never more than the queue holds after the active one.
        int next = Math.min(2, queue.size() - 1);
        // Drops following entries, one at a time, until the active card, the following cards, the
        // daily header and the daily card all fit in avail.
        while (next > 0 && activeH + gap + next * (nextH + gap) + 12 + dailyH + 4 > avail) {
            next--;
        }
        // Still too tall: every card shrinks to one description line, and the cards and gaps get
        // smaller.
        if (activeH + next * (nextH + gap) + 12 + dailyH + 4 > avail) {
            activeH = activeHeight(activeId, activeM, 1);
            dailyH = activeHeight(dailyId, daily, 1);
            nextH = 22;
            gap = 4;
        }
        boolean showDaily = activeH + gap + next * (nextH + gap) + 11 + dailyH + 3 <= avail;

        int y = top;
        y += drawMissionEntry(gfx, activeId, activeM, data, true, y, false, activeH) + gap;

        int rerolls = PaoConfig.INSTANCE.dailyRerolls.get();
        boolean canReroll = data.rerolls() < rerolls;
        // Para la misión de raza, a la derecha del propio cuadro.
        rerollRace = drawRerollButton(gfx, top, canReroll);

        // Peldaños siguientes, compactos: nombre + estado. La descripción queda para la activa.
        for (int i = 1; i <= next; i++) {
            Mission mission = MissionManager.get(queue.get(i));
            // Missions that don't resolve take no space, but still count toward next.
            if (mission != null) {
                y += drawMissionEntry(gfx, queue.get(i), mission, data, false, y, false, nextH) + gap;
            }
        }

        // Título de la cuota diaria con contador.
        y += 3;
        gfx.m_280614_(f_96547_,
                Component.m_237110_("screen.paorazas.missions.daily", data.dailyDone(), quota)
                        .m_130940_(ChatFormatting.AQUA), listX + 8, y, 0xFF6FD8E0, false);
        y += 11;

        if (!showDaily) {
            return; // no cabe: se omite antes que salirse del panel
        }

        if (daily == null) {
            gfx.m_280614_(f_96547_,
                    Component.m_237115_("screen.paorazas.missions.daily_done").m_130940_(ChatFormatting.DARK_GRAY),
                    listX + 8, y + 3, 0xFF666666, false);
        } else {
            drawMissionEntry(gfx, dailyId, daily, data, true, y, true, dailyH);
            rerollDaily = drawRerollButton(gfx, y, canReroll);
        }

        gfx.m_280653_(f_96547_,
                Component.m_237110_("screen.paorazas.missions.rerolls", Math.max(0, rerolls - data.rerolls()), rerolls)
                        .m_130940_(canReroll ? ChatFormatting.YELLOW : ChatFormatting.DARK_GRAY),
                listX + listW / 2, listY + listH - 20, 0xFFFFFF);
    }

    /** Ancho disponible para el texto de cada entrada, a la derecha del icono. */
    private int textWidth() {
        return listW - 72;
    }

    /** Alto de la entrada con la descripción partida al ancho; se acota a maxLines. */
    private int activeHeight(@Nullable ResourceLocation id, @Nullable Mission mission, int maxLines) {
        if (mission == null || id == null) {
            return 40;
        }

        int lines = 0;
        for (Component line : Texts.missionDescription(id, mission)) {
            lines += f_96547_.m_92923_(line, textWidth()).size();
        }
        // 16 px for the name plus 9 per line, at least one, plus 15 for the bar. Three lines give
        // 58.
        return 16 + Math.max(1, Math.min(maxLines, lines)) * 9 + 15;
    }

    private int[] drawRerollButton(GuiGraphics gfx, int cardY, boolean enabled) {
        int x = listX + listW - 29;
        int y = cardY + 5;
        Marcos.recambio(gfx, x, y, enabled ? 0xE0C040 : 0x4A4A4A);
        return new int[]{x, y, 16, 16};
    }

    /** Dibuja una entrada de misión y devuelve el alto ocupado (0 si no hay misión). */
    private int drawMissionEntry(GuiGraphics gfx, ResourceLocation id, @Nullable Mission mission, RaceData data,
            boolean active, int y, boolean daily, int height) {
        if (mission == null) {
            return 0;
        }
        int x = listX + 8;
        Marcos.mision(gfx, x, y, listW - 16, height, daily, active ? 0xFFFFFF : 0x6E6E6E);
        gfx.m_280480_(new ItemStack(mission.icon()), x + 6, y + 7);
        int textX = x + 28;
        int textW = textWidth();
        gfx.m_280614_(f_96547_, Texts.missionName(id, mission), textX, y + 5,
                daily ? 0xFF6FD8E0 : active ? 0xFFD9A441 : 0xFF808080, false);

        int completed = data.completedOf(id);
        if (!active) {
            Component sub = completed > 0
                    ? Component.m_237110_("screen.paorazas.missions.done_times", completed)
                    : Component.m_237115_("screen.paorazas.missions.next_up");
            gfx.m_280614_(f_96547_, sub.m_6881_().m_130940_(ChatFormatting.DARK_GRAY), textX, y + 17, 0xFF666666,
                    false);
            return height;
        }

        // Descripción partida al ancho, cortada si se sale del cuadro.
        int lineY = y + 16;
        // Leaves the bottom 22 px for the progress bar, which starts at height - 13.
        int lineMax = y + height - 22;
        for (Component line : Texts.missionDescription(id, mission)) {
            for (FormattedCharSequence wrapped : f_96547_.m_92923_(line.m_6881_().m_130940_(ChatFormatting.GRAY), textW)) {
                if (lineY > lineMax) {
                    break;
                }
                gfx.m_280649_(f_96547_, wrapped, textX, lineY, 0xFF9A9A9A, false);
                lineY += 9;
            }
        }

        // Barra de progreso.
        int progress = data.progressOf(id);
        int target = mission.targetFor(completed);
        int barY = y + height - 13;
        int barW = Math.max(20, textW - 42);
        gfx.m_280509_(textX, barY, textX + barW, barY + 6, 0xFF3A3A3A);
        // Multiplies in long so large values can't overflow. Progress is capped at target, and a
        // target of 0 or less gives an empty bar. For example, barW 100, progress 30, target 40
        // gives 75.
        int filled = target <= 0 ? 0 : (int) ((long) barW * Math.min(progress, target) / target);
        gfx.m_280509_(textX, barY, textX + filled, barY + 6, daily ? 0xFF2A8CC8 : COLOR_OWNED);
        gfx.m_280637_(textX, barY, barW, 6, 0xFF555555);
        gfx.m_280056_(f_96547_, progress + "/" + target, textX + barW + 4, barY - 1, daily ? 0xFF6FD8E0 : 0xFF9AD46A,
                false);
        return height;
    }

    /** Icono de objeto escalado a size (16 = tamaño normal). */
    private static void renderIcon(GuiGraphics gfx, ItemStack stack, int x, int y, int size) {
        if (size >= 16) {
            gfx.m_280480_(stack, x, y);
            return;
        }
        PoseStack pose = gfx.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 0.0F);
        // For example, a size of 10 scales by 0.625 around the item's own origin, which was first
        // moved to x, y.
        pose.m_85841_(size / 16f, size / 16f, 1.0F);
        gfx.m_280480_(stack, 0, 0);
        pose.m_85849_();
    }

    /**
     * A null rectangle never matches. Right and bottom edges are exclusive.
     */
    private static boolean hits(@Nullable int[] rect, double x, double y) {
        return rect != null && x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3];
    }

    /** Color del borde según el estado del nodo. */
    private int borderColor(ResourceLocation id, int rank, SkillNode skill) {
        // A skill at its maximum rank is shown as owned without asking canUnlock.
        if (rank >= skill.maxRank()) {
            return COLOR_OWNED;
        }
        // Mismas reglas que usa el servidor para desbloquear.
        return switch (SkillService.canUnlock(ClientRaceHandler.localData(), ClientRaceHandler.localRace(), id)) {
            // Lack of points alone still shows the node as available, not locked.
            case OK, NO_POINTS -> rank > 0 ? COLOR_OWNED : COLOR_AVAILABLE;
            case MITIGATION_CAPPED, EXCLUDED, PARENT_BLOCKED -> COLOR_BLOCKED;
            default -> rank > 0 ? COLOR_OWNED : COLOR_LOCKED;
        };
    }

    /** Línea entre dos puntos, rotando un rectángulo fino. */
    private void drawLine(GuiGraphics gfx, int x1, int y1, int x2, int y2, int color) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // Skips segments shorter than 1 px, whose angle would be meaningless.
        if (length < 1) {
            return;
        }

        PoseStack pose = gfx.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x1, y1, 0.0F);
        pose.m_252781_(Axis.f_252403_.m_252961_((float) Math.atan2(dy, dx)));
        // A 2 px thick bar along the rotated x axis, running from the start point out to length.
        gfx.m_280509_(0, -1, (int) length, 1, color);
        pose.m_85849_();
    }

    /** Tooltip del nodo: nombre, tipo, descripción, efectos acumulados por rango y estado. */
    private List<Component> tooltipFor(ResourceLocation id) {
        SkillNode skill = SkillManager.get(id);
        List<Component> list = new ArrayList<>();
        if (skill == null) {
            return list;
        }

        RaceData data = ClientRaceHandler.localData();
        int rank = data.rankOf(id);

        list.add(Texts.skillName(id, skill).m_130940_(ChatFormatting.WHITE));
        list.add(Component.m_237115_("screen.paorazas.skills.kind." + skill.kind().m_7912_())
                .m_130940_(ChatFormatting.DARK_GRAY));
        for (Component line : Texts.skillDescription(id, skill)) {
            list.add(line.m_6881_().m_130940_(ChatFormatting.GRAY));
        }
        if (skill.unlocksAbilityArea()) {
            list.add(Component.m_237115_("screen.paorazas.skills.unlocks_area").m_130940_(ChatFormatting.AQUA));
        }
        list.add(Component.m_237119_());

        // Efectos acumulados hasta el siguiente rango (o el total si ya está en el máximo).
        int shown = Math.min(skill.maxRank(), rank + 1);
        for (Race.AttrEntry effect : skill.attributes()) {
            list.add(Texts.attributeLine(effect,
                    Math.abs(RaceService.scaled(effect.amount(), true, raceId())) * shown));
        }
        if (skill.unlocksAbility()) {
            list.add(Component.m_237119_());
            list.add(Component.m_237115_("screen.paorazas.skills.unlocks_ability").m_130940_(ChatFormatting.AQUA));
        }

        list.add(Component.m_237119_());
        list.add(Component.m_237110_("screen.paorazas.skills.rank", rank, skill.maxRank())
                .m_130940_(ChatFormatting.DARK_GRAY));
        // Cost and reason only appear while another rank is left to buy.
        if (rank < skill.maxRank()) {
            list.add(Component.m_237110_("screen.paorazas.skills.cost", skill.costOfRank(rank + 1))
                    .m_130940_(ChatFormatting.GOLD));
            // Motivo por el que no se puede desbloquear.
            SkillService.Denial denial = SkillService.canUnlock(data, ClientRaceHandler.localRace(), id);
            if (denial != SkillService.Denial.OK) {
                list.add(Component.m_237115_("screen.paorazas.skills.denial." + denial.name().toLowerCase(Locale.ROOT))
                        .m_130940_(ChatFormatting.RED));
            }
        }
        return list;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // La misma tecla que abre la pantalla la cierra.
        if (ClientSetup.OPEN_SKILLS.m_90832_(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            if (hits(salir, mouseX, mouseY)) {
                m_7379_();
                return true;
            }
            if (hits(vestuario, mouseX, mouseY)) {
                if (f_96541_ != null) {
                    f_96541_.m_91152_(new VestuarioScreen(this));
                }
                return true;
            }
            if (hits(rerollRace, mouseX, mouseY)) {
                ModNetwork.alServidor(new ModNetwork.Reroll(false));
                return true;
            }
            if (hits(rerollDaily, mouseX, mouseY)) {
                ModNetwork.alServidor(new ModNetwork.Reroll(true));
                return true;
            }
            // Without a race the tree ignores clicks, and they fall through to the default
            // handling.
            if (raceId() != null && insideTree(mouseX, mouseY)) {
                // Clic en un nodo: pide desbloquearlo; en vacío: empieza a arrastrar el árbol.
                Nodo tocado = nodoEn(mouseX, mouseY);
                if (tocado != null) {
                    ModNetwork.alServidor(new ModNetwork.UnlockNode(tocado.id()));
                } else {
                    dragging = true;
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging && button == 0) {
            scrollX += dragX;
            scrollY += dragY;
            clampScroll();
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any button release ends the drag, not just the left one.
        dragging = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (insideTree(mouseX, mouseY)) {
            // 16 px per wheel step. Only vertical scrolling is handled here.
            scrollY += delta * 16.0;
            clampScroll();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /** Nodo de habilidad en pantalla: identificador, definición y texto/icono ya resueltos. */
    private record Nodo(ResourceLocation id, SkillNode skill, String label, ItemStack icono) {
    }

    private record Arista(ResourceLocation padreId, SkillNode padre, SkillNode hijo) {
    }
}
