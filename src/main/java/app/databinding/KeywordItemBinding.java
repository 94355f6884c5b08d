/*
 * Abstract data-binding base for one keyword list row: it holds the row's text view and two bound
 * variables, a keyword entity and a user-action listener, and leaves their setters to a subclass
 * that stores each value and schedules a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.data.entity.KeywordsEntity;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public abstract class KeywordItemBinding extends ViewDataBinding {

    public final RobotoMediumTextView keywordView;
    // variables
    public OnUserActionListener mListener;
    public KeywordsEntity mKeyword;

    public KeywordItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RobotoMediumTextView keywordView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keywordView = keywordView;
    }
    public abstract void setListener(OnUserActionListener Listener);
    public abstract void setKeyword(KeywordsEntity Keyword);
}
