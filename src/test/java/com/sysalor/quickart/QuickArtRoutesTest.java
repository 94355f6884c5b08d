/*
 * Checks the routes into QuickArt's screens that bypass the normal start. tapPush hands a message
 * intent to the messaging service, checks the notification it posts, and returns the intent its
 * tap would send. route opens RouterActivity with that intent and returns the screen it starts.
 * Other tests build NativeMainActivity from a deep-link intent, FestivalWebActivity from its start
 * helper, and TikTokEntryActivity from a share-result intent. They then inspect views, shared
 * preferences, toasts and started intents. idle advances the main looper so that posted delays
 * run.
 */
package com.sysalor.quickart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.sysalor.quickart.google.firebase.QuickartFirebaseMessageService;
import com.sysalor.quickart.ui.activity.FestivalWebActivity;
import com.sysalor.quickart.ui.activity.NativeLanguageSettingActivity;
import com.sysalor.quickart.ui.activity.NativeMainActivity;
import com.sysalor.quickart.ui.activity.NormalWebViewActivity;
import com.sysalor.quickart.ui.activity.RouterActivity;
import com.sysalor.quickart.ui.activity.TikTokEntryActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** QuickArt's screens reached by a push message's tap, a deep link, the update route and TikTok's share result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class QuickArtRoutesTest {

    /**
     * The application context, set in setUp and used for the notification manager, shared
     * preferences and explicit intents.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Each test starts the local server for QuickArt before any app code runs.
        server.LocalServer.startForQuickArt();
        app = RuntimeEnvironment.getApplication();
    }

    /** Hands the service a message as FCM does and taps the notification it shows: the router's intent. */
    private Intent tapPush(String title, String... pairs) {
        // Title and body both get the title, so the shown notification's title can be compared
        // with the argument.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("notification.title", title)
                .putExtra("notification.body", title);
        // pairs holds keys and values in turn; for example "clickType", "1" becomes the extra
        // clickType with value 1.
        for (int i = 0; i < pairs.length; i += 2) message.putExtra(pairs[i], pairs[i + 1]);
        // create followed by startCommand runs the service's start handling with this message as
        // its intent.
        Robolectric.buildService(QuickartFirebaseMessageService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 1000 in the quickart channel, and the channel
        // itself must also exist.
        Notification shown = shadowOf(manager).getNotification(1000);
        assertNotNull(shown);
        assertEquals("quickart", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("quickart"));
        assertEquals(title, shadowOf(shown).getContentTitle().toString());
        // The saved intent of the content PendingIntent is the intent that a tap on the
        // notification would deliver.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** Opens the router as the tap does; returns the screen it starts, after checking it closed itself. */
    private Intent route(Intent tap) {
        // setup runs the router's create, start and resume, and the router must have finished
        // itself within that pass.
        Activity router = Robolectric.buildActivity(RouterActivity.class, tap).setup().get();
        assertTrue(router.isFinishing());
        Intent next = shadowOf(router).getNextStartedActivity();
        // The started intent is looked for first on the router, then on the application, because a
        // start through the application context is recorded there.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next;
    }

    /**
     * Unlike QuickArtFlow.idle, each round advances the looper clock 50 ms while sleeping only 20
     * ms, so the looper's time runs ahead of real time.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void aPushTapOpensItsRoutesScreen() {
        // clickType 1 with clickValue LANGUAGE should route to the language screen, while the
        // tap's own intent must target RouterActivity.
        Intent tap = tapPush("Pick your language", "clickType", "1", "clickValue", "LANGUAGE");
        assertEquals(RouterActivity.class.getName(), tap.getComponent().getClassName());

        Intent next = route(tap);

        assertEquals(NativeLanguageSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(NativeLanguageSettingActivity.class, next).setup().get();
        // Building the language screen from the routed intent and finding rows in its list shows
        // that the intent alone is enough to open it.
        assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.languageList)).getChildCount() > 0);
    }

    @Test
    public void aPushWithoutATargetOrWithAnUnknownOneOpensTheMainScreen() {
        // With no click extras, and with an unknown clickValue, the router sends the user to the
        // main screen both times.
        assertEquals(NativeMainActivity.class.getName(), route(tapPush("Hello")).getComponent().getClassName());
        assertEquals(NativeMainActivity.class.getName(),
                route(tapPush("Hello", "clickType", "1", "clickValue", "NO_SUCH_PAGE")).getComponent().getClassName());
    }

    @Test
    public void theUpdateRouteOpensTheMainScreenWhoseCheckFindsNoUpdateAndGoesOn() throws Exception {
        // The flag is set to true first, so that reading false afterwards proves the main screen's
        // check ran and cleared it.
        app.getSharedPreferences("quick-art", Context.MODE_PRIVATE).edit().putBoolean("app_version_new", true).commit();
        Intent next = route(tapPush("A new version", "clickType", "1", "clickValue", "UPDATE"));
        assertEquals(NativeMainActivity.class.getName(), next.getComponent().getClassName());

        NativeMainActivity main = Robolectric.buildActivity(NativeMainActivity.class, next).setup().get();
        idle(300);

        // After the check, the flag is false, a check time above zero is stored, and neither a
        // dialog nor a fragment shows, so the main screen stays open.
        assertFalse(app.getSharedPreferences("quick-art", Context.MODE_PRIVATE).getBoolean("app_version_new", true));
        assertTrue(app.getSharedPreferences("quick-art", Context.MODE_PRIVATE).getLong("app_version_today_check", 0) > 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aVideoPushOpensTheChatTabInItsMode() throws Exception {
        // TEXT2VIDEO_IMG routes to the main screen; after one second that screen must be on tab 2
        // with the image-to-video hint in its chat input.
        Intent next = route(tapPush("Make a video", "clickType", "1", "clickValue", "TEXT2VIDEO_IMG"));
        NativeMainActivity main = Robolectric.buildActivity(NativeMainActivity.class, next).setup().get();
        idle(1000);

        assertEquals(2, main.getCurrentTab());
        assertEquals(main.getString(R.string.native_chat_hint_image_video), ((android.widget.EditText) main.findViewById(R.id.inputEdit)).getHint().toString());
    }

    @Test
    public void aDeepLinkToAWebPageOpensTheWebScreenWithItsUrlAndItsPagesFileChooser() throws Exception {
        String url = "https://example.org/help?a=1";
        // type 3 with h5Url is the web-page deep link; the URL is encoded into one extra, and the
        // web screen must receive it back decoded, query included.
        Intent link = new Intent(app, NativeMainActivity.class).putExtra("type", "3").putExtra("h5Url", Uri.encode(url));
        NativeMainActivity main = Robolectric.buildActivity(NativeMainActivity.class, link).setup().get();
        idle(800);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), next.getComponent().getClassName());

        NormalWebViewActivity web = Robolectric.buildActivity(NormalWebViewActivity.class, next).setup().get();
        WebView page = web.findViewById(R.id.wbContent);
        // The web view must load exactly the decoded URL, run JavaScript, and expose the activity
        // itself to the page under the name android.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof NormalWebViewActivity);

        // the page asks for a file: the picker opens, and the file picked goes back to the page
        Uri[][] picked = new Uri[1][];
        // A one-slot array lets the lambda store the picked URIs where the test can read them
        // afterwards.
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        // onShowFileChooser returning true means the client keeps the callback and will answer it
        // later.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, new AnyFile()));
        Intent pick = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri file = Uri.parse("content://media/external/images/media/7");
        // Feeding an OK result to the ACTION_PICK request must hand the chosen URI to the callback
        // as a one-element array.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, picked[0]);

        // The back icon must finish the web screen.
        web.findViewById(R.id.ivBack).performClick();
        assertTrue(web.isFinishing());
    }

    /** What a page's file input asks for: any one file. */
    private static final class AnyFile extends WebChromeClient.FileChooserParams {
        /**
         * Every abstract member gets a fixed value: one file to open, any type, no capture, and no
         * title or file-name hint.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {"*/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
    }

    @Test
    public void theFestivalPageShowsItsTitleAndLoadsItsUrl() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL and title go into the intent that the festival page is then built from.
        FestivalWebActivity.startActivity(from, "https://example.org/festival", "Festival");
        Intent started = shadowOf(from).getNextStartedActivity();
        FestivalWebActivity page = Robolectric.buildActivity(FestivalWebActivity.class, started).setup().get();

        assertEquals("Festival", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://example.org/festival", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void tikTokHandsAFailedSharesResultToTheCallbackScreenSetUpByTheAppsStart() {
        // The extras describe a failed share: type 4, sub error 20050, error code -1 and the
        // message "share failed", under the keys the bytedance and aweme parameters use.
        Intent result = new Intent(app, TikTokEntryActivity.class).putExtra("_bytedance_params_type", 4)
                .putExtra("_aweme_open_sdk_params_sub_error_code", 20050).putExtra("_bytedance_params_error_code", -1)
                .putExtra("_bytedance_params_error_msg", "share failed");
        Activity entry = Robolectric.buildActivity(TikTokEntryActivity.class, result).setup().get();

        // The toast text is compared character for character, punctuation included, and the entry
        // screen must finish after showing it.
        assertEquals("-1 code： errorMessage：share failed", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
