/*
 * Kotlin lambda object that fills an ARouter Postcard for the web page screen. It puts the
 * localized user agreement title under web_title and a fixed agreement address under web_url,
 * reading the title through the held activity's resources.
 */
package app.settings;

import com.alibaba.android.arouter.facade.Postcard;
import com.obsavel.inshow.settings.ui.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserAgreementRoute extends Lambda<Unit> implements Function1<Object, Unit>
{
    public final SettingsActivity $activity;
    
    public UserAgreementRoute(final SettingsActivity $activity) {
        super(1);
        this.$activity = $activity;
    }
    
    @Override
    public Unit invoke(final Object o) {
        final Postcard postcard = (Postcard) o;
        postcard.withString("web_title", this.$activity.getResources().getString(com.obsavel.lib_ad.R.string.setting_user_agreement));
        postcard.withString("web_url", "https://docs.example/privacy/app_user_agreement_en.html");
        return Unit.INSTANCE;
    }
}
