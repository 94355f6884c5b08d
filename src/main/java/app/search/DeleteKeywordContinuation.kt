/*
 * Removes one keyword from storage without updating the history LiveData.
 */
package app.search

import com.obsavel.inshow.home.ui.search.SearchViewModel

internal suspend fun deleteKeyword(model: SearchViewModel, keyword: String) {
    model.repository.deleteKeyword(keyword)
}
