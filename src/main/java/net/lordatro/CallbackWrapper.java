/*
 * Adapts the ie.e_2 interface to Callback for one DelegatingCall. a() parses the raw response with
 * the call's converter and reports the result, while b() reports an IOException as a failure.
 */
package net.lordatro;

import android.util.Log;

import ie.e0_2;

import java.io.IOException;

public class CallbackWrapper implements ie.e_2 {
    public final DelegatingCall call;
    public final Callback callback;
    public CallbackWrapper(DelegatingCall call, Callback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void a(ie.d_2 ds, e0_2 rawResponse) {
        Response response;
        try {
            // A parse failure goes to onFailure and returns, so onResponse is skipped.
            response = call.parseResponse(rawResponse, call.converter);
        }
        catch (Throwable e) {
            try {
                callback.onFailure(call, e);
            }
            catch (Throwable ex) {
                Log.w("d", "Error on executing callback", ex);
            }
            return;
        }

        try {
            callback.onResponse(call, response);
        }
        catch (Throwable e) {
            // Exceptions thrown by the callback are logged and swallowed instead of reaching the
            // caller of a().
            Log.w("d", "Error on excuting callback", e);
        }
    }
    @Override
    public void b(ie.d_2 ds, IOException e) {
        try {
            callback.onFailure(call, e);
        }
        catch (Throwable ex) {
            Log.w("d", "Error on executing callback", ex);
        }
    }
}
