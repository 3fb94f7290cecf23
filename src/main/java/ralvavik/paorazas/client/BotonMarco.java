package ralvavik.paorazas.client;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Botón con marco, tinte por estado y texto centrado.
 *
 * <p>El texto se dibuja con {@code m_280138_}: se centra en la caja y, si es más largo
 * que ella, se desplaza (scroll) en vez de cortarse.
 */
public class BotonMarco extends Button {
  private static final int TINTE_NORMAL = 0xA8A8A8;
  private static final int TINTE_ENCIMA = 0xFFFFFF;
  private static final int TINTE_APAGADO = 0x5A5A5A;

  /** Marca del seleccionado: tilde (✔). */
  public static final String TILDE = "✔";

  private final BooleanSupplier elegido;
  /** Sangría izquierda (px) del texto. */
  private int sangria = 0;
  /** Marca centrada en vez del nombre. Null = dibuja el nombre. */
  private String marca;

  public BotonMarco(int x, int y, int ancho, int alto, Component texto, Button.OnPress alApretar,
      BooleanSupplier elegido) {
    // The selection supplier may be null; such a button is never drawn as selected.
    super(x, y, ancho, alto, texto, alApretar, f_252438_);
    this.elegido = elegido;
  }

  public BotonMarco(int x, int y, int ancho, int alto, Component texto, Button.OnPress alApretar) {
    this(x, y, ancho, alto, texto, alApretar, null);
  }

  /** Mete sangría izquierda al texto. */
  public BotonMarco conSangria(int px) {
    this.sangria = px;
    return this;
  }

  /** Marca que se dibuja centrada, en lugar del texto, cuando está elegido. */
  public BotonMarco conMarca(String marca) {
    this.marca = marca;
    return this;
  }

  @Override
  protected void m_87963_(GuiGraphics g, int mx, int my, float parcial) {
    boolean marcado = elegido != null && elegido.getAsBoolean();
    // Being inactive wins over selected and hover, so a disabled selected button still gets the
    // dark tint.
    int tinte = !this.f_93623_ ? TINTE_APAGADO
        : (marcado || this.m_198029_()) ? TINTE_ENCIMA : TINTE_NORMAL;

    Marcos.mision(g, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(), marcado,
        tinte);

    // Con marca no se dibuja el texto: solo la marca centrada, y únicamente si está elegido.
    if (this.marca != null) {
      if (marcado) {
        // Treats the mark as 8 px tall: with a height of 20 it starts 6 px below the top.
        g.m_280137_(Minecraft.m_91087_().f_91062_, this.marca, this.m_252754_() + this.m_5711_() / 2,
            this.m_252907_() + (this.m_93694_() - 8) / 2, 0xFFFFFFFF);
      }
      // Returning here keeps the name from being drawn under the mark, even when the button is not
      // selected.
      return;
    }

    // Texto centrado entre los márgenes (con la sangría a la izquierda); si no cabe, se desplaza.
    m_280138_(g, Minecraft.m_91087_().f_91062_, this.m_6035_(),
        this.m_252754_() + this.sangria + 4, this.m_252907_(),
        this.m_252754_() + this.m_5711_() - 4, this.m_252907_() + this.m_93694_(),
        this.f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);

  }
}
