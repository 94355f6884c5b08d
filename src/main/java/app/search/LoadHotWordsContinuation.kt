/*
 * Loads hot keywords and posts at most the first five to mutableKeywords; a failed, null or empty
 * result posts nothing.
 */
package app.search

import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.framework.common.data.source.remote.isSuccessful
import com.obsavel.inshow.home.ui.search.SearchViewModel

internal suspend fun loadHotWords(model: SearchViewModel) {
    val result = model.repository.loadHotWords()
    if (result.isSuccessful()) {
        // 只显示前5个关键字
        val keywords = result.keywords
        if (null != keywords && keywords.isNotEmpty()) {
            val listData: List<KeywordsEntity> =
                keywords.subList(0, if (keywords.size < 5) keywords.size else 5)
            model.mutableKeywords.postValue(listData)
        }
    }
}
