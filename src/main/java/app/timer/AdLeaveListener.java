/*
 * Relays the ad-left-application callback to a player listener with the strings "open" and
 * "adLeftApplication" plus the ad's id, or null without an ad; a null listener makes it do
 * nothing.
 */
package app.timer;

import app.model.AdInfo;
import app.mvp.contract.PlayerPresenter;
import app.web.AdWebClient;

public class AdLeaveListener implements AdWebClient.LeaveListener {
    public final AdInfo ad;
    public final PlayerPresenter.Listener listener;

    public AdLeaveListener(PlayerPresenter.Listener listener, AdInfo ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onAdLeftApplication() {
        if (listener != null) {
            String reference = null;
            if (ad != null) reference = ad.id;
            ((com.vungle.warren.b_2) listener).e("open", "adLeftApplication", reference);
        }
    }
}
