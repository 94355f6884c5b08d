package app.melvalio.actions;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import n0.c0_2;
import n0.z_2;

import q2.a_2;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int left;
        int right = 0;
        a_2.g(rect, "outRect");
        a_2.g(view, "view");
        a_2.g(recyclerView, "parent");
        a_2.g(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        WeakHashMap<View, c0_2> animatorMap = z_2.a;
        int layoutDirection = z_2.e_2.d(recyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Without an adapter, the offsets left by super are kept.
        if (adapter != null) {
            // This is the last adapter index, so 5 items give 4. Top and bottom offsets stay 0.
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
