/*
 * Inflates the studio layout and fills one typed field per view the studio uses, so callers reach
 * the list, the selection bar, the points labels and the detail viewer without their own lookups.
 * inflate builds the detached tree and hands its root to the private constructor, which performs
 * every lookup once. The fields are final and never change afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

/** View binding of QuickArt's layout/activity_native_studio, made from the views the studio uses. */
public final class ActivityNativeStudioBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * panel and header are read from the ids studioPanel and studioHeader; each other field shares
     * its id's name.
     */
    public final LinearLayout panel;
    public final LinearLayout header;
    public final RecyclerView studioList;
    public final TextView studioEmpty;
    public final LinearLayout studioSelectionBar;
    public final TextView studioSelectionCancel;
    public final TextView studioBatchDelete;
    public final TextView studioBack;
    public final TextView tvStudioVipTitle;
    public final ImageView ivStudioVipPoint;
    public final TextView tvStudioVipPoint;
    public final TextView tvStudioHint;
    public final TextView tvStudioFloatingPoints;
    public final TextView tvStudioFloatingPointsText;
    public final ImageView ivStudioFloatingVip;
    public final FrameLayout studioDetail;
    public final ImageView studioDetailImage;
    public final TextView studioDetailIndex;
    public final TextView studioDetailClose;
    public final TextView studioDetailPrev;
    public final TextView studioDetailNext;

    /**
     * Each lookup is findViewById on the root, which returns null when the layout has no such id.
     * Nothing checks the result, so a missing view is left null here and fails only where a caller
     * first uses it.
     */
    private ActivityNativeStudioBinding(FrameLayout root) {
        rootView = root;
        panel = root.findViewById(R.id.studioPanel);
        header = root.findViewById(R.id.studioHeader);
        studioList = root.findViewById(R.id.studioList);
        studioEmpty = root.findViewById(R.id.studioEmpty);
        studioSelectionBar = root.findViewById(R.id.studioSelectionBar);
        studioSelectionCancel = root.findViewById(R.id.studioSelectionCancel);
        studioBatchDelete = root.findViewById(R.id.studioBatchDelete);
        studioBack = root.findViewById(R.id.studioBack);
        tvStudioVipTitle = root.findViewById(R.id.tvStudioVipTitle);
        ivStudioVipPoint = root.findViewById(R.id.ivStudioVipPoint);
        tvStudioVipPoint = root.findViewById(R.id.tvStudioVipPoint);
        tvStudioHint = root.findViewById(R.id.tvStudioHint);
        tvStudioFloatingPoints = root.findViewById(R.id.tvStudioFloatingPoints);
        tvStudioFloatingPointsText = root.findViewById(R.id.tvStudioFloatingPointsText);
        ivStudioFloatingVip = root.findViewById(R.id.ivStudioFloatingVip);
        studioDetail = root.findViewById(R.id.studioDetail);
        studioDetailImage = root.findViewById(R.id.studioDetailImage);
        studioDetailIndex = root.findViewById(R.id.studioDetailIndex);
        studioDetailClose = root.findViewById(R.id.studioDetailClose);
        studioDetailPrev = root.findViewById(R.id.studioDetailPrev);
        studioDetailNext = root.findViewById(R.id.studioDetailNext);
    }

    public static ActivityNativeStudioBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the returned root, and the root's
        // layout parameters apply only once it has a parent.
        View root = inflater.inflate(R.layout.activity_native_studio, null, false);
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new ActivityNativeStudioBinding((FrameLayout) root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
