/*
 * Draws a crafting-table screen whose slots follow the coordinate tables in MesaMenu. The
 * background pass draws the outer frame, a faint tinted ring and one 18px box per slot; the label
 * pass adds the title pill. After the normal screen drawing, the recipe for the local player's
 * race is looked up, and the screen shows the next tome number, dim ingredient hints over empty
 * inputs and a centred row of what is still missing. With no recipe, only a red message is shown.
 */
package ralvavik.paorazas.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.menu.MesaMenu;
import ralvavik.paorazas.oficio.OficioManager;
import ralvavik.paorazas.oficio.OficioRecipe;
import ralvavik.paorazas.race.RaceData;

public class MesaScreen extends AbstractContainerScreen<MesaMenu> {

    private static final ResourceLocation ARO =
            PaoRazas.id("textures/gui/mesa/aro.png");
    /** tamaño de la textura del aro y del dibujo en pantalla */
    private static final int ARO_TEX = 256, ARO_DIB = 112;

    /** los tres renglones del panel del medio (y) */
    private static final int TOMO_Y = 24, FALTA_Y = 103, FALTA_ITEMS_Y = 113;

    private static final int ORO = 0xFFC8A02A;
    private static final float FANTASMA = 0.25F; // alfa del aro

    /**
     * The sizes are passed to Marcos.exterior as width and height, so the frame is 176×223, well
     * above the 16px minimum the frame needs.
     */
    public MesaScreen(MesaMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 223;
        this.f_97731_ = 132;
        this.f_97729_ = 5;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        final int x = f_97735_, y = f_97736_;
        Marcos.exterior(graphics, x, y, f_97726_, f_97727_);

        // el aro del sello, dibujado en plano sobre los casilleros del medio
        RenderSystem.enableBlend();
        // The colour is set before the blit and reset right after it, so the alpha of 0.25 only
        // reaches the ring and not the slots drawn next.
        graphics.m_280246_(0.85f, 0.78f, 0.55f, FANTASMA);
        // The whole 256px texture is shrunk to 112px and centred on CENTRO_X/CENTRO_Y by
        // subtracting half of 112 (56).
        graphics.m_280411_(ARO, x + MesaMenu.CENTRO_X - ARO_DIB / 2, y + MesaMenu.CENTRO_Y - ARO_DIB / 2, ARO_DIB, ARO_DIB, 0, 0, ARO_TEX, ARO_TEX, ARO_TEX, ARO_TEX);
        graphics.m_280246_(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();

        // los casilleros de los ingredientes
        for (int[] entrada : MesaMenu.ENTRADAS) {
            // Each table entry is offset by -1 because the box is 18px with a 1px rim, so a 16px
            // item at the entry's position sits inside it.
            casillero(graphics, x + entrada[0] - 1, y + entrada[1] - 1);
        }
        // el casillero del resultado
        casillero(graphics, x + MesaMenu.RESULTADO[0] - 1, y + MesaMenu.RESULTADO[1] - 1);
        // el inventario del jugador y su barra rápida
        for (int fila = 0; fila < 3; fila++) {
            for (int columna = 0; columna < 9; columna++) {
                casillero(graphics, x + MesaMenu.INV_X - 1 + columna * 18, y + MesaMenu.INV_Y - 1 + fila * 18);
            }
        }
        for (int columna = 0; columna < 9; columna++) {
            casillero(graphics, x + MesaMenu.INV_X - 1 + columna * 18, y + MesaMenu.HOTBAR_Y - 1);
        }
    }

    /** un casillero de 18px: filo claro y hueco oscuro */
    private static void casillero(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 18, y + 18, 0xFF5A5348);   // el filo
        graphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF2A2621); // el hueco
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // la pastilla de fondo del título, sin pasarse del ancho del panel
        final int ancho = Math.min(f_97726_ - 16, f_96547_.m_92852_(f_96539_) + 44);
        // The pill width is the title width plus 44, capped at 160 (176 - 16). For example, a
        // 100px title gives 144, placed (176 - 144) / 2 = 16 from the left and 3px above the
        // title.
        Marcos.pastilla(graphics, (f_97726_ - ancho) / 2, f_97729_ - 3, ancho);
        graphics.m_280653_(f_96547_, f_96539_, f_97726_ / 2, f_97729_, 0xFFFFFFFF);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0xFFB0A88F, false);
    }

    private void pistas(GuiGraphics graphics, OficioRecipe recipe) {
        List<OficioRecipe.Entry> ingredientes = recipe.ingredients();
        List<ItemStack> puestos = f_97732_.inputStacks();
        // The smallest of the three lengths is used, so index i is valid in the ingredient list,
        // the input list and ENTRADAS alike.
        int casilleros = Math.min(Math.min(ingredientes.size(), puestos.size()), MesaMenu.ENTRADAS.length);
        for (int i = 0; i < casilleros; i++) {
            // Only stacks for which m_41619_ is true get a hint, and ingredient i is always paired
            // with slot i.
            if (!puestos.get(i).m_41619_()) continue;
            int px = f_97735_ + MesaMenu.ENTRADAS[i][0], py = f_97736_ + MesaMenu.ENTRADAS[i][1];
            graphics.m_280509_(px, py, px + 16, py + 16, 0x66000000);
            graphics.m_280246_(FANTASMA, FANTASMA, FANTASMA, 1f);
            graphics.m_280203_(new ItemStack(ingredientes.get(i).item()), px, py);
            graphics.m_280246_(1f, 1f, 1f, 1f);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);

        RaceData datos = ClientRaceHandler.localData();
        OficioRecipe recipe = OficioManager.forRace(datos.race().orElse(null));
        int centroX = f_97735_ + f_97726_ / 2;

        // Without a recipe for the race, or with no race (null), the message is shown at the
        // ring's height and nothing else is drawn.
        if (recipe == null) {
            graphics.m_280653_(f_96547_, Component.m_237115_("screen.paorazas.mesa.no_recipe")
                    .m_130940_(ChatFormatting.RED), centroX, f_97736_ + MesaMenu.CENTRO_Y, 0xFFFFFF);
            return;
        }

        final int crafted = datos.tomesCrafted();
        pistas(graphics, recipe);       // los ingredientes en fantasma sobre los casilleros vacíos
        // The number shown is one more than the tomes already made, so 0 crafted reads as tome 1.
        graphics.m_280653_(f_96547_,
                Component.m_237110_("screen.paorazas.mesa.tome_number", crafted + 1)
                        .m_130940_(ChatFormatting.GRAY), centroX, f_97736_ + TOMO_Y, 0xFFFFFF);

        List<OficioRecipe.Entry> missing = recipe.missingFrom(f_97732_.inputStacks(), crafted);
        // When nothing is missing, the "missing" heading and row are skipped.
        if (missing.isEmpty()) return;
        graphics.m_280653_(f_96547_, Component.m_237115_("screen.paorazas.mesa.missing")
                .m_130940_(ChatFormatting.GRAY), centroX, f_97736_ + FALTA_Y, 0xFFFFFF);
        faltantes(graphics, missing);
    }

    /** La lista de lo que falta, centrada: item + cuenta */
    private void faltantes(GuiGraphics graphics, List<OficioRecipe.Entry> missing) {
        // se achica el aire entre piezas hasta que quepan, como mucho hasta 1px
        String[] cuentas = new String[missing.size()];
        int fijo = 0;
        for (int i = 0; i < missing.size(); i++) {
            cuentas[i] = "x" + missing.get(i).count();
            // Each piece takes a 20px box-plus-gap before its count text, and these are added to
            // the gaps between pieces.
            fijo += 20 + f_96547_.m_92895_(cuentas[i]); // casillero y aire antes de la cuenta
        }
        final int disponible = f_97726_ - 16;
        int respiro = 8;
        while (respiro > 1 && fijo + (missing.size() - 1) * respiro > disponible) respiro--;

        // The row is centred on the panel, so the 160px example starts 8px in.
        int x = f_97735_ + (f_97726_ - (fijo + (missing.size() - 1) * respiro)) / 2;
        int y = f_97736_ + FALTA_ITEMS_Y;
        for (int i = 0; i < missing.size(); i++) {
            casillero(graphics, x, y);
            graphics.m_280480_(new ItemStack(missing.get(i).item()), x + 1, y + 1);
            graphics.m_280056_(f_96547_, cuentas[i], x + 20, y + 6, ORO, false);
            // The advance repeats the widths used in the sum, so the drawn row matches the centred
            // width.
            x += 20 + f_96547_.m_92895_(cuentas[i]) + respiro;
        }
    }
}
