package ui.viewmodel;

import androidx.lifecycle.d0_2;

import com.obsavel.framework.core.base.BaseViewModel;

public final class TitleViewModel extends BaseViewModel
{
    public final d0_2<CharSequence> title;
    public final d0_2<Integer> visibility;
    
    public TitleViewModel() {
        new d0_2<>();
        this.title = new d0_2<>();
        // 8 equals View.GONE, so the visibility starts out hidden.
        final Integer hidden = Integer.valueOf(8);
        this.visibility = new d0_2<>(hidden);
        new d0_2<>(hidden);
    }
}
