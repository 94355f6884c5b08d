/*
 * Runs when deletion is confirmed in the studio dialog. It turns off the adapter's manage mode and
 * sends the selected entities to a background delete task on the view model. It removes the same
 * entities from the adapter's data at once, refreshes the list and menu, then dismisses the
 * dialog. Each read of the adapter is checked, and a null adapter raises
 * UninitializedPropertyAccessException.
 */
package app.studio2;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.framework.common.data.entity.StudioEntity;
import com.obsavel.framework.core.ext.CoroutineExtKt;
import com.obsavel.inshow.edit.ui.adapter.StudioAdapter;
import com.obsavel.inshow.edit.ui.studio.StudioActivity;
import com.obsavel.inshow.edit.ui.studio.StudioViewModel;

import java.util.List;
import java.util.Objects;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StudioRemoveSelectedAction extends Lambda implements Function1 {
    public final StudioActivity $studio;

    public StudioRemoveSelectedAction(StudioActivity activity) {
        super(1);
        this.$studio = activity;
    }

    // deletes the selected studio items and leaves the manage mode
    @Override
    public Object invoke(Object obj) {
        MaterialDialog dialog = (MaterialDialog) obj;
        // A null dialog throws before any state changes.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        StudioAdapter studioAdapter = this.$studio.adapter;
        if (studioAdapter != null) {
            // Leaves manage mode and refreshes first, so the rows redraw in normal mode before the
            // deletion.
            studioAdapter.manageMode = false;
            studioAdapter.notifyDataSetChanged();
            StudioViewModel viewModel = this.$studio.getViewModel();
            StudioAdapter studioAdapter2 = this.$studio.adapter;
            if (studioAdapter2 != null) {
                // The selected entities. This same list is given to the background delete task and
                // then used to remove items from the visible data.
                List<StudioEntity> studios = studioAdapter2.studios;
                // Throws NullPointerException if the activity has no view model.
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(studios, "studioEntityList");
                // The stored studios are deleted on the IO side by DeleteStudioListCoroutine. The lines
                // below update the visible list at once, without waiting for that task.
                CoroutineExtKt.launchOnIO(viewModel, (scope, continuation) -> new DeleteStudioListCoroutine(viewModel, studios).invokeSuspend(continuation));
                BaseQuickAdapter baseQuickAdapter = this.$studio.adapter;
                if (baseQuickAdapter != null) {
                    List<StudioEntity> data = baseQuickAdapter.getData();
                    StudioAdapter studioAdapter3 = this.$studio.adapter;
                    if (studioAdapter3 != null) {
                        // Removes every data element that equals one in the selection list. Items
                        // that are not in the data are ignored.
                        data.removeAll(studioAdapter3.studios);
                        RecyclerView.Adapter recyclerAdapter = this.$studio.adapter;
                        if (recyclerAdapter != null) {
                            recyclerAdapter.notifyDataSetChanged();
                            // Rebuilds the options menu so it reflects the changed list.
                            this.$studio.invalidateOptionsMenu();
                            dialog.dismiss();
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
