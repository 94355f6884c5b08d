/*
 * Drives the chat tab on Robolectric: each test reaches it through ChatTest's openChat, sends
 * prompts with send and waits for the newest reply with reply, which polls the list for up to 20
 * seconds. The list that messages returns holds the newest message first. After one prompt and its
 * reply, index 0 is the reply and index 1 the prompt. row lays the list out at 720 x 1280 so that
 * its rows exist and can be tapped. Menus, share panels, report sheets and previews are read
 * through Robolectric's latest dialog. Points, uploads, reports and AI steps come from the local
 * server started before every test.
 */
package com.sysalor.quickart;

import static com.sysalor.quickart.ChatTest.messages;
import static com.sysalor.quickart.ChatTest.openChat;
import static com.sysalor.quickart.ChatTest.reply;
import static com.sysalor.quickart.ChatTest.row;
import static com.sysalor.quickart.ChatTest.send;
import static com.sysalor.quickart.QuickArtFlow.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.sysalor.quickart.ui.activity.ImagePickActivity;
import com.sysalor.quickart.ui.activity.NativeVipActivity;
import com.sysalor.quickart.plugins.worker.WorkerLauncher;
import com.sysalor.quickart.ui.chat.ChatMessage;
import com.sysalor.quickart.utils.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the chat offers on its messages and pictures: references, uploads, tools, repeat and retry, save, share, menus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChatResultTest {

    @Before
    public void setUp() throws Exception {
        server.LocalServer.startForQuickArt();
        ChatTest.forgetFileProviderRoots();
    }

    @After
    public void tearDown() throws Exception {
        ChatTest.forgetFileProviderRoots();
    }

    /**
     * Reads only the picture's header, so width and height come back without decoding its pixels;
     * the tests use them to tell which picture came back, since cover_gold.png is 48 x 64.
     */
    private static int[] size(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return new int[]{bounds.outWidth, bounds.outHeight};
    }

    /** The option of the latest bottom menu whose label is text. */
    private static View option(String text) {
        // Takes the dialog shown last, so a menu opened after an earlier panel is the one
        // searched.
        Dialog menu = ShadowDialog.getLatestDialog();
        return find((ViewGroup) menu.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first in child order and returns the parent of the first TextView whose text
     * equals text, which is the option's row around its label; it gives null when no label
     * matches.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the characters of the label's CharSequence, so a styled label
            // still matches the plain string.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return (View) child.getParent();
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPickedPictureGoesUpAndIsSentWithThePrompt() throws Exception {
        Activity main = openChat();
        main.findViewById(R.id.chatAddImage).performClick();
        // The add button starts the picker; the test answers that request itself with
        // receiveResult rather than running the picker screen.
        Intent pick = MaterialTest.nextStarted(main, ImagePickActivity.class, 1000);
        File picture = new File(main.getFilesDir(), "photo.png");
        Files.copy(new File("stubs/server/data/files/cover_gold.png").toPath(), picture.toPath());
        // The picker's answer carries the picked file's path in the resultPath extra.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("resultPath", picture.getPath()));
        // Leaves time for the upload to end before the slot's upload state is checked.
        idle(1500);

        // the slot shows the picture with no upload state left (it went up)
        ViewGroup slot = (ViewGroup) ((ViewGroup) main.findViewById(R.id.chatSlotBar)).getChildAt(0);
        assertEquals(View.GONE, slot.getChildAt(1).getVisibility());
        send(main, "keep it as it is");
        ChatMessage reply = reply(main);

        // the server's chat step gives back the picture sent: cover_gold.png is 48 x 64
        assertArrayEquals(new int[]{48, 64}, size(reply.getPicList().get(0)));
        // The prompt, at index 1 under its reply, keeps the local path of the picked file as its
        // request picture.
        assertEquals(picture.getPath(), messages(main).get(1).getRequestImages().get(0));
    }

    @Test
    public void aResultUsedAsTheReferenceIsSentWithTheNextPromptUntilThePointsRunOut() throws Exception {
        Activity main = openChat();
        send(main, "a green hill");
        String first = reply(main).getPicList().get(0);

        // Reference on the reply's row makes its picture the picture that goes out with the next
        // prompt.
        row(main, 0).findViewById(R.id.chatItemReference).performClick();
        idle(1500);
        send(main, "the same hill in winter");
        ChatMessage second = reply(main);

        // After the second send the list is [second reply, second prompt, first reply, first
        // prompt], so index 1 is the prompt that carried the first picture.
        assertEquals(first, messages(main).get(1).getRequestImages().get(0));
        assertEquals(ChatMessage.STATUS_DONE, second.getMsgStatus());
        // 20 points, 10 a picture: a third picture is too many, and the VIP page opens
        send(main, "and in spring");
        // Worked through: 20 - 10 - 10 leaves 0 points, so the third prompt opens the VIP page.
        MaterialTest.nextStarted(main, NativeVipActivity.class, 3000);
        // The count stays at the two prompts and two replies, so the refused third prompt never
        // enters the list.
        assertEquals(4, messages(main).size());
    }

    @Test
    public void theToolsShowWithTheTabsRedDotAndAToolFillsThePromptAndItsSlots() throws Exception {
        // Started without openChat because openChat taps the chat tab, and the red dot has to be
        // seen before that tap.
        java.util.List<Activity> screens = new QuickArtFlow((a, n) -> { }, null).start();
        Activity main = screens.get(screens.size() - 1);
        idle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainTabChatDot).getVisibility());

        main.findViewById(R.id.mainTabChat).performClick();
        idle(300);
        // named looks only at the direct children of the tool list, matching by their text.
        ChatTest.named(main, R.id.chatToolList, "Blend two photos").performClick();
        idle(300);

        assertEquals(View.GONE, main.findViewById(R.id.mainTabChatDot).getVisibility());
        assertEquals("Blend the two pictures into one scene", ((EditText) main.findViewById(R.id.inputEdit)).getText().toString());
        // two empty slots, then the add button
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.chatSlotBar)).getChildCount());
    }

    @Test
    public void againMakesThePictureOfThePromptAgainAndIsBlockedWhileAStepRuns() throws Exception {
        Activity main = openChat();
        send(main, "a small boat");
        reply(main);

        // Again on the reply's row starts a new step for the same prompt.
        row(main, 0).findViewById(R.id.chatItemRepeat).performClick();
        // the moment the new step runs, the older picture's Again is tapped again
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds. Each round advances the main looper by 5 ms and sleeps 5 ms
        // of real time so the worker's own thread can move on. The loop stops as soon as the
        // worker reports running, so the next tap lands while the step is under way.
        while (!"running".equals(WorkerLauncher.INSTANCE.getTaskInfo().get("state")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(5);
        }
        // After the first Again the list is [new reply, repeated prompt, first reply, first
        // prompt], so row 2 is the first reply.
        row(main, 2).findViewById(R.id.chatItemRepeat).performClick();
        // The second Again is refused with the hp285 toast instead of starting another step.
        assertEquals(main.getString(R.string.hp285), ShadowToast.getTextOfLatestToast());
        ChatMessage again = reply(main);

        assertEquals(ChatMessage.STATUS_DONE, again.getMsgStatus());
        // Only the one repeat was made: two prompts and two replies, with the repeated prompt's
        // text at index 1.
        assertEquals(4, messages(main).size());
        assertEquals("a small boat", messages(main).get(1).getMsgContent());
    }

    @Test
    public void aFailedReplysRetryTakesItOutAndSendsItsPromptAgain() throws Exception {
        // Two stored messages, newest first: a reply (fromType 1) with msgStatus 202 and no
        // pictures, then its prompt "a quiet harbor" (fromType 0, msgStatus 0).
        String stored = "[{\"id\":9000001,\"fromType\":1,\"msgContent\":\"\",\"msgStatus\":202,\"picList\":[],\"attachmentContentUrl\":\"\","
                + "\"attachmentType\":\"image\",\"sourceImages\":[],\"requestImages\":[],\"routeMode\":\"CHAT_IMAGE\",\"toolNameZh\":\"\","
                + "\"materialModel\":\"\",\"videoStyleId\":\"\",\"createTime\":1},"
                + "{\"id\":1,\"fromType\":0,\"msgContent\":\"a quiet harbor\",\"msgStatus\":0,\"picList\":[],\"attachmentContentUrl\":\"\","
                + "\"attachmentType\":\"\",\"sourceImages\":[],\"requestImages\":[],\"routeMode\":\"CHAT_IMAGE\",\"toolNameZh\":\"\","
                + "\"materialModel\":\"\",\"videoStyleId\":\"\",\"createTime\":1}]";
        // Written under native_chat_messages before the chat opens, so the chat starts with
        // exactly these two messages.
        AppUtils.INSTANCE.putString("native_chat_messages", stored);
        Activity main = openChat();
        // The stored reply, at row 0, shows the Retry button.
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.chatItemRetry).getVisibility());

        row(main, 0).findViewById(R.id.chatItemRetry).performClick();
        ChatMessage reply = reply(main);

        // Still two messages after the retry, the prompt and a finished reply, so the failed reply
        // is not left beside the new one.
        assertEquals(2, messages(main).size());
        assertEquals(ChatMessage.STATUS_DONE, reply.getMsgStatus());
        assertEquals("a quiet harbor", messages(main).get(1).getMsgContent());
    }

    @Test
    public void saveKeepsTheWatermarkedPictureForAUserWhoHasNotPaid() throws Exception {
        Activity main = openChat();
        send(main, "a yellow kite");
        reply(main);

        row(main, 0).findViewById(R.id.chatItemSave).performClick();
        // Leaves time for the save to finish before its toast is read.
        idle(1500);

        assertEquals(main.getString(R.string.p876), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAppsAndTheWatermarksTapOpensTheVipPage() throws Exception {
        Activity main = openChat();
        send(main, "a blue door");
        reply(main);

        row(main, 0).findViewById(R.id.chatItemShare).performClick();
        idle(1000);
        // The share panel is the dialog shown last once idle(1000) has run.
        Dialog panel = ShadowDialog.getLatestDialog();
        View watermark = panel.findViewById(R.id.chatShareWatermark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // Tapping the watermark option opens the VIP page, checked on the next line.
        watermark.performClick();
        MaterialTest.nextStarted(main, NativeVipActivity.class, 1000);

        // option reads the latest dialog again to find the TikTok entry, whose tap must start a
        // plain ACTION_SEND aimed at one package.
        option("TikTok").performClick();
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.zhiliaoapp.musically", shared.getPackage());
    }

    @Test
    public void aMessagesMenusReportAndDeleteAReplyAndEditOrCopyAPrompt() throws Exception {
        Activity main = openChat();
        send(main, "an old clock");
        ChatMessage reply = reply(main);

        // Report: the studio's sheet, sent with the reply's picture
        row(main, 0).findViewById(R.id.chatItemMore).performClick();
        option(main.getString(R.string.hp605)).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RadioGroup reasons = sheet.findViewById(R.id.reportReasons);
        // One deadline, 5 seconds from here, limits both waits that follow: the one for the
        // reasons to be filled into the group, and the one for the sheet to close after submit.
        long end = System.currentTimeMillis() + 5000;
        while (reasons.getChildCount() == 0 && System.currentTimeMillis() < end) idle(100);
        ((RadioButton) reasons.getChildAt(0)).performClick();
        sheet.findViewById(R.id.reportSubmit).performClick();
        while (sheet.isShowing() && System.currentTimeMillis() < end) idle(100);
        List<Map<String, String>> reports = server.LocalServer.quickArtReports();
        // The last report the server recorded holds generatePath as a one-element JSON array: the
        // reply's first picture path in quotes inside brackets.
        assertEquals("[\"" + reply.getPicList().get(0) + "\"]", reports.get(reports.size() - 1).get("generatePath"));

        row(main, 0).findViewById(R.id.chatItemMore).performClick();
        // The hp299 option of the second menu removes the reply, leaving only the prompt, which
        // becomes row 0.
        option(main.getString(R.string.hp299)).performClick();
        idle(200);
        assertEquals(1, messages(main).size());

        // Row 0 is now the prompt, so its edit menu offers hp600, which puts the prompt on the
        // clipboard, and hp171, which puts it back in the input.
        row(main, 0).findViewById(R.id.chatItemEdit).performClick();
        option(main.getString(R.string.hp600)).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("an old clock", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(main, 0).findViewById(R.id.chatItemEdit).performClick();
        option(main.getString(R.string.hp171)).performClick();
        idle(200);
        assertEquals("an old clock", ((EditText) main.findViewById(R.id.inputEdit)).getText().toString());
    }

    @Test
    public void withNotificationsOffTheRunningReplyAsksOnceAndNeverAgainAfterNever() throws Exception {
        // The shadow NotificationManager reports notifications as turned off, so the running reply
        // offers to turn them on.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        Activity main = openChat();
        send(main, "a paper crane");
        View prompt = row(main, 0).findViewById(R.id.chatItemNotify);
        // The notify prompt shows on the reply's row while its step is still running, right after
        // send.
        assertEquals(View.VISIBLE, prompt.getVisibility());

        row(main, 0).findViewById(R.id.chatNotifyNever).performClick();
        idle(100);

        // Never is kept under chatNotifyNotRemind, so the offer is not made again.
        assertTrue(AppUtils.INSTANCE.getBoolean("chatNotifyNotRemind", false));
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.chatItemNotify).getVisibility());
        // Waits for the step to end, so the test finishes with no reply still running.
        reply(main);
    }

    @Test
    public void thePreviewOfSeveralPicturesShowsTheSwipeGuide() throws Exception {
        File one = new File(RuntimeEnvironment.getApplication().getFilesDir(), "one.png");
        File two = new File(RuntimeEnvironment.getApplication().getFilesDir(), "two.png");
        Files.copy(new File("stubs/server/data/files/cover_gold.png").toPath(), one.toPath());
        Files.copy(new File("stubs/server/data/files/cover_blue.png").toPath(), two.toPath());
        // One stored prompt with empty picList and two sourceImages, the two copied covers, so its
        // row shows several pictures.
        AppUtils.INSTANCE.putString("native_chat_messages", "[{\"id\":1,\"fromType\":0,\"msgContent\":\"two of them\",\"msgStatus\":0,"
                + "\"picList\":[],\"attachmentContentUrl\":\"\",\"attachmentType\":\"\",\"sourceImages\":[\"" + one.getPath() + "\",\""
                + two.getPath() + "\"],\"requestImages\":[],\"routeMode\":\"CHAT_IMAGE\",\"toolNameZh\":\"\",\"materialModel\":\"\","
                + "\"videoStyleId\":\"\",\"createTime\":1}]");
        Activity main = openChat();

        ((ViewGroup) row(main, 0).findViewById(R.id.chatItemImages)).getChildAt(0).performClick();
        idle(300);
        // Tapping the first of the row's pictures opens the preview dialog.
        Dialog preview = ShadowDialog.getLatestDialog();
        // The frame is the preview image's parent; the guide is its third child, drawn over the
        // picture and the close button.
        ViewGroup frame = (ViewGroup) preview.findViewById(R.id.previewImage).getParent();

        // the picture, the close button and the guide over them
        assertEquals(3, frame.getChildCount());
        // a tap puts the guide away
        frame.getChildAt(2).performClick();
        assertEquals(View.GONE, frame.getChildAt(2).getVisibility());
    }

    @Test
    public void aResultsPictureOpensFullScreenAndANewChatEmptiesTheList() throws Exception {
        Activity main = openChat();
        send(main, "a snowy owl");
        reply(main);

        ((ViewGroup) row(main, 0).findViewById(R.id.chatItemImages)).getChildAt(0).performClick();
        // The reply's first picture opens in a preview dialog, which is closed again before New
        // chat is tapped.
        idle(300);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertNotNull(preview.findViewById(R.id.previewImage));
        preview.findViewById(R.id.btnClosePreview).performClick();

        main.findViewById(R.id.btnNewChat).performClick();
        idle(200);
        // New chat leaves the adapter with no messages and shows the empty view instead.
        assertTrue(messages(main).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyContainer).getVisibility());
    }
}
