/*
 * Binds one material detail page. It passes the material, listener and position to the binding,
 * then sets the visibility of the loading GIF, privilege icon, hot/new tips badge, saved-face list
 * and face tips from adapter and material state. The saved-face list reuses the adapter's shared
 * SavedFacesAdapter, so every page shows the same faces.
 */
package creator.material;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.glide.GlideApp;
import com.obsavel.inshow.creator.ui.adapter.MaterialListAdapter;
import com.obsavel.lib_ad.R;
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle;

import kotlin.jvm.internal.Intrinsics;

import creator.binding.MaterialDetailBaseBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class MaterialListBindingLambda extends Lambda implements Function1 {
    public final MaterialEntity $entity;
    public final BaseDataBindingHolder<MaterialDetailBaseBinding> $holder;
    public final MaterialListAdapter this_run;

    @Override
    public final Object invoke(Object o) {
        MaterialDetailBaseBinding $this$executeBinding = (MaterialDetailBaseBinding) o;
        Intrinsics.checkNotNullParameter($this$executeBinding, "$this$executeBinding");
        $this$executeBinding.setMaterial($entity);
        $this$executeBinding.setListener(this_run.clickListener);
        $this$executeBinding.setPosition($holder.getLayoutPosition());
        // The loading GIF is loaded on every bind; the next lines decide whether it is visible.
        GlideApp.with($this$executeBinding.loadingImage).asGif().load(Integer.valueOf(R.drawable.bg_detail_loading)).into($this$executeBinding.loadingImage);
        View loadingImage = $this$executeBinding.loadingImage;
        Intrinsics.checkNotNullExpressionValue(loadingImage,"loadingImage");
        // The loading indicator shows only on the selected page and only while preloading is
        // enabled; for example, selectedPosition 3 with preload off hides it even on row 3.
        boolean shouldLoadGif = this_run.selectedPosition == $holder.getLayoutPosition() && this_run.isPreloadEnabled;
        loadingImage.setVisibility(shouldLoadGif ? View.VISIBLE : View.GONE);
       // The privilege icon needs all three conditions: a successful video privilege ad, the
       // material's privilege flag, and a material that is not an AI face one.
       boolean showPrivilege = ProPrivilegeAdHandle.INSTANCE.isVideoPrivilegeAdSuccess() && $entity.isShowPrivilege() && !$entity.isAiFace();
       View playStateIcon = $this$executeBinding.videoPlayState;
       Intrinsics.checkNotNullExpressionValue(playStateIcon, "videoPlayState");
      playStateIcon.setVisibility(showPrivilege ? View.VISIBLE : View.GONE);
        View previewImage = $this$executeBinding.materialTips;
        Intrinsics.checkNotNullExpressionValue(previewImage,"materialTips");
        // The badge hides only when neither flag is 1; isHot 1 with isNew null keeps it visible.
        boolean hideTips = !isFlagSet($entity.isHot()) && !isFlagSet($entity.isNew());
        previewImage.setVisibility(hideTips ? View.GONE : View.VISIBLE);
        Number image = $entity.getTipsResId();
        // A null resource id leaves the badge image unchanged.
        if (image != null) {
            int it = ((Number)image).intValue();
            $this$executeBinding.materialTips.setImageResource(it);
        }

        RecyclerView savedFacesList = $this$executeBinding.listSavedFaces;
        MaterialListAdapter adapter = this_run;
         // Orientation 0 is horizontal, non-reversed.
         savedFacesList.setLayoutManager(new LinearLayoutManager(savedFacesList.getContext(), 0, false));
         savedFacesList.setAdapter(adapter.savedFacesAdapter);

         // Exactly one of the saved-face list and the face tips shows: empty data hides the list
         // and shows the tips, otherwise the reverse.
         boolean isEmpty = this_run.savedFacesAdapter.getData().isEmpty();
         View listSavedFaces = $this$executeBinding.listSavedFaces;
         Intrinsics.checkNotNullExpressionValue(listSavedFaces,"listSavedFaces");
         listSavedFaces.setVisibility(isEmpty ?View.GONE: View.VISIBLE);
         View faceTips = $this$executeBinding.faceTips;
         Intrinsics.checkNotNullExpressionValue(faceTips, "faceTips");
         faceTips.setVisibility(isEmpty ?View.VISIBLE: View.GONE);

        Object object = Unit.INSTANCE;
        return object;
    }

    // A hot or new flag counts as set only when it equals 1.
    private static boolean isFlagSet(Integer flag) {
        return flag != null && flag.intValue() == 1;
    }

    public MaterialListBindingLambda(MaterialEntity entity, MaterialListAdapter adapter, BaseDataBindingHolder<MaterialDetailBaseBinding> holder)    {
        super(1);
        this.$entity = entity;
        this.this_run = adapter;
        this.$holder = holder;
    }
}
