package app.search

import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.inshow.home.ui.search.SearchViewModel
import java.util.Collections

internal suspend fun loadHistory(model: SearchViewModel) {
    // 加载所有的历史记录
    val history: ArrayList<String> = model.repository.loadHistory()
    // 倒序
    Collections.reverse(history)
    // postValue is used, so this may run off the main thread. The history list shows keyword entities.
    model.mutableHistory.postValue(history.map { KeywordsEntity(keyword = it) })
}
