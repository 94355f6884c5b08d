package com.sysalor.quickart;

import static com.sysalor.quickart.QuickArtFlow.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.sysalor.quickart.ui.activity.ImagePickActivity;
import com.sysalor.quickart.ui.activity.NativeMainActivity;
import com.sysalor.quickart.ui.activity.NativeVipActivity;
import com.sysalor.quickart.ui.activity.RouterActivity;
import com.sysalor.quickart.ui.chat.ChatMessage;
import com.sysalor.quickart.ui.chat.NativeChatController;
import com.sysalor.quickart.ui.studio.NativeStudioStore;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** QuickArt's chat tab, opened from the main screen's tab bar, with the local server as its points, material and AI servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        server.LocalServer.startForQuickArt();
        forgetFileProviderRoots();
    }

    @After
    public void tearDown() throws Exception {
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps the roots it read (the files folder of the test that shared first) for the
     * whole run, while each test on this host has a files folder of its own; the chat's shares and
     * video previews go through it, so each test starts and ends with none kept.
     */
    static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** QuickArt from its start to the main screen, then its chat tab. */
    static Activity openChat() throws Exception {
        List<Activity> screens = new QuickArtFlow((a, n) -> { }, null).start();
        Activity main = screens.get(screens.size() - 1);
        main.findViewById(R.id.mainTabChat).performClick();
        idle(500);
        return main;
    }

    static void send(Activity main, String prompt) throws InterruptedException {
        ((EditText) main.findViewById(R.id.inputEdit)).setText(prompt);
        idle(100);
        main.findViewById(R.id.sendButton).performClick();
        idle(300);
    }

    static List<ChatMessage> messages(Activity main) {
        return ((NativeChatController.ChatAdapter) ((RecyclerView) main.findViewById(R.id.messageList)).getAdapter()).getItems();
    }

    /** Hands the router a route's intent (a video route with its style) as a push or a deep link does; the main screen, on top, gets the intent it starts. */
    static void route(Activity main, String route, String styleId) throws InterruptedException {
        Intent intent = new Intent(main, RouterActivity.class).putExtra("native_route", route).putExtra("styleId", styleId);
        Activity router = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(router).getNextStartedActivity());
        idle(1000);
    }

    /** Waits until the newest reply's step has ended and returns it. */
    static ChatMessage reply(Activity main) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle(200);
            List<ChatMessage> shown = messages(main);
            if (!shown.isEmpty() && shown.get(0).getFromType() == 1 && shown.get(0).getMsgStatus() != ChatMessage.STATUS_RUNNING) return shown.get(0);
        }
        throw new AssertionError("no reply came: " + messages(main));
    }

    /** The list's row at position, laid out as on a phone. */
    static View row(Activity main, int position) {
        RecyclerView list = main.findViewById(R.id.messageList);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A child of a bar (the styles, the tools) by its text. */
    static View named(Activity main, int bar, String text) {
        ViewGroup group = main.findViewById(bar);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
        }
        throw new AssertionError("no " + text + " in the bar");
    }

    @Test
    public void aPromptSentInTheChatComesBackAsAPictureMadeFromIt() throws Exception {
        Activity main = openChat();
        assertEquals("10 points a picture", ((TextView) main.findViewById(R.id.pointsTip)).getText().toString());

        send(main, "a red fox in the snow");
        ChatMessage reply = reply(main);

        assertEquals(ChatMessage.STATUS_DONE, reply.getMsgStatus());
        assertEquals("a red fox in the snow", messages(main).get(1).getMsgContent());
        // the server made a 512 x 512 picture from the prompt alone
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(reply.getPicList().get(0), bounds);
        assertArrayEquals(new int[]{512, 512}, new int[]{bounds.outWidth, bounds.outHeight});
        View row = row(main, 0);
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.chatItemImages)).getChildCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.chatItemSave).getVisibility());
        // the work is in the studio too, as the studio's works are made
        assertEquals("aiMultimodalChatImage", NativeStudioStore.Companion.items(0, 1).get(0).getAiType());
        assertEquals("", ((EditText) main.findViewById(R.id.inputEdit)).getText().toString());
    }

    @Test
    public void theMessagesAreKeptAcrossARestartWithTheResultOfAStepThatEndedMeanwhile() throws Exception {
        Activity main = openChat();
        route(main, "/textToVideo", "t2v_film");
        send(main, "a harbour at night");
        long end = System.currentTimeMillis() + 5000;
        while (NativeStudioStore.Companion.items(0, 1).isEmpty() && System.currentTimeMillis() < end) idle(50);
        assertEquals(ChatMessage.STATUS_RUNNING, messages(main).get(0).getMsgStatus());
        // Back while the step runs: the main screen goes, its chat with it; the step ends into the studio
        main.onBackPressed();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        system.callActivityOnDestroy(main);
        end = System.currentTimeMillis() + 20000;
        while (NativeStudioStore.Companion.items(0, 1).get(0).getResultStatus() != NativeStudioStore.DONE && System.currentTimeMillis() < end) idle(200);

        Activity again = Robolectric.buildActivity(NativeMainActivity.class).setup().get();
        again.findViewById(R.id.mainTabChat).performClick();
        ChatMessage reply = reply(again);

        assertEquals(2, messages(again).size());
        assertEquals("a harbour at night", messages(again).get(1).getMsgContent());
        assertEquals(ChatMessage.STATUS_DONE, reply.getMsgStatus());
        assertEquals(NativeStudioStore.Companion.items(0, 1).get(0).getPath(), reply.getAttachmentContentUrl());
        assertEquals(View.GONE, again.findViewById(R.id.emptyContainer).getVisibility());

        // Again, with the points for it: the video is asked for once more in its own style
        addPoints(20);
        row(again, 0).findViewById(R.id.chatItemRepeat).performClick();
        end = System.currentTimeMillis() + 5000;
        while (messages(again).size() < 4 && System.currentTimeMillis() < end) idle(100);
        reply(again);
        assertEquals("t2v_film", messages(again).get(1).getVideoStyleId());
        assertTrue(NativeStudioStore.Companion.items(0, 1).get(0).getConfigJson().contains("cinematic film look, a harbour at night"));
        assertTrue(named(again, R.id.chatStyleList, "Film").isSelected());
    }

    /** Gives the user's point account on the local server these points more, as bought points would. */
    static void addPoints(int points) throws Exception {
        java.lang.reflect.Field accounts = Class.forName("server.QuickArtServer").getDeclaredField("accounts");
        accounts.setAccessible(true);
        for (Object account : ((java.util.Map<?, ?>) accounts.get(null)).values()) {
            java.lang.reflect.Field balance = account.getClass().getDeclaredField("balance");
            balance.setAccessible(true);
            balance.setInt(account, balance.getInt(account) + points);
        }
    }

    @Test
    public void textToVideoWithAStyleComesBackAsAVideo() throws Exception {
        Activity main = openChat();
        route(main, "/textToVideo", "t2v_film");
        assertTrue(named(main, R.id.chatStyleList, "Film").isSelected());

        send(main, "a city at night");
        ChatMessage reply = reply(main);

        assertEquals("video", reply.getAttachmentType());
        assertEquals(ChatMessage.STATUS_DONE, reply.getMsgStatus());
        assertTrue(reply.getAttachmentContentUrl().endsWith(".mp4") && new File(reply.getAttachmentContentUrl()).isFile());
        assertEquals("t2v_film", messages(main).get(1).getVideoStyleId());
        // the video plays in the system's player, and Save keeps it in the gallery
        ((ViewGroup) row(main, 0).findViewById(R.id.chatItemImages)).getChildAt(0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        row(main, 0).findViewById(R.id.chatItemSave).performClick();
        idle(1500);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.p876)));
    }

    @Test
    public void imageToVideoWithTooFewPointsOpensTheVipPage() throws Exception {
        Activity main = openChat();
        route(main, "/textToVideoImage", null);
        named(main, R.id.chatStyleList, "Wind").performClick();
        main.findViewById(R.id.chatAddImage).performClick();
        Intent pick = MaterialTest.nextStarted(main, ImagePickActivity.class, 1000);
        File picture = new File(main.getFilesDir(), "photo.png");
        java.nio.file.Files.copy(new File("stubs/server/data/files/cover_gold.png").toPath(), picture.toPath());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("resultPath", picture.getPath()));
        idle(300);
        assertTrue(main.findViewById(R.id.sendButton).isEnabled());

        main.findViewById(R.id.sendButton).performClick();

        // image to video costs 30 points; a new user has 20
        MaterialTest.nextStarted(main, NativeVipActivity.class, 3000);
        assertTrue(messages(main).isEmpty());
    }
}
