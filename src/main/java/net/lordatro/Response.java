/*
 * Holds a raw response and its converted body. success() requires rawResponse.t() to be true, and
 * isSuccessful and toString both delegate to the raw response.
 */
package net.lordatro;

import ie.e0_2;
import ie.g0_2;

public final class Response<T> {
    public final e0_2 rawResponse;
    /**
     * Null for codes 204 and 205 and for error responses built by DelegatingCall.
     */
    public final T body;

    public Response(e0_2 rawResponse, T body, g0_2 errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    /** Returns a successful response wrapping the given raw response and body */
    public static <T> Response<T> success(T body, e0_2 rawResponse) {
        if (!rawResponse.t()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new Response<T>(rawResponse, body, null);
    }
    public boolean isSuccessful() {
        return rawResponse.t();
    }
    @Override
    public String toString() {
        return rawResponse.toString();
    }
}
