package com.obsavel.inshow.edit.ui.result.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.params.b_2;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import f.g_2;

import app.toast.ToastHelper;

public final class TikTokEntryActivity extends g_2 implements a5.a_2 {

    @Override
    public void c(b5.a_2 params) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no helper is returned, the intent is not dispatched.
        d5.a_2 dialogHelper = e.c_2.c(this);
        if (dialogHelper != null) {
            dialogHelper.b(getIntent(), this);
        }
    }

    @Override
    public void q(b_2 params) {
        // Only responses of type 4 are checked. A nonzero e shows the share-failed toast.
        if (params.a() == 4) {
            if (((e5.b_2) params).e != 0) {
                ToastHelper.INSTANCE.showMessage(R.string.edit_share_failed);
            }
        }
        // Finishes after every response, whether it succeeded or failed.
        finish();
    }

    @Override
    public void v(Intent intent) {
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, "Intent Error", 1).show();
    }
}
