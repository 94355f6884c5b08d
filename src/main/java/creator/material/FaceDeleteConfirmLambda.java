package creator.material;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.mmkv.AIFacePref;
import com.obsavel.inshow.creator.ui.adapter.SavedFacesAdapter;

import checks.NullChecks;

import creator.binding.MaterialPreviewBaseBinding;

import dialogs.ThemedBottomDialog;

import functions.SingleArgFunction;

import lambdas.BaseLambda;

import results.NoValue;

/**
 * Confirm action of the delete dialog. It removes the face from AIFacePref, reloads the adapter
 * and closes the dialog.
 */
public final class FaceDeleteConfirmLambda extends BaseLambda implements SingleArgFunction {
    public final String $item;
    public final SavedFacesAdapter $adapter;
    public final ThemedBottomDialog $dialog;
    public final BaseDataBindingHolder<MaterialPreviewBaseBinding> $holder;

    @Override
    public final Object invoke(Object o) {
        ThemedBottomDialog it = (ThemedBottomDialog) o;
        NullChecks.checkParameter(it, "it");
        AIFacePref faceCache = AIFacePref.INSTANCE;
        faceCache.removeFace($item);
        // The adapter list is rebuilt from the stored faces after removal, so it shows exactly
        // what remains stored.
        $adapter.setList(faceCache.getAllFaces());
        $dialog.dismiss();
        // The position is read from the holder after setList.
        $adapter.notifyItemChanged($holder.getLayoutPosition());
        Object object = NoValue.INSTANCE;
        return object;
    }

    public FaceDeleteConfirmLambda(String item,  SavedFacesAdapter adapter,  ThemedBottomDialog dialog, BaseDataBindingHolder<MaterialPreviewBaseBinding> holder)    {
        super(1);
        this.$item = item;
        this.$adapter = adapter;
        this.$dialog = dialog;
        this.$holder = holder;
    }
}
