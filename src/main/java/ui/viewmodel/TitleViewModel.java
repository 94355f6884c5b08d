/*
 * View model exposing observable title text and a visibility value for a title view. Visibility
 * starts at 8, the platform's View.GONE, so the view is hidden at first.
 */
package ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.core.base.BaseViewModel;

public final class TitleViewModel extends BaseViewModel
{
    public final MutableLiveData<CharSequence> title;
    public final MutableLiveData<Integer> visibility;
    
    public TitleViewModel() {
        new MutableLiveData<>();
        this.title = new MutableLiveData<>();
        final Integer hidden = Integer.valueOf(8);
        this.visibility = new MutableLiveData<>(hidden);
        new MutableLiveData<>(hidden);
    }
}
