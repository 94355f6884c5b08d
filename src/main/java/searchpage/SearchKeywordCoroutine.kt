package searchpage

import android.view.View
import app.data.MaterialRepository
import app.search.loadHistory
import app.search.searchMaterial
import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.inshow.home.ui.search.SearchViewModel

/**
 * A keyword (hot word or history entry) was picked: it is kept in the search history (the stored
 * source behind the repository), the result layer is shown and the keyword's materials are loaded
 * (by the keyword's id), then the history list is reloaded.
 */
suspend fun searchKeywordCoroutine(model: SearchViewModel, keyword: KeywordsEntity) {
    (model.repository as? MaterialRepository)?.remote?.let { local ->
        runCatching {
            // the history keeps a word once: its earlier row goes before it is stored again
            keyword.keyword?.let { local.deleteKeyword(it) }
            local.saveKeyword(keyword)
        }
    }
    model.mutableVisibility.postValue(View.VISIBLE)
    searchMaterial(model, keyword._id)
    loadHistory(model)
}
