package shader;

import material.BasicMaterial;
import material.MaskMaterial;
import material.MaterialBase;
import material.MatteMaterial;

/**
 * The shared materials a theme section draws with, one per material type. They build their GL
 * programs when the set is created, so it must be created on the GL thread.
 */
public class ShaderSet {
    public final MaterialBase maskMaterial = new MaskMaterial();
    /** Multiply blend. */
    public final MaterialBase tintMaterial = new BasicMaterial(1);
    /** Additive blend. */
    public final MaterialBase blurMaterial = new BasicMaterial(0);
    public final MaterialBase colorMaterial = new BasicMaterial(2);
    public final MaterialBase matteMaterial = new MatteMaterial();
}
