/*
 * Binds one saved-face row. It sets the face string as the cover URL, attaches a click listener
 * tied to this row's holder, shows the cover only for the selected row, and loads the face as a
 * circle-cropped image into the action button.
 */
package creator.material;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.glide.GlideApp;
import com.obsavel.inshow.creator.ui.adapter.SavedFacesAdapter;

import kotlin.jvm.internal.Intrinsics;

import creator.binding.MaterialPreviewBaseBinding;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FaceItemBindingLambda extends Lambda implements Function1 {
    public final String $item;
    public final SavedFacesAdapter this_run;
    public final BaseDataBindingHolder<MaterialPreviewBaseBinding> $holder;

    @Override
    public final Object invoke(Object o) {
        MaterialPreviewBaseBinding $this$executeBinding = (MaterialPreviewBaseBinding) o;
        Intrinsics.checkNotNullParameter($this$executeBinding, "$this$executeBinding");
        $this$executeBinding.setCoverUrl($item);
        // The listener reads the holder position when clicked, not at bind time, so it stays
        // correct after rows shift.
        $this$executeBinding.setListener(new SavedFaceClickListener(this_run, $holder));
        View imgCover = $this$executeBinding.imgCover;
        Intrinsics.checkNotNullExpressionValue(imgCover, "imgCover");
         // For example, with selectedIndex 2 only the row at layout position 2 shows its cover;
         // all others hide it.
         imgCover.setVisibility(this_run.selectedIndex == $holder.getLayoutPosition()  ? View.VISIBLE : View.GONE);
        AppCompatImageView imageView = $this$executeBinding.actionButton;
        // Glide loads the same string that was set as the cover URL.
        GlideApp.with(imageView).load($item).apply(RequestOptions.circleCropTransform()).into(imageView);

        Object object = Unit.INSTANCE;
        return object;
    }

    public FaceItemBindingLambda(String item,   SavedFacesAdapter adapter, BaseDataBindingHolder<MaterialPreviewBaseBinding> holder)    {
        super(1);
        this.$item = item;
        this.this_run = adapter;
        this.$holder = holder;
    }
}
