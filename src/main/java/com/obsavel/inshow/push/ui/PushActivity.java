/*
 * Activity whose onCreate calls the superclass first and then inflates the push_activity_push
 * layout; it holds no state.
 */
package com.obsavel.inshow.push.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import androidx.appcompat.app.AppCompatActivity;

public final class PushActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity_push);
    }
}
