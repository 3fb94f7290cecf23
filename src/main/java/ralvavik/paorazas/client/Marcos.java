package ralvavik.paorazas.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import ralvavik.paorazas.PaoRazas;

/**
 * Los marcos de la interfaz: las piezas que le ponen el borde a los paneles
 * (los nodos del árbol, las tarjetas de misiones, el marco exterior y la pastilla del título).
 *
 * Se texturizan con mosaico de 9 cortes, así el tamaño de la cara manda sobre la resolución
 * del png.
 */
public final class Marcos {

    /**
     * each png is read from textures/gui/marco/<name>.png
     */
    public static final ResourceLocation NODO =
            tex("nodo");
    public static final ResourceLocation MISION =
            tex("mision");
    public static final ResourceLocation MISION_DIARIA =
            tex("mision_diaria");

    /** el marco exterior de las pantallas, 132×84 */
    public static final ResourceLocation EXTERIOR =
            tex("exterior");

    /** la pastilla de fondo del título, 114×20 */
    public static final ResourceLocation PASTILLA =
            tex("pastilla");

    /** la flecha de recambio de una misión, 16×16 */
    public static final ResourceLocation RECAMBIO =
            tex("recambio");

    /** medidas de cada textura en su png */
    private static final int NODO_LADO = 22;
    private static final int MISION_W = 96;
    private static final int MISION_H = 26;
    /**
     * corner size of both the node and the card: with NODO_LADO 22 the stretched middle is 12
     * texels, and the card's is 86×16
     */
    private static final int CORTE = 5;

    /** el exterior: esquinas de 8px y bordes que se repiten en tramos en vez de estirarse */
    private static final int EXT_W = 132, EXT_H = 84, EXT_CORTE = 8;
    /**
     * the top and bottom edges take their tile from u 37..55, 19 px wide
     */
    private static final int EXT_U = 37;  // inicio del borde horizontal en la textura
    private static final int EXT_PASO_U = 19; // ancho de cada tramo horizontal
    /**
     * the side edges take their tile from v 26..35, 10 px tall
     */
    private static final int EXT_V = 26;  // inicio del borde vertical en la textura
    private static final int EXT_PASO_V = 10; // alto de cada tramo vertical
    /** alto de la pastilla */
    public static final int PASTILLA_H = 20;
    private static final int PASTILLA_W = 114;
    /**
     * with PASTILLA_W 114 the stretched column is 57
     */
    private static final int PASTILLA_CORTE = 17; // ancho de cada extremo

    private Marcos() {}

    private static ResourceLocation tex(String nombre) {
        return PaoRazas.id("textures/gui/marco/" + nombre + ".png");
    }

    /** nodo del árbol, teñido con {@code tinte} ({@code 0xFFFFFF} lo deja tal cual) */
    public static void nodo(GuiGraphics graphics, int x, int y, int lado, int tinte) {
        color(graphics, tinte);
        nueve(graphics, NODO, x, y, lado, lado, NODO_LADO, NODO_LADO, CORTE);
        // the tint is reset to white so later drawing is not tinted
        graphics.m_280246_(1f, 1f, 1f, 1f);
    }

    /** tarjeta de misión, teñida; la diaria usa su propia textura */
    public static void mision(GuiGraphics graphics, int x, int y, int ancho, int alto, boolean diaria, int tinte) {
        color(graphics, tinte);
        nueve(graphics, diaria ? MISION_DIARIA : MISION, x, y, ancho, alto, MISION_W, MISION_H, CORTE);
        graphics.m_280246_(1f, 1f, 1f, 1f);
    }

    /** el icono de recambio de una misión, teñido */
    public static void recambio(GuiGraphics graphics, int x, int y, int tinte) {
        color(graphics, tinte);
        // the whole 16×16 png at 1:1
        graphics.m_280411_(RECAMBIO, x, y, 16, 16, 0, 0, 16, 16, 16, 16);
        graphics.m_280246_(1f, 1f, 1f, 1f);
    }

    /** el marco exterior de una pantalla; si no caben dos esquinas por lado no dibuja nada */
    public static void exterior(GuiGraphics graphics, int x, int y, int ancho, int alto) {
        // the minimum is 16×16, two 8 px corners per side
        if (ancho < EXT_CORTE * 2 || alto < EXT_CORTE * 2) return;
        final int c = EXT_CORTE;
        // for a 176×223 screen the edges are 160 wide and 207 tall
        final int medio = ancho - c * 2, centro = alto - c * 2;
        // el centro se rellena estirando un solo texel del medio de la textura
        graphics.m_280411_(EXTERIOR, x + c, y + c, medio, centro,
                EXT_W / 2, EXT_H / 2, 1, 1, EXT_W, EXT_H);
        mosaicoH(graphics, x + c, y, medio, c, EXT_U, 0);
        mosaicoH(graphics, x + c, y + alto - c, medio, c, EXT_U, EXT_H - c);
        mosaicoV(graphics, x, y + c, c, centro, 0, EXT_V);
        mosaicoV(graphics, x + ancho - c, y + c, c, centro, EXT_W - c, EXT_V);
        // corners go last, over the ends of the edges
        graphics.m_280411_(EXTERIOR, x, y, c, c, 0, 0, c, c, EXT_W, EXT_H);
        graphics.m_280411_(EXTERIOR, x + ancho - c, y, c, c, EXT_W - c, 0, c, c, EXT_W, EXT_H);
        graphics.m_280411_(EXTERIOR, x, y + alto - c, c, c, 0, EXT_H - c, c, c, EXT_W, EXT_H);
        graphics.m_280411_(EXTERIOR, x + ancho - c, y + alto - c, c, c, EXT_W - c, EXT_H - c, c, c, EXT_W, EXT_H);
    }

    /** borde horizontal repetido en tramos de {@code EXT_PASO_U} px para no estirar el dibujo */
    private static void mosaicoH(GuiGraphics graphics, int x, int y, int ancho, int alto, int u, int v) {
        for (int hecho = 0; hecho < ancho; hecho += EXT_PASO_U) {
            // the last tile is cut short: 160 px gives eight full 19 px tiles and one of 8
            int trozo = Math.min(EXT_PASO_U, ancho - hecho);
            graphics.m_280411_(EXTERIOR, x + hecho, y, trozo, alto, u, v, trozo, alto, EXT_W, EXT_H);
        }
    }

    /** borde vertical repetido en tramos de {@code EXT_PASO_V} px para no estirar el dibujo */
    private static void mosaicoV(GuiGraphics graphics, int x, int y, int ancho, int alto, int u, int v) {
        for (int hecho = 0; hecho < alto; hecho += EXT_PASO_V) {
            // 207 px gives twenty 10 px tiles and one of 7
            int trozo = Math.min(EXT_PASO_V, alto - hecho);
            graphics.m_280411_(EXTERIOR, x, y + hecho, ancho, trozo, u, v, ancho, trozo, EXT_W, EXT_H);
        }
    }

    /** la pastilla del título: los extremos se copian y el centro se estira desde una columna de 1px */
    public static void pastilla(GuiGraphics graphics, int x, int y, int ancho) {
        // narrower than 34 px the ends shrink to half the width each, copied from the outer
        // columns of the png
        final int c = Math.min(PASTILLA_CORTE, ancho / 2);
        final int medio = ancho - c * 2;
        // with an even width under 34 there is no middle and the two ends meet
        if (medio > 0) {
            graphics.m_280411_(PASTILLA, x + c, y, medio, PASTILLA_H,
                    PASTILLA_W / 2, 0, 1, PASTILLA_H, PASTILLA_W, PASTILLA_H);
        }
        graphics.m_280411_(PASTILLA, x, y, c, PASTILLA_H, 0, 0, c, PASTILLA_H, PASTILLA_W, PASTILLA_H);
        graphics.m_280411_(PASTILLA, x + ancho - c, y, c, PASTILLA_H,
                PASTILLA_W - c, 0, c, PASTILLA_H, PASTILLA_W, PASTILLA_H);
    }

    private static void color(GuiGraphics graphics, int tinte) {
        // only RGB is read and alpha is always 1: 0xFF8040 gives (1.0, 0.5, 0.25)
        graphics.m_280246_(((tinte >> 16) & 0xFF) / 255f,
                ((tinte >> 8) & 0xFF) / 255f,
                (tinte & 0xFF) / 255f, 1f);
    }

    /**
     * La técnica del 9-cortes: las esquinas se copian tal cual, los bordes se estiran en
     * una dirección, el centro en las dos. Así el marco se puede poner grande o chico y el
     * borde no se deforma.
     */
    public static void nueve(GuiGraphics graphics, ResourceLocation tex, int x, int y, int ancho, int alto,
                             int texW, int texH, int corte) {
        if (ancho <= 0 || alto <= 0) return;
        // the corner on screen is kept between 1 and corte and at most half the smaller side; the
        // source is always corte×corte, so small panels squeeze the corner: a side of 8 gives c 4
        // and a 5×5 corner drawn 4×4
        final int c = Math.max(1, Math.min(corte, Math.min(ancho / 2, alto / 2)));
        // negative when a side is under 2; then only the overlapping corners are drawn
        final int medio = ancho - c * 2, centro = alto - c * 2;
        final int uMedio = texW - corte * 2, vCentro = texH - corte * 2;

        // esquinas
        graphics.m_280411_(tex, x, y, c, c, 0, 0, corte, corte, texW, texH);                                   // arriba-izquierda
        graphics.m_280411_(tex, x + ancho - c, y, c, c, texW - corte, 0, corte, corte, texW, texH);            // arriba-derecha
        graphics.m_280411_(tex, x, y + alto - c, c, c, 0, texH - corte, corte, corte, texW, texH);             // abajo-izquierda
        graphics.m_280411_(tex, x + ancho - c, y + alto - c, c, c, texW - corte, texH - corte, corte, corte, texW, texH);

        // bordes : se estiran solo en su dirección larga
        if (medio > 0) {
            graphics.m_280411_(tex, x + c, y, medio, c, corte, 0, uMedio, corte, texW, texH);                  // arriba
            graphics.m_280411_(tex, x + c, y + alto - c, medio, c, corte, texH - corte, uMedio, corte, texW, texH); // abajo
        }
        if (centro > 0) {
            graphics.m_280411_(tex, x, y + c, c, centro, 0, corte, corte, vCentro, texW, texH);                // izquierda
            graphics.m_280411_(tex, x + ancho - c, y + c, c, centro, texW - corte, corte, corte, vCentro, texW, texH); // derecha
        }

        // centro : relleno
        if (medio > 0 && centro > 0) {
            graphics.m_280411_(tex, x + c, y + c, medio, centro, corte, corte, uMedio, vCentro, texW, texH);
        }
    }
}
