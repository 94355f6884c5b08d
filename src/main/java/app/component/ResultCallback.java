/*
 * Callback contract made of a readiness query plus delivery of a result Bundle.
 */
package app.component;

import android.os.Bundle;

public interface ResultCallback {
    boolean isReady();

    void onResult(Bundle resultData);
}
