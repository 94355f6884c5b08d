/*
 * Inflates the chat tab's layout and resolves one typed field for each view the chat works with,
 * from the background and message list to the input bar. The lookups run once, in the private
 * constructor, on the detached root that inflate hands it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

/** View binding of QuickArt's layout/fragment_native_chat (the chat tab), made from the views the chat uses. */
public final class FragmentNativeChatBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView chatBackground;
    public final TextView pointsTip;
    public final LinearLayout toolList;
    public final LinearLayout styleList;
    public final RecyclerView messageList;
    public final LinearLayout emptyContainer;
    public final TextView noticeText;
    public final TextView btnNewChat;
    public final LinearLayout promptList;
    public final LinearLayout slotBar;
    public final TextView btnAddImage;
    public final EditText inputEdit;
    public final TextView inputCount;
    public final ImageView sendButton;

    /**
     * findViewById returns null for an id the layout lacks, and no check follows, so such a field
     * stays null until a caller touches it.
     */
    private FragmentNativeChatBinding(FrameLayout root) {
        rootView = root;
        chatBackground = root.findViewById(R.id.chatBackground);
        pointsTip = root.findViewById(R.id.pointsTip);
        // Several fields differ from their ids: toolList, styleList, noticeText, promptList,
        // slotBar and btnAddImage read chatToolList, chatStyleList, chatNotice, chatPromptList,
        // chatSlotBar and chatAddImage.
        toolList = root.findViewById(R.id.chatToolList);
        styleList = root.findViewById(R.id.chatStyleList);
        messageList = root.findViewById(R.id.messageList);
        emptyContainer = root.findViewById(R.id.emptyContainer);
        noticeText = root.findViewById(R.id.chatNotice);
        btnNewChat = root.findViewById(R.id.btnNewChat);
        promptList = root.findViewById(R.id.chatPromptList);
        slotBar = root.findViewById(R.id.chatSlotBar);
        btnAddImage = root.findViewById(R.id.chatAddImage);
        inputEdit = root.findViewById(R.id.inputEdit);
        inputCount = root.findViewById(R.id.inputCount);
        sendButton = root.findViewById(R.id.sendButton);
    }

    public static FragmentNativeChatBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the root; the cast below needs the
        // layout's root to be a FrameLayout.
        View root = inflater.inflate(R.layout.fragment_native_chat, null, false);
        return new FragmentNativeChatBinding((FrameLayout) root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
