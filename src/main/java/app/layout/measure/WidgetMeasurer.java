/*
 * Measures constraint widgets and lays out a container. measure copies a widget's behaviours and
 * dimensions into the single reused Measure object, passes it to a ConstraintLayout measurer, and
 * writes the measured width, height and baseline back onto the widget. layoutContainer sets a
 * container's size, raised to its minimum when needed, then runs a0 on the stored layout.
 * collectMatchConstraintWidgets refills the shared list with children that are MATCH_CONSTRAINT on
 * either axis. Each call to measure overwrites the one Measure instance, so its fields only hold
 * the latest widget's values.
 */
package app.layout.measure;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import v.g_2;
import v.h_2;

public class WidgetMeasurer {
    /**
     * Carries inputs (behaviours, dimensions, pass) to the measurer and carries its results (size,
     * baseline, solver flag) back.
     */
    public static class Measure {
        public g_2.a_2 horizontalBehavior;
        public g_2.a_2 verticalBehavior;
        public int horizontalDimension;
        public int verticalDimension;
        public int measuredWidth;
        public int measuredHeight;
        public boolean measuredHasBaseline;
        public int measuredBaseline;
        public boolean measuredNeedsSolverPass;
        public int layoutPass;
    }

    public interface Measurer {

    }

    /**
     * One instance shared by every measure call; each call overwrites all of its input fields.
     */
    public Measure measurer = new Measure();

    public final ArrayList<g_2> matchConstraintWidgets = new ArrayList<g_2>();

    public h_2 layout;

    /**
     * Measures a widget through the given measurer and applies the measured size and baseline to it.
     */
    public final boolean measure(Measurer measurer, g_2 widget, int pass) {
        this.measurer.horizontalBehavior = widget.q();
        this.measurer.verticalBehavior = widget.x();
        this.measurer.horizontalDimension = widget.y();
        this.measurer.verticalDimension = widget.p();
        this.measurer.measuredNeedsSolverPass = false;
        this.measurer.layoutPass = pass;
        boolean horizontalMatchConstraints = this.measurer.horizontalBehavior == g_2.a_2.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints = this.measurer.verticalBehavior == g_2.a_2.MATCH_CONSTRAINT;
        // A ratio only counts on an axis that is MATCH_CONSTRAINT and only when a0 is positive.
        boolean horizontalUseRatio =  horizontalMatchConstraints && widget.a0 > 0;
        boolean verticalUseRatio =  verticalMatchConstraints && widget.a0 > 0;
        // A ratio-driven dimension whose resolved default is 4 is handed to the measurer as fixed
        if (horizontalUseRatio && widget.t_3[0] == 4) {
            this.measurer.horizontalBehavior = g_2.a_2.FIXED;
        }
        if (verticalUseRatio && widget.t_3[1] == 4) {
            this.measurer.verticalBehavior = g_2.a_2.FIXED;
        }

        ((ConstraintLayout.b_2) measurer).b(widget, this.measurer);
        widget.X(this.measurer.measuredWidth);
        widget.S(this.measurer.measuredHeight);
        widget.G = this.measurer.measuredHasBaseline;
        widget.P(this.measurer.measuredBaseline);
        // The pass is reset to 0 after measuring, so a stale pass number is not carried into the
        // next call.
        this.measurer.layoutPass = 0;
        return this.measurer.measuredNeedsSolverPass;
    }

    // Sets the container size (not below its minimum size) and lays out the stored layout
    public final void layoutContainer(h_2 container, int optimizationLevel, int width, int height) {

        // The current j0 and k0 are saved here and restored through V and U once Y and Z are set.
        int prevWidth = container.j0;
        int prevHeight = container.k0;

        container.V(0);
        container.U(0);

        container.Y = width;
        // Example: if width is 80 and j0 holds 120 here, Y becomes 120.
        if (width < container.j0) {
            container.Y = container.j0;
        }

        container.Z = height;
        if (height < container.k0) {
            container.Z = container.k0;
        }

        container.V(prevWidth);
        container.U(prevHeight);

        // The optimization level is set on the stored layout, which need not be the container
        // parameter, before a0 runs.
        layout.Q0 = optimizationLevel;

        layout.a0();
    }

    public WidgetMeasurer(h_2 l) {
        layout = l;
    }

    public void collectMatchConstraintWidgets(h_2 constraintWidgetContainer) {
        // The list is cleared first, so it only ever holds children of the most recent container.
        matchConstraintWidgets.clear();
        final int childCount = constraintWidgetContainer.N0.size();
        for(int i = 0; i < childCount; i++)
        {   g_2 widget =constraintWidgetContainer.N0.get(i);

            g_2.a_2 horizontalBehavior =  widget.q();
            g_2.a_2 matchConstraint = g_2.a_2.MATCH_CONSTRAINT;
            if (horizontalBehavior == matchConstraint || widget.x() == matchConstraint) {
                matchConstraintWidgets.add(widget);
            }
        }
        constraintWidgetContainer.i0();
    }
}
