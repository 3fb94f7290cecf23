package ralvavik.paorazas.menu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import ralvavik.paorazas.block.MesaBlockEntity;
import ralvavik.paorazas.block.ModBlocks;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.oficio.OficioManager;
import ralvavik.paorazas.oficio.OficioRecipe;
import ralvavik.paorazas.race.RaceService;

/**
 * Menú de la Mesa de Oficios.
 *
 * <p>Disposición (centrada en el inventario de 176 px) · paso 24:</p>
 * <pre>
 *              ↑ (80,34)
 *   (56,58)    (80,58)    (104,58)   ← izquierda / RESULTADO / derecha
 *              ↓ (80,82)
 * </pre>
 *
 * <p>El inventario y la hotbar se ubican con {@link #INV_X}/{@link #INV_Y}
 * y {@link #HOTBAR_Y}.</p>
 *
 * <p>Slots: 0..3 entradas (orden {@link OficioRecipe#ingredients()}),
 * 4 resultado, 5..31 inventario, 32..40 hotbar.</p>
 */
public class MesaMenu extends AbstractContainerMenu {

    /** Entradas del patrón + 1 de resultado. */
    public static final int INPUT_SLOTS = 4;
    /**
     * RESULT_SLOT reuses INPUT_SLOTS so the result sits right after the four inputs. INV_END is
     * exclusive, so indices 5..40 cover the 27 inventory slots and the 9 hotbar slots.
     */
    private static final int RESULT_SLOT = INPUT_SLOTS;
    private static final int INV_START  = INPUT_SLOTS + 1; // 5
    private static final int INV_END    = INV_START + 36;  // 41

    /** Centro del área de la receta y separación entre casillas. */
    public static final int CENTRO_X = 88, CENTRO_Y = 66;
    /**
     * The input positions are RESULTADO ± PASO. x 80±24 gives 56 and 104, and y 58±24 gives 34 and
     * 82.
     */
    private static final int PASO = 24;
    /** Posiciones absolutas de las entradas (mismo orden que el recipe). */
    public static final int[][] ENTRADAS = {
            {80, 34},          // 0 · arriba
            {104, 58},         // 1 · der
            {80, 82},          // 2 · abajo
            {56, 58}           // 3 · izq
    };
    public static final int[] RESULTADO = {80, 58};

    /** Posición del inventario y la hotbar.
     *  Inventario: 3 filas × 9 a partir de y=143.
     *  Hotbar:    una fila a y=201.
     *  Casillas de 18 px. */
    public static final int INV_X = 8;
    public static final int INV_Y = 143;
    public static final int HOTBAR_Y = 201;

    /**
     * Any change to the inputs calls back into m_6199_, so the result preview is rebuilt on every
     * edit.
     */
    private final Container inputs = new SimpleContainer(INPUT_SLOTS) {
        @Override public void m_6596_() { super.m_6596_(); MesaMenu.this.m_6199_(this); }
    };
    private final ResultContainer result = new ResultContainer();
    private final ContainerLevelAccess access;
    private final Player player;

    /** Servidor. */
    public MesaMenu(int id, Inventory inv, MesaBlockEntity mesa) {
        super(ModMenus.MESA.get(), id);
        this.player = inv.f_35978_;
        this.access = ContainerLevelAccess.m_39289_(mesa.m_58904_(), mesa.m_58899_());

        // Entradas (orden fijo para que el recipe alinee).
        for (int i = 0; i < INPUT_SLOTS; i++) {
            // Slot i holds input index i. inputStacks() and casilleroDe() depend on this
            // one-to-one order.
            this.m_38897_(new Slot(this.inputs, i, ENTRADAS[i][0], ENTRADAS[i][1]));
        }
        // Resultado · NO colocable, solo se toma si hay receta.
        this.m_38897_(new Slot(this.result, 0, RESULTADO[0], RESULTADO[1]) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            // The result can be taken only while currentRecipe() matches the current inputs and
            // tome count.
            @Override public boolean m_8010_(Player player) {
                return MesaMenu.this.currentRecipe() != null;
            }
            @Override public void m_142406_(Player player, ItemStack taken) {
                // Consuming runs before registerCraft because ingredientsFor() reads the tome
                // count before it goes up.
                MesaMenu.this.consumeIngredients();
                MesaMenu.this.registerCraft();
                // Rebuild the result from whatever is left in the inputs.
                MesaMenu.this.m_6199_(MesaMenu.this.inputs);
            }
        });

        // Inventario (centrado con el menú).
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                this.m_38897_(new Slot(inv, c + r * 9 + 9, INV_X + c * 18, INV_Y + r * 18));
        for (int c = 0; c < 9; c++)
            this.m_38897_(new Slot(inv, c, INV_X + c * 18, HOTBAR_Y));

        // Fill the result once for the initial, usually empty, inputs.
        this.m_6199_(this.inputs);
    }

    /** Cliente · busca la mesa en la posición recibida. */
    public MesaMenu(int id, Inventory inv, BlockPos pos) {
        // The block entity at the received position is cast directly, so that position must hold a
        // MesaBlockEntity.
        this(id, inv, (MesaBlockEntity) inv.f_35978_.m_9236_().m_7702_(pos));
    }

    // ── Queries expuestas a la pantalla ────────────────────────────────────

    @Nullable public OficioRecipe currentRecipe() {
        OficioRecipe recipe = recipeForRace();
        // The race recipe exists even with empty inputs. It is returned only when the four stacks
        // and the tome count match.
        return recipe != null && recipe.matches(inputStacks(), tomesCrafted()) ? recipe : null;
    }

    /** Receta de la raza actual · existe aunque las entradas estén vacías. */
    @Nullable public OficioRecipe recipeForRace() {
        return OficioManager.forRace(
                RaceService.data(this.player).race().orElse(null));
    }

    /** Tomos ya escritos por la raza actual. */
    public int tomesCrafted() { return RaceService.data(this.player).tomesCrafted(); }

    public List<ItemStack> inputStacks() {
        return List.of(
                this.inputs.m_8020_(0), this.inputs.m_8020_(1),
                this.inputs.m_8020_(2), this.inputs.m_8020_(3));
    }

    // ── Consumo + progreso ─────────────────────────────────────────────────

    /** Consume las entradas que pide la receta. */
    private void consumeIngredients() {
        OficioRecipe recipe = recipeForRace();
        if (recipe == null) return;
        for (OficioRecipe.Entry req : recipe.ingredientsFor(tomesCrafted())) {
            int pending = req.count();
            // Each requirement takes from matching slots in order 0..3 until satisfied. Example:
            // need 5, slot 0 has 3 and slot 2 has 4, so slot 0 empties and slot 2 keeps 2.
            for (int i = 0; i < INPUT_SLOTS && pending > 0; i++) {
                ItemStack stack = this.inputs.m_8020_(i);
                if (stack.m_150930_(req.item())) {
                    int taken = Math.min(pending, stack.m_41613_());
                    stack.m_41774_(taken);
                    pending -= taken;
                    if (stack.m_41619_()) this.inputs.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }
        this.inputs.m_6596_();
    }

    /** Registra el tomo creado y manda el sync al cliente. */
    private void registerCraft() {
        // Only a ServerPlayer records the tome and syncs it. The other side does nothing here.
        if (!(this.player instanceof ServerPlayer sp)) return;
        RaceService.set(sp, RaceService.data(sp).craftedTome());
        ModNetwork.syncPlayer(sp);
    }

    // ── Vanilla hooks ──────────────────────────────────────────────────────

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        // The result slot is written only when m_5776_ is false.
        if (this.player.m_9236_().m_5776_()) return;
        OficioRecipe recipe = currentRecipe();
        this.result.m_6836_(0, recipe == null ? ItemStack.f_41583_ : recipe.assemble());
    }

    /** Shift-click · respeta el patrón de la receta.
     *  - Desde entradas/resultado → inventario.
     *  - Desde inventario/hotbar → al slot de entrada que pide ese item. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack moved = stack.m_41777_();
        if (index == RESULT_SLOT) {
            if (!this.m_38903_(stack, INV_START, INV_END, true)) return ItemStack.f_41583_;
            slot.m_40234_(stack, moved);
        } else if (index < INPUT_SLOTS) {
            if (!this.m_38903_(stack, INV_START, INV_END, true)) return ItemStack.f_41583_;
        } else {
            // Inventario → entrada correcta según la receta.
            int target = casilleroDe(stack);
            // An inventory item goes only into the single input slot the recipe assigns to it.
            // With no race recipe, or an unused item, nothing moves.
            if (target < 0 || !this.m_38903_(stack, target, target + 1, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
        else slot.m_6654_();
        // If the count did not change, return empty so the shift-click loop stops.
        if (stack.m_41613_() == moved.m_41613_()) return ItemStack.f_41583_;
        // On the result slot this runs the override above, which consumes ingredients and
        // registers the tome.
        slot.m_142406_(player, stack);
        return moved;
    }

    /** Slot de entrada que pide este item según la receta. */
    private int casilleroDe(ItemStack stack) {
        OficioRecipe recipe = recipeForRace();
        if (recipe == null) return -1;
        List<OficioRecipe.Entry> ings = recipe.ingredients();
        for (int i = 0; i < Math.min(ings.size(), INPUT_SLOTS); i++) {
            // The first matching position wins. An item listed twice always goes to the lower
            // index.
            if (stack.m_150930_(ings.get(i).item())) return i;
        }
        return -1;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // The result only holds a computed preview, so it is cleared. The real inputs are handed
        // back through m_150411_.
        this.result.m_6211_();
        this.m_150411_(player, this.inputs);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is checked against the stored table position and ModBlocks.MESA.
        return AbstractContainerMenu.m_38889_(this.access, player, ModBlocks.MESA.get());
    }
}
