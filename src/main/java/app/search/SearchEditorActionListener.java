/*
 * Handles the keyboard's search action. When the input holds non-blank text, it clears focus and
 * hides the keyboard. It then launches an IO coroutine on the view model, which runs
 * searchKeywordCoroutine with a new KeywordsEntity built from the text.
 */
package app.search;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.databinding.SearchFragmentBinding;

import com.obsavel.framework.common.data.entity.KeywordsEntity;
import com.obsavel.framework.core.ext.CoroutineExtKt;
import com.obsavel.inshow.home.ui.search.SearchActivity;
import com.obsavel.inshow.home.ui.search.SearchViewModel;

import kotlin.text.StringsKt;

import searchpage.SearchKeywordCoroutineKt;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchFragmentBinding binding;
    public final SearchActivity searchActivity;

    public SearchEditorActionListener(SearchFragmentBinding binding, SearchActivity searchActivity) {
        this.binding = binding;
        this.searchActivity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any other action falls through to false, so the text view applies its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Editable text = binding.inputSearch.getText();
            // Input that is null or only whitespace, such as three spaces, returns false and
            // starts no search.
            if (text != null && !StringsKt.isBlank(text)) {
                binding.inputSearch.clearFocus();
                searchActivity.hideKeyboard();
                SearchViewModel viewModel = searchActivity.getViewModel();
                // toString takes a snapshot of the text, so later edits to the field do not change
                // the submitted keyword.
                KeywordsEntity entity = new KeywordsEntity(0, text.toString());
                // Store the submitted keyword in the background, then show its results
                CoroutineExtKt.launchOnIO(viewModel, (scope, continuation) -> SearchKeywordCoroutineKt.searchKeywordCoroutine(viewModel, entity, continuation));
                // Returning true marks the search action as consumed.
                return true;
            }
        }
        return false;
    }

}
