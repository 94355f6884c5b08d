package app.toast;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.obsavel.framework.common.utils.Tools;

/**
 * The app's toast entry: init once from the Application, then show texts or string resources
 * from any thread. Texts go through a ToastQueueHandler, which shows them one after another.
 */
public final class ToastHelper {
    public static final ToastHelper instance = new ToastHelper();
    public static final ToastHelper INSTANCE = instance;
    public static final ToastHelper Companion = instance;

    private static Application application;
    private static ToastProvider provider;
    private static Toast toast;
    private static ToastInterceptor interceptor = new DefaultToastInterceptor();

    private ToastHelper() {
    }

    /** Builds the shared toast, with a plain rounded text view, for the application. */
    public void init(Application app) {
        application = app;
        provider = new ToastQueueHandler();
        toast = provider.createToast(app);
        TextView textView = new TextView(app);
        textView.setId(android.R.id.message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * app.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        textView.setBackground(background);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        provider.setToastView(toast);
    }

    public static void show(CharSequence text) {
        // Nothing is shown before init, and the interceptor drops empty texts.
        if (provider == null || !interceptor.shouldShow(toast, text)) {
            return;
        }
        provider.showText(text);
    }

    public static void show(int resId) {
        if (application == null) {
            return;
        }
        show(application.getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    /** Debug texts (ad load results and the like): shown only on debuggable builds. */
    public static void e(CharSequence text) {
        if (Tools.isApkDebuggable()) {
            show(text);
        }
    }
}
