package ralvavik.paorazas.block;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import standin.Host;

/** Estandartes: de pie con su rotación, de pared contra el muro que lo sostiene, y dibujados por su renderer. */
class EstandarteTest {
    @Test
    void dePieYDePared() throws Exception {
        Host host = Mundo.nuevo();
        ServerLevel nivel = host.server.m_129783_();
        host.player.yRot = 90; // mirando al oeste: la cara del paño hacia el jugador
        BlockState dePie = nivel.m_8055_(host.place("paorazas:estandarte_elfo"));
        assertSame(ModBlocks.ESTANDARTES.get("elfo").get(), dePie.m_60734_());
        // Rotation has 16 steps of 22.5°. yRot 90 plus 180 gives 270°, and 270 / 22.5 = 12.
        assertEquals(12, dePie.m_61143_(EstandarteBlock.ROTATION));
        // Rotating clockwise by 90° adds 4 steps: (12 + 4) % 16 = 0.
        assertEquals(0, dePie.m_60717_(Rotation.CLOCKWISE_90).m_61143_(EstandarteBlock.ROTATION));

        // Contra la cara norte de un muro cuelga el de pared, mirando al norte.
        BlockPos muro = host.lastPlaced.m_7918_(0, 0, 3);
        nivel.m_7731_(muro, Host.block("stone").m_49966_(), 3);
        ItemStack item = new ItemStack(Host.item("paorazas:estandarte_elfo"));
        // Using the item on the wall's north face must pick the wall variant and place it on the
        // north side.
        item.m_41720_().m_6225_(new UseOnContext(nivel, host.player, InteractionHand.MAIN_HAND, item, muro, Direction.NORTH, 0));
        BlockPos colgado = muro.m_121945_(Direction.NORTH);
        BlockState dePared = nivel.m_8055_(colgado);
        assertSame(ModBlocks.ESTANDARTES_PARED.get("elfo").get(), dePared.m_60734_());
        assertEquals(Direction.NORTH, dePared.m_61143_(HorizontalDirectionalBlock.f_54117_));
        // Rotating the state clockwise turns NORTH into EAST.
        assertEquals(Direction.EAST, dePared.m_60717_(Rotation.CLOCKWISE_90).m_61143_(HorizontalDirectionalBlock.f_54117_));

        // Los dos se dibujan: dos planos de dos caras cada uno.
        var dibujado = host.mc.renderFrame(0, nivel.blockEntities()).drawn;
        assertEquals(32, dibujado.entrySet().stream()
                .filter(e -> e.getKey().texture().m_135815_().equals("textures/block/estandarte_elfo.png"))
                .mapToInt(e -> e.getValue()).sum());

        // Sin el muro, el de pared cae; sin el bloque de abajo, el de pie también. Cada uno suelta su estandarte.
        nivel.m_7731_(muro, Host.block("air").m_49966_(), 3);
        // Flag 3 notifies neighbours, which is what lets the hanging banner react to the lost
        // wall.
        assertTrue(nivel.m_8055_(colgado).m_60795_());
        nivel.m_7731_(host.lastSupport, Host.block("air").m_49966_(), 3);
        assertTrue(nivel.m_8055_(host.lastPlaced).m_60795_());
        // Each fall drops exactly one banner item, in the order the supports were removed.
        assertEquals("[1 paorazas:estandarte_elfo, 1 paorazas:estandarte_elfo]", nivel.dropped.toString());
    }
}
