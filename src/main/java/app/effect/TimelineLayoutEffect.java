/*
 * Assigns pan and zoom motion to every transition on a timeline. Transitions are visited in
 * start-time order, and each one gets six values bound through applyParams: start x, y and zoom,
 * then a per-unit-time rate for each. A motion either continues the previous one, advanced by the
 * previous node's duration, or starts fresh from buildTransform. Its rates come from the layout
 * mode's row for the running video count, and its length covers the span found by neighborSpan.
 * Nodes whose inputs are images are also pointed at this effect.
 */
package app.effect;

import fx.EffectTimeline;
import fx.Node;
import fx.MediaPin;
import fx.MediaPool;
import fx.MediaType;
import fx.TextureRenderer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class TimelineLayoutEffect extends ZoomPanEffect {

    /**
     * Orders samples by ascending start time, using Float.compareTo.
     */
    public class SampleTimeComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            Sample sa = (Sample) a;
            Sample sb = (Sample) b;
            Float va = Float.valueOf(sa.time);
            Float vb = Float.valueOf(sb.time);

            return va.compareTo(vb);

        }
    }

    @Override
    public boolean layoutItems(EffectTimeline tl, MediaPool pool, int layoutMode) {
        EffectTimeline timeline = tl;

        int len = 0;
        // If the transition list cannot be read, len stays 0, nothing is laid out and true is
        // still returned.
        try {
            len = timeline.transitions.size();
        } catch (Exception ex) {
            ex.printStackTrace();
            len = 0;
        }

        int videoCount = 0;


        Vector<Sample> samples = new Vector<Sample>();
        for (int idx = 0; idx < len; ++idx) {
            Node node = timeline.getTransition(idx);

            Sample t1 = new Sample(node.startTime, idx);
            samples.add(t1);
        }
        Collections.sort(samples, new SampleTimeComparator());


        // 1 marks that the last node visited had no inputs; starting at 1 makes the first
        // input-less node get a fresh motion.
        int lastPI = 1;

        float[] p1 = {0, 0, 0,   0, 0, 0};
        float prevDuration = 0;

        for (int si = 0; si < len; ++si) {

            Sample sa = samples.get(si);
            Node node = timeline.getTransition(sa.index);

            TextureRenderer gfxInput1 = node.inputs[0];
            TextureRenderer gfxInput2 = node.inputs[1];
            MediaPin in1 = pool.findPinByRenderer(gfxInput1);
            MediaPin in2 = pool.findPinByRenderer(gfxInput2);
            // Nodes with inputs get two bindings: slot 1 continues the previous motion, and slot
            // 11 starts a new one spanning this node and its neighbours, which the next node then
            // continues from.
            if (node.hasInputs()) {

                if (in1 != null && in1.type == MediaType.Image) {
                    node.setEndNode(0, this);
                }
                if (in2 != null && in2.type == MediaType.Image) {
                    node.setEndNode(1, this);
                }


                p1 = advancePosition(p1, prevDuration);
                applyParams(this, p1, node, 1);

                float scaleDur = neighborSpan(samples, timeline, si);
                float[] trans = buildTransform(scaleDur, videoCount, layoutMode);
                applyParams(this, trans, node, 11);
                p1 = trans.clone();

                lastPI = 0;
                prevDuration = (float) (node.endTime - node.startTime);
                ++videoCount;
            } else {
                if (in1 != null && in1.type == MediaType.Image) {
                    node.setEndNode(0, this);
                }

                // An input-less node starts a fresh motion only at the start or after another
                // input-less node; right after a node with inputs it continues that node's motion.
                if (1 == lastPI) {
                    float scaleDur = neighborSpan(samples, timeline, si);
                    float[] trans = buildTransform(scaleDur, videoCount, layoutMode);
                    applyParams(this, trans, node, 1);
                    p1 = trans.clone();
                    ++videoCount;
                } else {
                    p1 = advancePosition(p1, prevDuration);
                    applyParams(this, p1, node, 1);

                }

                lastPI = 1;
                prevDuration = (float) (node.endTime - node.startTime);

            }
        }
        return true;
    }

    /**
     * Adds up durations starting at center. The next node is added unless neither it nor center
     * has inputs. The node after that is added only when both center and that node have inputs.
     * For durations 2, 3, 4 where center and the third node have inputs, the result is 9; when
     * center lacks inputs and the next node has them, it is 5.
     */
    public final float neighborSpan(Vector<Sample> samples, EffectTimeline timeline, int center) {
        int sampleCount = samples.size();
        int start = center;
        int last = start + 1;
        int next = last + 1;
        if (last >= sampleCount) {
            last = -1;
        }
        if (next >= sampleCount) {
            next = -1;
        }
        Sample a = samples.get(start);
        Node anode = timeline.getTransition(a.index);
        boolean ai = anode.hasInputs();
        float asteps = (float) (anode.endTime - anode.startTime);

        float sum = asteps;
        if (last < 0)
            return sum;
        a = samples.get(last);
        anode = timeline.getTransition(a.index);
        boolean bi = anode.hasInputs();
        if (!ai && !bi)
            return sum;
        sum = sum + (float) (anode.endTime - anode.startTime);
        if (!ai && bi) {
            return sum;
        }
        if (next < 0) {
            return sum;
        }
        a = samples.get(next);
        anode = timeline.getTransition(a.index);
        boolean ci = anode.hasInputs();
        if (!ci) {
            return sum;
        }
        sum = sum + (float) (anode.endTime - anode.startTime);
        return sum;
    }

    public float[] buildTransform(float duration, int videoIndex, int layoutMode) {
        // sampleOffset is set before sampleOffsets reads it, so in modes that use it the zoom
        // change over the span comes to 0.16. For duration 4 the rate is 0.04 and the start zoom
        // is 1 + 0.04*4 = 1.16, so a -0.04 row zooms back to 1.0 by the end.
        sampleOffset = (0.04f / 0.25f) / duration;
        float[][] sampleOffsets = sampleOffsets(layoutMode);
        // videoIndex wraps over the rows, so with four rows the fifth video reuses the first row's
        // rates.
        float[] off = sampleOffsets[videoIndex % sampleOffsets.length];
        float[] trans = new float[6];
        trans[0] = 0;
        trans[1] = 0;
        float base = 1;

        // The start zoom grows by the distance that all three rates cover over the span; in mode 3
        // with duration 5 it is 1 + 0.06*5 = 1.3.
        trans[2] = base + Math.abs(off[0]) * duration;
        trans[2] = trans[2] + Math.abs(off[1]) * duration;
        trans[2] = trans[2] + Math.abs(off[2]) * duration;

        trans[3] = off[0];
        trans[4] = off[1];
        trans[5] = off[2];
        return trans;

    }
}
