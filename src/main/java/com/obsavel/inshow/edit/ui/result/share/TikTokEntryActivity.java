/*
 * Receives TikTok SDK callbacks. onCreate hands the launching intent to the SDK, which calls back
 * onResp, onReq or onErrorIntent on this activity. A share response with a nonzero sub error code
 * shows a failure toast. Every response then closes the activity.
 */
package com.obsavel.inshow.edit.ui.result.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.share.Share;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import androidx.appcompat.app.AppCompatActivity;

import app.toast.ToastHelper;

public final class TikTokEntryActivity extends AppCompatActivity implements IApiEventHandler {

    @Override
    public void onReq(BaseReq params) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If create returns null, the intent is never handled and the activity stays open.
        TikTokOpenApi dialogHelper = TikTokOpenApiFactory.create(this);
        if (dialogHelper != null) {
            dialogHelper.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onResp(BaseResp params) {
        // The cast to Share.Response happens only when the response type is 4, so other types
        // never reach it.
        if (params.getType() == 4) {
            if (((Share.Response) params).subErrorCode != 0) {
                ToastHelper.INSTANCE.showMessage(R.string.edit_share_failed);
            }
        }
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // 1 is Toast.LENGTH_LONG. This path does not call finish.
        Toast.makeText(this, "Intent Error", 1).show();
    }
}
