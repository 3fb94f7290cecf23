package ralvavik.paorazas.util;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * UUIDs deterministas para los modificadores de atributo.
 * <p>
 * Son ESTABLES entre reinicios: se derivan del prefijo, del origen y del id completo del
 * atributo (namespace y path), no solo de la parte después de ":".
 */
public final class Modifiers {

    public static final String NOMBRE = "paorazas";

    /**
     * @param prefijo identificador lógico del tipo de modificador.
     */
    public static UUID id(String prefijo, ResourceLocation origen, Attribute attribute) {
        // Every attribute missing from the registry maps to "unknown", so such attributes share
        // one UUID for a given prefix and origin.
        ResourceLocation attrId = ForgeRegistries.ATTRIBUTES.getKey(attribute);
        String attrPath = attrId == null ? "unknown" : attrId.m_135827_() + "/" + attrId.m_135815_();
        String clave = "paorazas:" + prefijo + "/" + origen.m_135827_() + "/" + origen.m_135815_() + "/" + attrPath;
        // A name-based UUID: the same key string always yields the same UUID, across restarts too.
        return UUID.nameUUIDFromBytes(clave.getBytes(StandardCharsets.UTF_8));
    }

    private Modifiers() {}
}
