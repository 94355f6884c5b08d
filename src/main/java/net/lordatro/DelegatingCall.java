/*
 * Wraps an ie.d_2 call and a Converter to turn its result into a typed Response. execute reads
 * rawCall under the lock, obtains the raw result through y_2 and hands it to parseResponse, which
 * CallbackWrapper also uses for results passed to its a(). parseResponse swaps the body for a
 * ConvertedBody so the returned response carries no readable body. Codes 200 to 299 become a typed
 * success, and any other body is buffered into an error body. ExceptionCatchingBody records read
 * failures so that a converter wrapping them still surfaces the original IOException.
 */
package net.lordatro;

import ie.e0_2;
import ie.f0_2;
import ie.g0_2;
import ie.u_2;
import ie.y_2;

import java.io.IOException;

import net.converter.Converter;

import te.f_2;
import te.h_2;
import te.l_2;
import te.v_2;

public final class DelegatingCall<T> implements Call<T> {
    public ie.d_2 rawCall;
    public final Converter<g0_2, T> converter;
    public static final int DEFAULT_FLAG = 0;

    public DelegatingCall(ie.d_2 rawCall, Converter<g0_2, T> converter) {
        this.rawCall = rawCall;
        this.converter = converter;
    }
    public Response<T> execute() throws IOException {
        ie.d_2 rawCall;
        synchronized(this) {
            // Copied under the lock because rawCall is a public, non-final field.
            rawCall = this.rawCall;
        }
        e0_2 rawResponse = ((y_2)rawCall).b();
        return parseResponse(rawResponse, converter);
    }
    /**
     * @description 解析器
     */
    public final Response<T> parseResponse(e0_2 rawResponse, Converter<g0_2, T> converter) throws IOException {
        g0_2 rawBody = rawResponse.k_4;
        e0_2.a_2 builder = new e0_2.a_2(rawResponse);
        // The returned response keeps only type and length, and reading its body throws, so the
        // content is read once, from rawBody.
        builder.g = new ConvertedBody(rawBody.g(), rawBody.c());
        rawResponse = builder.a();
        int code = rawResponse.g;
        if (code >= 200 && code < 300) {
            // Example: code 204 closes the body and yields a success with a null body, without
            // calling the converter.
            if (code == 204 || code == 205) {
                rawBody.close();
                return Response.success(null, rawResponse);
            }
            ExceptionCatchingBody catchingBody = new ExceptionCatchingBody(rawBody);
            try {
                T t = converter.convert(catchingBody);
                return Response.success(t, rawResponse);
            }
            catch (RuntimeException ex) {
                // If the converter threw because an underlying read failed, the recorded
                // IOException is rethrown instead of the RuntimeException; otherwise the
                // RuntimeException propagates.
                IOException caught = catchingBody.thrownException;
                if (caught == null) {
                    throw ex;
                }
                throw caught;
            }
        }
        // Buffer the whole error body so the raw one can be closed
        try {
            // Any code outside 200 to 299, for example 404, has its whole body buffered into f_2
            // so it stays readable after the raw body is closed in finally.
            f_2 buffer = new f_2();
            rawBody.n().F(buffer);
            u_2 contentType = rawBody.g();
            long contentLength = rawBody.c();
            f0_2 errorBody = new f0_2(contentType, contentLength, buffer);
            // The check runs after buffering, so the raw body is still closed when it throws.
            if (rawResponse.t()) {
                throw new IllegalArgumentException("rawResponse should not be successful response");
            }
            return new Response<>(rawResponse, null, errorBody);
        }
        finally {
            rawBody.close();
        }
    }
    public static final class ConvertedBody extends g0_2 {
        public final u_2 contentType;
        public final long contentLength;

        public ConvertedBody(u_2 contentType, long contentLength) {
            this.contentType = contentType;
            this.contentLength = contentLength;
        }
        @Override
        public u_2 g() {
            return this.contentType;
        }

        @Override
        public long c() {
            return this.contentLength;
        }

        @Override
        public h_2 n() {
            throw new IllegalStateException("Cannot read raw response body of a converted body.");
        }
    }
    public static final class ExceptionCatchingBody extends g0_2 {
        public final g0_2 delegate;
        public IOException thrownException;
        public ExceptionCatchingBody(g0_2 delegate) {
            this.delegate = delegate;
        }
        @Override
        public u_2 g() {
            return this.delegate.g();
        }
        @Override
        public long c() {
            return this.delegate.c();
        }
        @Override
        public void close() {
            this.delegate.close();
        }
        @Override
        public h_2 n() {
            final h_2 delegateSource = delegate.n();
            l_2 catchingSource = new l_2(delegateSource) {
                @Override
                public long w(f_2 sink, long byteCount) {
                    try {
                        return this.e.w(sink, byteCount);
                    }
                    catch (Exception e) {
                        // Keep the read failure so parseResponse can rethrow it
                        if (e instanceof IOException) {
                            thrownException = (IOException) e;
                        }
                        throw e;
                    }
                }
            };
            return new v_2(catchingSource);
        }
    }
}
