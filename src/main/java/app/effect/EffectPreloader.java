/*
 * Creates two TextureRenderer objects in advance and keeps neither reference.
 */
package app.effect;

import fx.TextureRenderer;

public final class EffectPreloader {

    public static void warmUp() {
        // 提前创建两个 TextureRenderer 实例。
        new TextureRenderer();
        new TextureRenderer();
    }
}
