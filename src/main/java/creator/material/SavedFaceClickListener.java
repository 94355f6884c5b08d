/*
 * Handles taps and long presses on saved-face rows. A tap moves the adapter's selected index to
 * this row. A long press opens a confirmation dialog whose buttons either delete the face through
 * FaceDeleteConfirmLambda or close the dialog through DialogCancelLambda.
 */
package creator.material;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.inshow.creator.ui.adapter.SavedFacesAdapter;
import com.obsavel.lib_ad.R;

import kotlin.jvm.internal.Intrinsics;

import creator.binding.MaterialPreviewBaseBinding;

import com.afollestad.materialdialogs.MaterialDialog;

public final class SavedFaceClickListener implements FaceActionListener {
    public final SavedFacesAdapter $adapter;
    public final BaseDataBindingHolder<MaterialPreviewBaseBinding> $holder;

    @Override
    public void onItemClick(String item) {
        Intrinsics.checkNotNullParameter(item, "item");
        SavedFacesAdapter adapter = this.$adapter;
        // Both the old and new rows are refreshed so the old cover hides and the new one shows;
        // tapping the selected row again notifies it twice.
        int position = this.$holder.getLayoutPosition();
        int previous = adapter.selectedIndex;
        adapter.selectedIndex = position;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
    }

    @Override
    public boolean onFaceLongClick(final String item) {
        Intrinsics.checkNotNullParameter(item, "item");
        BaseQuickAdapter adapter = this.$adapter;
        final Context context = adapter.getContext();
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.message(R.string.face_delete_prompt, null, null);
        // The same dialog is captured by both button callbacks so each can dismiss it.
        dialog.positiveButton(R.string.confirm, null, new FaceDeleteConfirmLambda(item, this.$adapter, dialog, this.$holder));
        dialog.negativeButton(R.string.cancel, null, new DialogCancelLambda(dialog));
        dialog.show();
        // Returning true marks the long press as handled.
        return true;
    }

    public SavedFaceClickListener(SavedFacesAdapter adapter, BaseDataBindingHolder<MaterialPreviewBaseBinding> holder) {
        super();
        this.$adapter = adapter;
        this.$holder = holder;
    }
}
