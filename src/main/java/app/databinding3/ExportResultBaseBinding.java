/*
 * Holds typed references to the export-result screen's views so that a generated subclass can fill
 * them from the inflated layout and callers can reach them directly. The constructor passes the
 * binding component, root and observed-field count up to ViewDataBinding and keeps six of the
 * views it is handed as final fields. The toolbar is itself a nested binding rather than a plain
 * view.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding;

public abstract class ExportResultBaseBinding extends ViewDataBinding {
    public final FrameLayout contentFrame;
    public final CardView cardContainer;
    public final CommonLayoutTransparentToolbarBinding toolbarBinding;
    public final LinearLayout bottomLayout;
    public final MotionLayout motionLayout;
    public final RecyclerView recyclerView;

    /**
     * Subclasses supply the views in the order listed here. The parameter names, not the field
     * names, say which layout view each one is: bottomLayout holds the layoutPlay row, and
     * contentFrame holds the frameLayout argument.
     */
    public ExportResultBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guidelineBottom, Guideline guidelineTop, LinearLayout layoutBottom, FrameLayout frameLayout, CardView cardView, CommonLayoutTransparentToolbarBinding commonLayoutTransparentToolbarBinding, LinearLayout layoutPlay, MotionLayout motionLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = frameLayout;
        this.cardContainer = cardView;
        this.toolbarBinding = commonLayoutTransparentToolbarBinding;
        this.bottomLayout = layoutPlay;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
    }
}
