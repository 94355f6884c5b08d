/*
 * Confirm-button callback for deleting a saved face. It removes the face from the face preference
 * store, reloads the adapter from the store, closes the dialog and refreshes the pressed row.
 */
package creator.material;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.mmkv.AIFacePref;
import com.obsavel.inshow.creator.ui.adapter.SavedFacesAdapter;

import kotlin.jvm.internal.Intrinsics;

import creator.binding.MaterialPreviewBaseBinding;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FaceDeleteConfirmLambda extends Lambda implements Function1 {
    public final String $item;
    public final SavedFacesAdapter $adapter;
    public final MaterialDialog $dialog;
    public final BaseDataBindingHolder<MaterialPreviewBaseBinding> $holder;

    @Override
    public final Object invoke(Object o) {
        MaterialDialog it = (MaterialDialog) o;
        Intrinsics.checkNotNullParameter(it, "it");
        AIFacePref faceCache = AIFacePref.INSTANCE;
        faceCache.removeFace($item);
        // Rebuilds the list from the store rather than dropping one entry, so the adapter shows
        // exactly what remains saved.
        $adapter.setList(faceCache.getAllFaces());
        $dialog.dismiss();
        // The holder position is read after the list reload, so the notified row is wherever the
        // holder sits at that moment.
        $adapter.notifyItemChanged($holder.getLayoutPosition());
        Object object = Unit.INSTANCE;
        return object;
    }

    public FaceDeleteConfirmLambda(String item,  SavedFacesAdapter adapter,  MaterialDialog dialog, BaseDataBindingHolder<MaterialPreviewBaseBinding> holder)    {
        super(1);
        this.$item = item;
        this.$adapter = adapter;
        this.$dialog = dialog;
        this.$holder = holder;
    }
}
