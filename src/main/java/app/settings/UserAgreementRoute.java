package app.settings;

import com.alibaba.android.arouter.facade.Postcard;
import com.obsavel.inshow.settings.ui.settings.SettingsActivity;

import jd.q_2;

import sd.l_2;

import util.collections.j_2;

public final class UserAgreementRoute extends j_2 implements l_2
{
    public final SettingsActivity $activity;
    
    public UserAgreementRoute(final SettingsActivity $activity) {
        super(1);
        this.$activity = $activity;
    }
    
    /**
     * Puts the user agreement title and its English page address into the postcard under web_title
     * and web_url.
     */
    @Override
    public Object invoke(final Object o) {
        final Postcard postcard = (Postcard) o;
        postcard.withString("web_title", this.$activity.getResources().getString(com.obsavel.lib_ad.R.string.setting_user_agreement));
        postcard.withString("web_url", "https://docs.example/privacy/app_user_agreement_en.html");
        return q_2.a;
    }
}
