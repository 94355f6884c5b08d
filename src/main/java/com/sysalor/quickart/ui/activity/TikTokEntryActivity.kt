/*
 * Receives the intent sent back after a TikTok share and reports failed shares with a toast.
 * onCreate creates the open API and passes the incoming intent to handleIntent with this activity
 * as the handler. The SDK then calls onResp, or onErrorIntent for an intent it cannot handle.
 */
package com.sysalor.quickart.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler
import com.bytedance.sdk.open.tiktok.common.model.BaseReq
import com.bytedance.sdk.open.tiktok.common.model.BaseResp
import com.bytedance.sdk.open.tiktok.share.Share

class TikTokEntryActivity : AppCompatActivity(), IApiEventHandler {

    // 接收 TikTok 实例
    private var ttOpenApi: TikTokOpenApi? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 创建 TikTok 实例.
        ttOpenApi = TikTokOpenApiFactory.create(this)
        ttOpenApi?.handleIntent(this.intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    /**
     * Unlike onResp, this path shows a toast but does not finish the activity.
     */
    override fun onErrorIntent(intent: Intent?) {
        // 意图异常处理
        Toast.makeText(this, "Intent Error", Toast.LENGTH_LONG).show()
    }

    override fun onResp(resp: BaseResp) {
        // 分享完毕后返回的状态
        // 根据请求类型处理
        if (resp.type == 4) {
            // Only responses of type 4 are cast to Share.Response; all other types go straight to
            // finish.
            val response = resp as Share.Response
            // 分享结果返回
            if (response.subErrorCode != 0) {
                // A nonzero subErrorCode shows errorCode and errorMsg in a short toast.
                Toast.makeText(
                    this,
                    "${response.errorCode} code： errorMessage：${response.errorMsg}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Runs for every response, so the activity closes after both successful and failed shares.
        finish()
    }
}
