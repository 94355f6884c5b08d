/*
 * Asks the repository for the remote cache code and sets the view model's resultEvent: false when
 * the call fails, and true only when the remote subscribe-config code exists and is greater than
 * the code stored in SkuIdsPref. The result arrives through the subscribed callback, not as a
 * return value.
 */
package app.startpage.version

import app.remote2.CacheCodeResponse
import com.obsavel.framework.common.data.source.remote.BaseRequest
import com.obsavel.framework.common.mmkv.SkuIdsPref
import com.obsavel.framework.common.net.SimpleHttpResultCallback
import com.obsavel.framework.common.net.callRemoteLiveDataAsync
import com.obsavel.framework.common.net.subscribe
import com.obsavel.inshow.startpage.ui.MainViewModel

class CompareVersionCoroutine(private val viewModel: MainViewModel) {
    suspend fun compareVersion() {
        val response =
            callRemoteLiveDataAsync { viewModel.repository.fetchResponse(BaseRequest()) }
        response.subscribe(object : SimpleHttpResultCallback<CacheCodeResponse>(){
            override fun failure(e: Throwable) {
                viewModel.resultEvent.value=false
            }

            override fun success(data: CacheCodeResponse) {
                val model=data
                val lastSubsCode= SkuIdsPref.getSubscribeCacheCode()
                // The remote code may be null, which gives false; for example, stored 3 and remote
                // 5 gives true, while remote 3 gives false.
                val nowSubsCode=model.subscribeConfigCacheCode
                // Only a newer remote cache code than the stored one counts
                val isNeedRequestAd= nowSubsCode!=null && nowSubsCode>lastSubsCode
                viewModel.resultEvent.value=isNeedRequestAd
            }
        })
    }
}
