/*
 * Deletes every stored keyword, then posts an empty history list to observers.
 */
package app.search

import com.obsavel.inshow.home.ui.search.SearchViewModel

internal suspend fun deleteAllKeywords(model: SearchViewModel) {
    model.repository.deleteAllKeywords()
    model.mutableHistory.postValue(ArrayList())
}
