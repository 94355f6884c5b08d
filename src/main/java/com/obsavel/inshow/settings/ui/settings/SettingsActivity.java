/*
 * Runs the settings screen. It creates SettingsViewModel lazily in the activity's own store, fills
 * its LiveData in initData and again on every resume, and re-reads the watermark switch from
 * VipPref on each resume. initListener gives each row a SettingsClickListener with its own code,
 * shows the saved export resolution as a label and sets up the toolbar. The menu's single action
 * item gets a custom view with listener code 0.
 */
package com.obsavel.inshow.settings.ui.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obsavel.framework.common.mmkv.ResolutionPref;
import com.obsavel.framework.common.mmkv.VipPref;
import com.obsavel.framework.common.utils.Tools;
import com.obsavel.lib_ad.R;

import settings.databinding.ActivitySettingsBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import app.settings.InjectableActivity;
import app.settings.SettingsClickListener;
import app.settings.WatermarkSwitchListener;

@Route(path = "/settings/settings")
public final class SettingsActivity extends InjectableActivity {
    public static final int defaultValue = 0;
    /**
     * Its length is set in onCreate: 3 entries when the build is debuggable, 4 otherwise.
     */
    public long[] mTestHits;
    public final Lazy viewModel$delegate;

    public SettingsActivity() {
        DefaultViewModelFactory factoryProducer = new DefaultViewModelFactory(this);
        ViewModelStoreGetter storeProducer = new ViewModelStoreGetter(this);
        // The view model is built on the first getViewModel call from this activity's
        // ViewModelStore and default factory, and later calls return that same instance.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), storeProducer, factoryProducer, () -> getDefaultViewModelCreationExtras());
    }

    // Gives the listeners access to this activity's binding.
    public static final ActivitySettingsBinding bindingOf(SettingsActivity activity) {
        return (ActivitySettingsBinding) activity.getBinding();
    }

    public final long[] getMTestHits() {
        return this.mTestHits;
    }

    public final void setMTestHits(long[] mTestHits) {
        this.mTestHits = mTestHits;
    }

    @Override
    public int layoutResId() {
        return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.settings_activity;
    }

    @Override
    public int viewModelId() {
        return 14;
    }

    @Override
    public SettingsViewModel getViewModel() {
        return (SettingsViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the array exists before any listener created later can
        // read it through getMTestHits.
        this.setMTestHits(new long[Tools.isApkDebuggable() ? 3 : 4]);
    }

    @Override
    public void initData() {
        super.initData();
        this.getViewModel().refreshStatus();
    }

    @Override
    public void initListener() {
        super.initListener();
        ActivitySettingsBinding binding = (ActivitySettingsBinding) this.getBinding();
        // Each SettingsClickListener receives this activity and a distinct code: 1 to 6 for the
        // views here and 0 for the menu action view.
        binding.settingsVipBinding.getRoot().setOnClickListener(new SettingsClickListener(this, 1));
        binding.watermarkSwitch.setOnCheckedChangeListener(new WatermarkSwitchListener(this));
        TextView resolutionView = binding.tvResolution;
        String resolutionText;
        // Any stored value other than 480, 720 or 1080 falls back to the 720P label; for example,
        // 540 shows "720P".
        switch (ResolutionPref.getResolution()) {
            case 480:
                resolutionText = "480p";
                break;
            case 720:
                resolutionText = "720P";
                break;
            case 1080:
                resolutionText = "1080P";
                break;
            default:
                resolutionText = "720P";
        }

        resolutionView.setText(resolutionText);
        binding.layoutResolution.setOnClickListener(new SettingsClickListener(this, 2));
        binding.layoutPrivacy.setOnClickListener(new SettingsClickListener(this, 3));
        binding.layoutManageSubscribe.setOnClickListener(new SettingsClickListener(this, 4));
        binding.layoutUsage.setOnClickListener(new SettingsClickListener(this, 5));
        binding.vipContainer.setOnClickListener(new SettingsClickListener(this, 6));
        Toolbar toolbar = this.getToolbar();
        // The toolbar comes from the base class and may be absent. setSupportActionBar must run
        // first, because getSupportActionBar returns the bar only after that call.
        if (toolbar != null) {
            toolbar.setTitle(toolbar.getResources().getText(R.string.setting));
            this.setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Set after home-up is enabled so this icon replaces the default navigation indicator.
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 16908332 goes through onBackPressed and is reported as handled; every other id
        // falls through to the superclass.
        if (item.getItemId() == 16908332) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.menu.menu_setting_activity, menu);
        MenuItem item = menu.findItem(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.action_batch_recover);
        // Because the item shows an action view, taps reach the listener on that view rather than
        // onOptionsItemSelected.
        item.setActionView(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.action_setting_test_item);
        item.getActionView().setOnClickListener(new SettingsClickListener(this, 0));
        return true;
    }

    @Override
    public void onResume() {
        // When the stored value differs from the switch, setChecked also fires the attached
        // WatermarkSwitchListener.
        super.onResume();
        ((ActivitySettingsBinding) this.getBinding()).watermarkSwitch.setChecked(VipPref.getWatermarkOpen());
        this.getViewModel().refreshStatus();
    }
}
