/*
 * Renders one frame of a slot-based effect into a given output target. For each RenderSlot whose
 * slot covers the time, an optional TimelineEffect filter draws the slot's frame into an offscreen
 * target. The resulting texture id is then recorded in the SceneLayer under the slot number, and
 * the layer finally draws the whole scene into the output. Array indexes picked for filters are
 * tracked in usedTargets for the current frame only.
 */
package app.effect2;

import android.opengl.GLES30;

import fx.RenderState;
import fx.RenderTarget;
import fx.TextureRenderer;
import fx.TimelineEffect;
import fx.GlViewport;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FxRenderer {
    public final SceneLayer layer;
    public final FxConfig config;
    public final ArrayList<RenderSlot> slots;
    public final ArrayList<Integer> usedTargets;
    public final ArrayList<TextureRenderer> filters;
    public final Lazy targetPool;

    public FxRenderer(SceneLayer sceneLayer, FxConfig fxConfig) {
        this.layer = sceneLayer;
        this.config = fxConfig;
        this.slots = new ArrayList<>();
        this.usedTargets = new ArrayList<>();
        this.filters = new ArrayList<>();
        this.targetPool = LazyKt.lazy(ListFactory.INSTANCE);
    }

    public final ArrayList<RenderTarget> getTargetPool() {
        return (ArrayList) this.targetPool.getValue();
    }

    /**
     * Time f is in seconds, as SlotConfig.containsTime expects. i counts filters applied so far in
     * this frame across all slots, and it selects the target for the next filter.
     */
    public final void render(float f, RenderState renderState, RenderTarget renderTarget, RenderTarget[] renderTargets) {
        Intrinsics.checkNotNullParameter(renderTarget, "renderTarget");
        // Cleared on each call, so array indexes are reserved only within one frame.
        this.usedTargets.clear();
        int i = 0;
        for (RenderSlot renderSlot : this.slots) {
            SlotConfig slotConfig = renderSlot.slotConfig;
            if (slotConfig.containsTime(f)) {
                TextureRenderer textureRenderer = renderSlot.frame;
                TimelineEffect timelineEffect = renderSlot.filter;
                if (timelineEffect != null) {
                    RenderTarget renderTarget2;
                    int i2 = i + 1;
                    // the first five filters share the given targets, later ones use the lazily grown pool
                    if (i2 < 6) {
                        // Filters one to four start at their own number as index and filter five
                        // wraps to 0, so renderTargets must hold at least five entries.
                        int length = i2 % 5;
                        RenderTarget renderTarget3 = renderTargets[length];
                        int steps = 0;
                        // Skips the output target and any index already taken this frame, wrapping
                        // by the array length. After a full wrap, any target other than the output
                        // is accepted.
                        while (Intrinsics.areEqual(renderTarget3, renderTarget) || this.usedTargets.contains(Integer.valueOf(length))) {
                            length++;
                            length %= renderTargets.length;
                            renderTarget3 = renderTargets[length];
                            if (++steps > renderTargets.length && !Intrinsics.areEqual(renderTarget3, renderTarget)) {
                                break;
                            }
                        }
                        renderTarget2 = renderTarget3;
                        this.usedTargets.add(Integer.valueOf(length));
                    } else if (getTargetPool().size() >= i2 - 5) {
                        renderTarget2 = getTargetPool().get(i2 - 6);
                    } else {
                        // A new target is sized to the current viewport and its buffers are
                        // allocated before it joins the pool.
                        RenderTarget renderTarget4 = new RenderTarget();
                        renderTarget4.setSize(GlViewport.width, GlViewport.height);
                        renderTarget4.allocateBuffers(renderTarget4.textureWidth, renderTarget4.textureHeight);
                        getTargetPool().add(renderTarget4);
                        renderTarget2 = renderTarget4;
                    }
                    Intrinsics.checkNotNull(renderTarget2);
                    RenderTarget renderTarget5 = renderTarget2;
                    i += 1;
                    renderTarget5.setSize(GlViewport.width, GlViewport.height);
                    renderTarget5.bind(false);
                    GLES30.glClear(16640);
                    timelineEffect.currentTime = f;
                    // The filter reads the slot's frame as layer 0. Its output texture then
                    // replaces that frame as what the scene layer receives.
                    timelineEffect.setLayer(0, textureRenderer);
                    timelineEffect.onFrame(f, renderState);
                    renderTarget5.restoreViewport();
                    textureRenderer = renderTarget5.getOutputTexture();
                    Intrinsics.checkNotNullExpressionValue(textureRenderer, "filterTarget.frame");
                }
                SceneLayer sceneLayer = this.layer;
                int slotNum = slotConfig.slotNum;
                int textureId = textureRenderer.getTextureId();
                // A known slot only has its texture id updated. A new slot gets bufferId -1, so
                // SceneLayer.update creates its native bitmap on the first draw.
                if (sceneLayer.frames.containsKey(slotNum)) {
                    SceneLayer.FrameSlot frameSlot = sceneLayer.frames.get(slotNum);
                    Intrinsics.checkNotNull(frameSlot);
                    if (frameSlot.textureId != textureId) {
                        frameSlot.textureId = textureId;
                    }
                } else {
                    SceneLayer.FrameSlot frameSlot = new SceneLayer.FrameSlot();
                    frameSlot.bufferId = -1;
                    frameSlot.textureId = textureId;
                    sceneLayer.frames.put(slotNum, frameSlot);
                }
            }
        }
        renderTarget.bind(false);
        this.layer.update(f);
        renderTarget.restoreViewport();
    }

    /**
     * Pairs a slot's source frame with its timing and an optional filter. When filter is null,
     * render passes the frame straight to the layer.
     */
    public static final class RenderSlot {
        public TextureRenderer frame;
        public SlotConfig slotConfig;
        public TimelineEffect filter;

        public RenderSlot(TextureRenderer textureRenderer, SlotConfig slotConfig) {
            this.frame = textureRenderer;
            this.slotConfig = slotConfig;
        }
    }

    /**
     * Supplies the empty list behind the lazy targetPool, so the pool list is created only once a
     * sixth filter is needed in a frame.
     */
    public static final class ListFactory extends Lambda implements Function0 {
        public static final ListFactory INSTANCE = new ListFactory();

        @Override
        public Object invoke() {
            return new ArrayList<>();
        }

        public ListFactory() {
            super(0);
        }
    }
}
