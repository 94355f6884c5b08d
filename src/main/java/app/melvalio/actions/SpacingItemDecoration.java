/*
 * Adds horizontal gaps of a fixed spacing between RecyclerView items. The sides are mirrored for
 * right-to-left layouts, and the last item gets a gap on both sides.
 */
package app.melvalio.actions;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int left;
        int right = 0;
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int layoutDirection = ViewCompat.getLayoutDirection(recyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter, the offsets stay as the superclass set them.
        if (adapter != null) {
            int itemCount = adapter.getItemCount() - 1;
            // the last item gets spacing on both sides, the others only on the trailing side
            if (layoutDirection == 1) {
                right = this.spacing;
                left = childAdapterPosition == itemCount ? this.spacing : 0;
            } else {
                left = this.spacing;
                right = childAdapterPosition == itemCount ? this.spacing : 0;
            }
            rect.set(left, 0, right, 0);
        }
    }
}
