/*
 * Adds a single file path to the media store. The constructor opens a MediaScannerConnection, and
 * onMediaScannerConnected requests the scan of the stored path only once the connection is ready.
 * onScanCompleted then disconnects and, when a listener is set, logs that the scan finished.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Objects;

public class SingleMediaScanner2 implements MediaScannerConnection.MediaScannerConnectionClient {
    public ScanListener listener;
    public MediaScannerConnection scanner;
    private String path;

    public interface ScanListener {
    }

    public SingleMediaScanner2(Context context, String path, ScanListener scanListener) {
        this.listener = scanListener;
        this.path = path;
        MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(context, this);
        this.scanner = mediaScannerConnection;
        mediaScannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        this.scanner.scanFile(this.path, (String) null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.scanner.disconnect();
        ScanListener scanListener = this.listener;
        if (scanListener != null) {
            // A listener that is not a MatisseActivity.ScanCallback fails this cast with
            // ClassCastException.
            Objects.requireNonNull((MatisseActivity.ScanCallback) scanListener);
            Log.i("SingleMediaScanner", "scan finish!");
        }
    }
}
