package ralvavik.paorazas.client;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

import org.joml.Quaternionf;

import ralvavik.paorazas.race.Cosmeticos;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.util.Texts;

/**
 * The cosmetics wardrobe: the player turning in a 3D preview while choosing which of
 * the race's cosmetics to wear and their colours.
 */
public class VestuarioScreen extends Screen {

    private static final int MARGIN = 14;

    private static final int FILA_MAX = 18;
    private static final int FILA_MIN = 11;

    /** Paleta de tintes; la primera casilla devuelve la parte a su color original. */
    private static final int[] COLORES = {
            Cosmeticos.NATURAL, // reset: sin tinte
            0xFFFFFF, 0xD9C8A0, 0xC8A02A, 0xB0703A, 0x8A5A2B, 0x6E4B2A, 0x3A2A1A,
            0xC85A3A, 0xD08030, 0xE0C040, 0x7EC85A, 0x3A8A4A, 0x4AB0C8, 0x3A6AC8,
            0x8A5AC8, 0xC85A9A, 0xB03030, 0xE0E0E0, 0x9A9A9A, 0x5A5A5A, 0x2A2A2A
    };

    @Nullable
    private final Screen anterior;
    /** Lo elegido hasta ahora; se lee de los datos al abrir y sobrevive a un cambio de tamaño. */
    @Nullable private Cosmeticos estado;
    /**
     * Starts empty, so a draw before the layout finds no parts.
     */
    private List<String> partes = List.of();
    /** La parte elegida en la lista; el color se aplica a esta. */
    @Nullable private String seleccion;

    private int left;
    private int top;
    private int panelW;
    private int panelH;
    /** Muestra 3D: centro y tamaño, compartidos con el área donde se arrastra. */
    private int muestra;
    private int muestraX;
    private int muestraY;

    private float giroY = 180f;
    private float giroX = 0f;
    private boolean girando;

    /** Paleta de tintes, bajo la muestra. */
    private int coloresY;
    private int coloresX;
    private int porFila;
    /** La pista de arrastre, bajo la muestra. */
    private int pistaY;

    public VestuarioScreen(@Nullable Screen anterior) {
        super(Component.m_237115_("screen.paorazas.vestuario.title"));
        this.anterior = anterior;
    }

    @Override
    protected void m_7856_() {
        left = MARGIN;
        top = MARGIN;
        panelW = this.f_96543_ - MARGIN * 2;
        panelH = this.f_96544_ - MARGIN * 2;

        // La lista ocupa un tercio del ancho, el detalle el resto.
        int listaW = Math.max(110, Math.min(220, panelW / 3));
        int diana = left + listaW + 12;
        int anchoDiana = panelW - listaW - 20;

        Race race = ClientRaceHandler.localRace();
        // The state is read only once, so a relayout keeps unsaved edits. With no race it starts
        // as NINGUNO.
        if (estado == null) estado = race == null ? Cosmeticos.NINGUNO : ClientRaceHandler.localData().cosmeticos();
        partes = race == null ? List.of() : race.cosmetics().todas();

        // Toda la columna debe caber en el panel aunque haya muchas partes.
        int fila = partes.isEmpty() ? FILA_MAX : Math.max(FILA_MIN, Math.min(FILA_MAX, (panelH - 60) / partes.size()));
        // A chosen part that is no longer among the race's parts falls back to the first one, or
        // to null when there are none.
        if (seleccion == null || !partes.contains(seleccion)) {
            seleccion = partes.isEmpty() ? null : partes.get(0);
        }
        // Cada parte lleva una casilla que la muestra u oculta, y pulsar su nombre la elige
        // como objetivo del color; tocar la casilla no cambia la selección.
        int y = top + 30;
        for (String parte : partes) {
            this.m_142416_(new BotonMarco(left + 8, y, 12, fila - 2, Component.m_237119_(),
                    b -> {
                        // The clashes of this part go along with the toggle. The result is
                        // previewed at once but sent only on close.
                        estado = estado.alternar(parte, CosmeticParts.chocaCon(parte));
                        ClientRaceHandler.previsualizar(estado);
                    }, () -> !estado.oculta(parte))
                    .conMarca(BotonMarco.TILDE));
            this.m_142416_(new BotonMarco(left + 22, y, listaW - 30, fila - 2,
                    Texts.cosmeticName(parte), b -> seleccion = parte,
                    () -> parte.equals(seleccion)));
            y += fila;
        }

        // Both the corner X and the bottom button use the same close path, so changes are saved
        // either way.
        this.m_142416_(new BotonMarco(left + 6, top + 4, 16, 16, Component.m_237113_("X"), b -> m_7379_()));

        // El botón de cerrar, centrado bajo la paleta.
        int botonY = top + panelH - 26;
        this.m_142416_(new BotonMarco(diana + (anchoDiana - 120) / 2, botonY, 120, 16,
                Component.m_237115_("screen.paorazas.vestuario.close"), b -> m_7379_()));

        // La paleta de abajo: columnas que entran en el ancho del detalle.
        porFila = Math.max(6, Math.min(11, anchoDiana / 14));
        int filas = (COLORES.length + porFila - 1) / porFila;
        // The grid is centred on its widest row, which can be shorter than porFila when the
        // palette is small.
        coloresX = diana + (anchoDiana - Math.min(porFila, COLORES.length) * 14) / 2;
        coloresY = botonY - 6 - filas * 14;

        // La muestra llena el hueco que queda entre el título y la pista.
        pistaY = coloresY - 22;
        int areaTop = top + 26;
        int areaAlto = Math.max(48, pistaY - areaTop - 4);
        muestra = Math.max(48, Math.min(anchoDiana, areaAlto));
        muestraX = diana + anchoDiana / 2;
        muestraY = areaTop + areaAlto / 2;
    }

    /** Sends the changes, if any, and ends the preview. */
    private void guardar() {
        // Changes are sent only when they differ from the player's stored cosmetics. The preview
        // is ended in every case.
        if (!estado.equals(ClientRaceHandler.localData().cosmeticos())) {
            ClientRaceHandler.mandarCosmeticos(estado);
        }
        ClientRaceHandler.previsualizar(null);
    }

    @Override
    public void m_7379_() {
        guardar();
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(anterior);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        Marcos.exterior(graphics, left, top, panelW, panelH);
        int anchoPastilla = Math.min(panelW - 16, this.f_96547_.m_92852_(this.f_96539_) + 44);
        Marcos.pastilla(graphics, left + (panelW - anchoPastilla) / 2, top + 2, anchoPastilla);
        graphics.m_280653_(this.f_96547_, this.f_96539_, left + panelW / 2, top + 8, 0xFFFFFF);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // Without parts only this message is shown, with no preview and no palette.
        if (partes.isEmpty()) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.paorazas.vestuario.empty"),
                    left + panelW / 2, top + panelH / 2, 0xFF9A9A9A);
            return;
        }

        dibujarMuestra(graphics);
        dibujarColores(graphics, mouseX, mouseY);
    }

    private void dibujarMuestra(GuiGraphics graphics) {
        // The player, turned by hand and scaled to fit the preview area.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        // The preview scale is half the preview box minus 6, never below 16.
        int escala = Math.max(16, muestra / 2 - 6);
        // 0.017453292 is π/180, converting the drag angles from degrees to radians.
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI).rotateX(giroX * 0.017453292F)
                .rotateY(giroY * 0.017453292F);
        InventoryScreen.m_280432_(graphics, muestraX, muestraY + escala, escala,
                pose, null, this.f_96541_.f_91074_);
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.paorazas.vestuario.girar"),
                muestraX, pistaY, 0xFF7A7A7A);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The skills key also closes the screen, saving first.
        if (ClientSetup.OPEN_SKILLS.m_90832_(keyCode, scanCode)) {
            guardar();
            if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Arrastrar sobre la muestra gira al jugador.
        if (girando) {
            giroY += (float) dragX * 1.5f;
            // Pitch is held within ±45 degrees, while yaw turns without limit.
            giroX = Math.max(-45f, Math.min(45f, giroX + (float) dragY));
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any release ends the turning, even when it happens off the preview.
        girando = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /** ¿El punto cae dentro del cuadro de la muestra? */
    private boolean sobreMuestra(double mouseX, double mouseY) {
        // The hit area is a square of side muestra around the preview centre.
        int r = muestra / 2;
        return mouseX >= muestraX - r && mouseX <= muestraX + r
                && mouseY >= muestraY - r && mouseY <= muestraY + r;
    }

    private void dibujarColores(GuiGraphics graphics, int mouseX, int mouseY) {
        if (seleccion == null) return;
        graphics.m_280614_(this.f_96547_, Component.m_237110_("screen.paorazas.vestuario.color",
                Texts.cosmeticName(seleccion)), coloresX, coloresY - 11, 0xFFD9D9D9, false);
        int actual = estado.colorDe(seleccion);
        for (int i = 0; i < COLORES.length; i++) {
            int x = coloresX + (i % porFila) * 14;
            int y = coloresY + (i / porFila) * 14;
            // The reset box is marked when the part has no tint. Any other box is marked when its
            // colour equals the tint, so a tint outside the palette marks none.
            boolean elegido = i == 0 ? actual == Cosmeticos.NATURAL : COLORES[i] == actual;
            // Only the inner 12 px of each 14 px cell counts, leaving a 2 px gap between boxes.
            boolean encima = mouseX >= x && mouseX < x + 12 && mouseY >= y && mouseY < y + 12;
            graphics.m_280509_(x - 1, y - 1, x + 13, y + 13,
                    elegido ? 0xFFE0C040 : encima ? 0xFFFFFFFF : 0xFF303030);
            if (i == 0) {
                // El reset no tiñe: lleva una R sobre fondo oscuro.
                graphics.m_280509_(x, y, x + 12, y + 12, 0xFF1A1A1A);
                graphics.m_280137_(this.f_96547_, "R", x + 6, y + 2, 0xFFB0B0B0);
            } else {
                graphics.m_280509_(x, y, x + 12, y + 12, 0xFF000000 | COLORES[i]);
            }
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The preview is tested first, so it takes the click over anything it overlaps.
        if (sobreMuestra(mouseX, mouseY)) {
            girando = true;
            return true;
        }
        if (seleccion != null) {
            for (int i = 0; i < COLORES.length; i++) {
                // This must match the grid and hit test in dibujarColores, or clicks would land on
                // the wrong colour.
                int x = coloresX + (i % porFila) * 14;
                int y = coloresY + (i / porFila) * 14;
                if (mouseX >= x && mouseX < x + 12 && mouseY >= y && mouseY < y + 12) {
                    estado = estado.conColor(seleccion, i == 0 ? Cosmeticos.NATURAL : COLORES[i]);
                    ClientRaceHandler.previsualizar(estado);
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
