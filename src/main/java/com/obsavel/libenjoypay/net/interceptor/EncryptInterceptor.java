/*
 * Encrypts each outgoing request body with 3DES before it is sent. The constructor derives a key
 * once from a fixed key string, mode and charset, and every intercepted request reuses it. When
 * encryption is on and the request has a body, the body is read as UTF-8, encrypted, and resent
 * under the same method with new Content-Type and Content-Length headers. Responses other than 200
 * pass through untouched; response bodies are never decrypted here.
 */
package com.obsavel.libenjoypay.net.interceptor;

import com.obsavel.libenjoypay.net.GeneratePrivateKey;
import com.obsavel.libenjoypay.net.ThreeDes;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 描述：3DES 请求体加密拦截器
 */
public final class EncryptInterceptor implements Interceptor {

	/**
	 * When false, every request is forwarded unchanged.
	 */
	private final boolean isEncrypt;

	private final String CURRENT_PUBLIC_KEY;
	private final int CURRENT_ENCRYPTION_MODE;
	private final String DEFAULT_CHARSET;
	private final String privateKey;

	public EncryptInterceptor(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;

		CURRENT_PUBLIC_KEY = "YOUR_ENCRYPTION_KEY";
		CURRENT_ENCRYPTION_MODE = 3;
		DEFAULT_CHARSET = "UTF-8";

		// Computed once here rather than per request, so every call shares the same derived key.
		privateKey = GeneratePrivateKey
				.makePrivateKey(CURRENT_PUBLIC_KEY,
						CURRENT_ENCRYPTION_MODE, DEFAULT_CHARSET);
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		// A request without a body (a GET) goes out as it is: OkHttp refuses a body on GET.
		if (isEncrypt && request.body() != null) {
			RequestBody requestBody = request.body();
			final Buffer buffer = new Buffer();
			if (requestBody != null) {
				requestBody.writeTo(buffer);
			}
			// The whole body is buffered in memory and decoded as UTF-8 text before encryption.
			String oldParamsJson = buffer.readUtf8();

			// Both the key and the payload are encoded as UTF-8, which matches DEFAULT_CHARSET.
			Charset charset = kotlin.text.Charsets.UTF_8;
			byte[] encryptedData = ThreeDes.encryptMode(privateKey.getBytes(charset),
					oldParamsJson.getBytes(charset));

			// With DEFAULT_CHARSET "UTF-8" this yields "application/wxt;charset=UTF-8".
			String DEFAULT_CONTENT_TYPE = "application/wxt;charset=" + DEFAULT_CHARSET;
			MediaType mediaType = MediaType.get(DEFAULT_CONTENT_TYPE);
			RequestBody encryptedBody = RequestBody.create(mediaType, encryptedData);

			Request.Builder requestBuilder = request.newBuilder();
			requestBuilder.header(
					"Content-Type", String.valueOf(encryptedBody.contentType())
			);
			// The length is the size of the encrypted byte array, not of the original JSON.
			requestBuilder.header(
					"Content-Length", String.valueOf(encryptedBody.contentLength())
			);
			// Keeps the original method, for example POST, and swaps in only the body.
			requestBuilder.method(request.method(), encryptedBody);
			Response response = chain.proceed(requestBuilder.build());
			// 成功时以相同的媒体类型重新包装响应体
			if (200 == response.code()) {
				ResponseBody responseBody = response.body();
				// The body is read in full and then closed, so a null or missing body becomes an
				// empty string and the rebuilt body carries the request's media type, not the
				// server's.
				String source = responseBody != null ?
						responseBody.string() : null;
				if (source == null) {
					source = "";
				}
				if (responseBody != null) {
					responseBody.close();
				}
				ResponseBody _response = ResponseBody.create(mediaType,
						source
				);
				Response.Builder newBuilder = response.newBuilder();
				newBuilder.body(_response);
				response = newBuilder.build();
			}

			return response;
		}
		return chain.proceed(request);
	}
}
