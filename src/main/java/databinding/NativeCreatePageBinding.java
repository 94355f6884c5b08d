/*
 * Inflates the create tab's layout and gathers its controls into typed fields: the mode buttons,
 * the prompt editor, the style and choice rows, the image and reference slots, the type, count and
 * ratio options, and the generate button and status. The private constructor does each lookup once
 * on the root. The ratio option's icon and label are then looked up inside that option's
 * container, through the nested RatioItem.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

/** View binding of QuickArt's layout/native_create_page (the create tab), made from the views the create tab uses. */
public final class NativeCreatePageBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView createInspirationMore;
    public final TextView createFaceSwap;
    public final TextView createArtPhoto;
    public final TextView createBlending;
    public final TextView createCartoon;
    public final EditText createPrompt;
    public final TextView createReversePrompt;
    public final LinearLayout createStyles;
    public final ImageView createFirstImage;
    public final ImageView createReference;
    public final TextView createReferenceAdd;
    public final TextView createCamera;
    public final TextView createReferenceHint;
    public final TextView createOptionType;
    public final TextView createOptionCount;
    public final LinearLayout createOptionRatio;
    public final RatioItem ratioItem;
    public final LinearLayout createChoices;
    public final TextView createDrawTip;
    public final TextView createGenerate;
    public final TextView createStatus;
    public final LinearLayout createInspirations;

    /** The ratio option: its shape and its label. */
    public static final class RatioItem {
        public final ImageView icon;
        public final TextView label;

        /**
         * Searches only the given view and its descendants, so icon and label must sit inside the
         * view passed in. A missing id leaves the field null, and a null view passed in throws
         * NullPointerException.
         */
        RatioItem(View root) {
            icon = root.findViewById(R.id.createRatioIcon);
            label = root.findViewById(R.id.createRatioLabel);
        }
    }

    /**
     * Every lookup here is an unchecked findViewById, which yields null for an id the layout
     * lacks, so a missing view shows up only where it is first used.
     */
    private NativeCreatePageBinding(ScrollView root) {
        rootView = root;
        createInspirationMore = root.findViewById(R.id.createInspirationMore);
        createFaceSwap = root.findViewById(R.id.createFaceSwap);
        createArtPhoto = root.findViewById(R.id.createArtPhoto);
        createBlending = root.findViewById(R.id.createBlending);
        createCartoon = root.findViewById(R.id.createCartoon);
        createPrompt = root.findViewById(R.id.createPrompt);
        createReversePrompt = root.findViewById(R.id.createReversePrompt);
        createStyles = root.findViewById(R.id.createStyles);
        createFirstImage = root.findViewById(R.id.createFirstImage);
        createReference = root.findViewById(R.id.createReference);
        createReferenceAdd = root.findViewById(R.id.createReferenceAdd);
        createCamera = root.findViewById(R.id.createCamera);
        createReferenceHint = root.findViewById(R.id.createReferenceHint);
        createOptionType = root.findViewById(R.id.createOptionType);
        createOptionCount = root.findViewById(R.id.createOptionCount);
        createOptionRatio = root.findViewById(R.id.createOptionRatio);
        // Must follow the createOptionRatio lookup, because RatioItem searches inside that
        // container, and passing it a null container would throw.
        ratioItem = new RatioItem(createOptionRatio);
        createChoices = root.findViewById(R.id.createChoices);
        createDrawTip = root.findViewById(R.id.createDrawTip);
        createGenerate = root.findViewById(R.id.createGenerate);
        createStatus = root.findViewById(R.id.createStatus);
        createInspirations = root.findViewById(R.id.createInspirations);
    }

    public static NativeCreatePageBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller attaches the root and its layout attributes apply only
        // then; the root must be a ScrollView for the cast below.
        View root = inflater.inflate(R.layout.native_create_page, null, false);
        return new NativeCreatePageBinding((ScrollView) root);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
