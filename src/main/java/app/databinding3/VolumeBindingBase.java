/*
 * Base binding for the volume panel that keeps the included bottom binding and the view model that
 * a subclass sets.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.obsavel.inshow.edit.ui.volume.VeVolumeViewModel;

public abstract class VolumeBindingBase extends ViewDataBinding {

    /**
     * Set once from the slot that mapBindings filled for the included layout; the subclass
     * forwards invalidation and the lifecycle owner through it.
     */
    public final TwoImageBindingBase bottomBinding;
    public VeVolumeViewModel viewModel;

    public VolumeBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , TwoImageBindingBase bottomBinding, LinearLayout layoutVolume
            , AppCompatSeekBar seekBarVolume) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBinding = bottomBinding;
    }
}
