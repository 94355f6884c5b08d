package app.settings;

import com.obsavel.framework.common.mmkv.ResolutionPref;
import com.obsavel.inshow.settings.ui.settings.SettingsActivity;

import sd.q_2;

import util.collections.j_2;

/**
 * Handles a choice in the resolution dialog: index 0, 1 or 2 selects 1080, 720 or 480.
 */
public final class ResolutionDialogAction extends j_2 implements q_2
{
    public final SettingsActivity $activity;
    
    public ResolutionDialogAction(final SettingsActivity $activity) {
        super(3);
        this.$activity = $activity;
    }
    
    @Override
    public Object d(final Object o, final Object o1, final Object o2) {
        final l2.c_2 dialog = (l2.c_2) o;
        final int index = ((Number) o1).intValue();
        // Each known index stores its resolution and updates the settings label. Any other index
        // changes nothing, but the dialog still closes.
        switch (index) {
            default: {
                break;
            }
            case 2: {
                w7.d_2.c(dialog, 2);
                ResolutionPref.setResolution(480);
                SettingsActivity.bindingOf(this.$activity).tvResolution.setText(this.$activity.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.Resolution_480p));
                break;
            }
            case 1: {
                w7.d_2.c(dialog, 1);
                ResolutionPref.setResolution(720);
                SettingsActivity.bindingOf(this.$activity).tvResolution.setText(this.$activity.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.Resolution_720p));
                break;
            }
            case 0: {
                w7.d_2.c(dialog, 0);
                ResolutionPref.setResolution(1080);
                SettingsActivity.bindingOf(this.$activity).tvResolution.setText(this.$activity.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.resolution_1080p));
                break;
            }
        }
        dialog.dismiss();
        return jd.q_2.a;
    }
}
