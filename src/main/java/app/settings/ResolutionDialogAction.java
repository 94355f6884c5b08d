/*
 * Single-choice callback for the resolution dialog. Given the dialog and the picked index, it
 * checks that item, stores the matching value in ResolutionPref, and shows the item's label in the
 * settings screen's tvResolution view. It then dismisses the dialog.
 */
package app.settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.obsavel.framework.common.mmkv.ResolutionPref;
import com.obsavel.inshow.settings.ui.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ResolutionDialogAction extends Lambda<Unit> implements Function3<Object, Object, Object, Unit>
{
    public final SettingsActivity $activity;
    
    public ResolutionDialogAction(final SettingsActivity $activity) {
        super(3);
        this.$activity = $activity;
    }
    
    @Override
    public Unit invoke(final Object o, final Object o1, final Object o2) {
        final MaterialDialog dialog = (MaterialDialog) o;
        final int index = ((Number) o1).intValue();
        // Index maps to resolution in descending order: 0 gives 1080, 1 gives 720 and 2 gives 480.
        // Any other index changes nothing, and the dialog is only dismissed.
        switch (index) {
            default: {
                break;
            }
            case 2: {
                DialogSingleChoiceExtKt.checkItem(dialog, 2);
                ResolutionPref.setResolution(480);
                SettingsActivity.bindingOf(this.$activity).tvResolution.setText(this.$activity.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.Resolution_480p));
                break;
            }
            case 1: {
                DialogSingleChoiceExtKt.checkItem(dialog, 1);
                ResolutionPref.setResolution(720);
                SettingsActivity.bindingOf(this.$activity).tvResolution.setText(this.$activity.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.Resolution_720p));
                break;
            }
            case 0: {
                DialogSingleChoiceExtKt.checkItem(dialog, 0);
                ResolutionPref.setResolution(1080);
                SettingsActivity.bindingOf(this.$activity).tvResolution.setText(this.$activity.getString(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.resolution_1080p));
                break;
            }
        }
        // Reached for every index, so the dialog closes after any pick.
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
