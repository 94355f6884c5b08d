/*
 * Kotlin-style one-argument function called with a keyword chip's data binding; it sets the
 * captured keyword entity and the adapter's action listener on that chip.
 */
package cell;

import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.data.entity.KeywordsEntity;
import com.obsavel.inshow.home.ui.adapter.SearchKeywordsAdapter;

import app.databinding.KeywordItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds one search keyword chip: the keyword and the adapter's action listener.
 */
public final class SearchKeywordCell extends Lambda<Unit> implements Function1<ViewDataBinding, Unit> {
    public final KeywordsEntity item;
    public final SearchKeywordsAdapter adapter;

    public SearchKeywordCell(KeywordsEntity item, SearchKeywordsAdapter adapter) {
        super(1);
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(ViewDataBinding binding) {
        KeywordItemBinding keywordBinding = (KeywordItemBinding) binding;
        keywordBinding.setKeyword(item);
        // The listener is read from the adapter when invoke runs, so whatever listener the adapter
        // holds at bind time is the one the chip gets.
        keywordBinding.setListener(adapter.actionListener);
        return Unit.INSTANCE;
    }
}
