/*
 * Lists every VipBenefit constant as a row of the purchases trial layout, where each constant
 * pairs a string resource with an icon resource. The constructor loads all the constants once, and
 * convert binds each row through a TrialBinder built from its constant.
 */
package com.obsavel.inshow.settings.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.widget.recyclerview.BaseAdapterKt;

import binding.TrialBinder;

public final class PurchasesTrialAdapter extends BaseQuickAdapter<PurchasesTrialAdapter.VipBenefit, BaseDataBindingHolder<?>> {
    public PurchasesTrialAdapter() {
        super(R.layout.settings_item_purchases_trial, null);
        // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that the
        // adapter can grow or shrink. Rows follow declaration order, from Export first to
        // Animation last.
        this.setNewInstance(new java.util.ArrayList<>(java.util.Arrays.asList(VipBenefit.values())));
    }

    @Override
    public void convert(BaseDataBindingHolder<?> holder, VipBenefit item) {
        BaseAdapterKt.executeBinding(holder, new TrialBinder(item));
    }

    public enum VipBenefit {
        Export(R.string.vip_1080p, com.obsavel.lib_ad.R.drawable.ic_vip_1080p),
        ALL(R.string.vip_unlock_all_materials, com.obsavel.lib_ad.R.drawable.ic_vip_template),
        NoAds(R.string.vip_no_ad, com.obsavel.lib_ad.R.drawable.ic_vip_noads),
        Watermark(R.string.vip_no_watermark, com.obsavel.lib_ad.R.drawable.ic_vip_nowatermark),
        Cutout(R.string.vip_cutout_template, com.obsavel.lib_ad.R.drawable.ic_vip_cutout),
        Animation(R.string.vip_animation_template, com.obsavel.lib_ad.R.drawable.ic_vip_animation);

        /**
         * Both fields are resource ids taken from the two constructor arguments of each constant.
         */
        public final int stringRes;
        public final int iconRes;

        VipBenefit(int stringRes, int iconRes) {
            this.stringRes = stringRes;
            this.iconRes = iconRes;
        }
    }
}
