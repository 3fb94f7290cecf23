package ralvavik.paorazas.client;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceManager;
import ralvavik.paorazas.util.Texts;

/**
 * The race-selection interface: a roster on the left, the selected race's icon,
 * description and attribute list on the right, and a confirm button under them.
 */
public class RaceSelectionScreen extends Screen {

    private static final int MARGIN = 14;
    /** Widest a description line may run before it wraps. */
    private static final int PARRAFO = 560;
    /** At most two lines of each sign are printed. */
    private static final int MAX_POR_SIGNO = 2;

    private int left;
    private int top;
    private int panelW;
    private int panelH;
    private int listW;
    private int rowH = 18;
    @Nullable
    private ResourceLocation selected;
    /** The y of each race's row, so its shield can be painted over its button. */
    private final Map<ResourceLocation, Integer> filas = new LinkedHashMap<>();
    @Nullable private BotonMarco confirm;

    public RaceSelectionScreen() {
        super(Component.m_237115_("screen.paorazas.select.title"));
    }

    @Override
    protected void m_7856_() {
        left = MARGIN;
        top = MARGIN;
        panelW = this.f_96543_ - MARGIN * 2;
        panelH = this.f_96544_ - MARGIN * 2;
        // The roster column is a quarter of the panel, kept between 96 and 200 px. For example, a
        // 600 px panel gives 150.
        listW = Math.max(96, Math.min(200, panelW / 4));

        List<ResourceLocation> ids = RaceManager.ordered();
        // An earlier choice survives a relayout. Only an empty roster leaves nothing selected, and
        // then confirm stays disabled.
        if (selected == null && !ids.isEmpty()) {
            selected = ids.get(0);
        }

        // Keep the whole roster inside the panel however many races there are.
        rowH = Math.min(18, Math.max(11, (panelH - 54) / Math.max(1, ids.size())));
        // Rows are laid out again on every pass, so old y values must go or shields would paint at
        // stale positions.
        filas.clear();
        int y = top + 24;
        for (ResourceLocation id : ids) {
            Race race = RaceManager.get(id);
            // A listed id with no race gets neither a button nor a row, so it leaves no gap in the
            // roster.
            if (race == null) continue;
            this.m_142416_(new BotonMarco(left + 8, y, listW - 16, rowH - 2,
                    Texts.raceName(id, race).m_130938_(s -> s.m_178520_(race.color())),
                    b -> {
                        selected = id;
                        rebuildConfirm();
                    }, () -> id.equals(selected)).conSangria(rowH - 4));
            // The y is recorded only once the button exists, so every shield drawn later sits on a
            // real row.
            filas.put(id, y);
            y += rowH;
        }

        // Confirm sits centred at the bottom of the detail column.
        int anchoDetalle = panelW - listW - 24;
        // The button is at most 120 px but never wider than the detail column. The leftover is
        // split on both sides to centre it.
        int anchoConfirmar = Math.min(120, anchoDetalle);
        confirm = new BotonMarco(left + listW + 12 + (anchoDetalle - anchoConfirmar) / 2, top + panelH - 28,
                anchoConfirmar, 16, Component.m_237115_("screen.paorazas.select.confirm"),
                b -> confirmSelection());
        this.m_142416_(confirm);
        rebuildConfirm();
    }

    private void rebuildConfirm() {
        if (confirm != null) {
            // Confirm is clickable only while some race is selected.
            confirm.f_93623_ = selected != null;
        }
    }

    private void confirmSelection() {
        if (selected != null) {
            ClientRaceHandler.select(selected);
            this.m_7379_();
        }
    }

    /** Closes the screen without choosing. */
    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(null);
        }
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false; // a race must be chosen
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        Marcos.exterior(graphics, left, top, panelW, panelH);
        graphics.m_280509_(left + listW, top + 26, left + listW + 1, top + panelH - 10, 0x40FFFFFF);
        // The title pill is the title's width plus 44 px, but never more than the panel width
        // minus 16.
        int anchoPastilla = Math.min(panelW - 16, this.f_96547_.m_92852_(this.f_96539_) + 44);
        Marcos.pastilla(graphics, left + (panelW - anchoPastilla) / 2, top + 2, anchoPastilla);
        graphics.m_280653_(this.f_96547_, this.f_96539_, left + panelW / 2, top + 8, 0xFFFFFF);

        // Widgets are drawn after the frame and title and before the shields, so each shield lands
        // on top of its button.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // Each race's own shield over the plain button painted just above it.
        for (var fila : filas.entrySet()) {
            ResourceLocation escudo = ClientRaceHandler.escudoDe(fila.getKey());
            if (escudo != null) {
                ClientRaceHandler.dibujarEscudo(graphics, escudo, left + 12, fila.getValue() + 2, rowH - 6);
            }
        }

        // The detail column stays empty unless the selected id resolves to a race.
        Race race = RaceManager.get(selected);
        if (race != null) {
            renderDetail(graphics, selected, race);
        }
    }

    private void renderDetail(GuiGraphics graphics, ResourceLocation id, Race race) {
        int x = left + listW + 12;
        int y = top + 24;
        int width = panelW - listW - 24;
        int alto = panelH - 34 - (y - top);

        // The race's own shield when there is one, its icon otherwise. The shield
        // shrinks with the room left, or a tall one would push the text off the card.
        ResourceLocation escudo = ClientRaceHandler.escudoDe(id);
        int lado;
        if (escudo != null) {
            // The side is a third of the smaller of width and height, clamped to 32..128. For
            // example, 300 x 240 gives 80.
            lado = Math.min(128, Math.max(32, Math.min(width / 3, alto / 3)));
            ClientRaceHandler.dibujarEscudo(graphics, escudo, x, y, lado);
        } else {
            // An item icon is 16 px square, so the name is offset from it the same way as from a
            // shield.
            lado = 16;
            graphics.m_280480_(new ItemStack(race.icon()), x, y);
        }
        graphics.m_280430_(this.f_96547_,
                Texts.raceName(id, race).m_130938_(s -> s.m_178520_(race.color())),
                x + lado + 8, y + 2, 0xFFFFFF);
        y += lado + 8;

        for (Component line : Texts.raceDescription(id, race)) {
            for (FormattedCharSequence wrapped : this.f_96547_.m_92923_(
                    line.m_6881_().m_130940_(ChatFormatting.GRAY), Math.min(width, PARRAFO))) {
                graphics.m_280649_(this.f_96547_, wrapped, x, y, 0xAAAAAA, false);
                y += 10;
            }
        }

        // At most two attributes of each sign, so the list fits the card.
        y += 4;
        int positivos = 0;
        int negativos = 0;
        for (Race.AttrEntry entry : race.attributes()) {
            boolean positivo = entry.amount() >= 0;
            // Entries past the second of their sign are skipped. Zero counts as positive, and the
            // amount is passed without its sign.
            if (positivo ? positivos >= MAX_POR_SIGNO : negativos >= MAX_POR_SIGNO) continue;
            if (positivo) positivos++; else negativos++;
            graphics.m_280614_(this.f_96547_, Texts.attributeLine(entry, Math.abs(entry.amount())), x, y, 0xFFFFFF, false);
            y += 10;
        }
    }
}
