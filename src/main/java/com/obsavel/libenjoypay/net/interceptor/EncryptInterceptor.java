package com.obsavel.libenjoypay.net.interceptor;

import com.obsavel.libenjoypay.net.GeneratePrivateKey;
import com.obsavel.libenjoypay.net.ThreeDes;

import ie.b0_2;
import ie.d0_2;
import ie.e0_2;
import ie.g0_2;
import ie.t_2;
import ie.u_2;
import ie.z_2;

import java.io.IOException;
import java.nio.charset.Charset;

import me.f_2;

/**
 * 描述：3DES 请求体加密拦截器
 */
public final class EncryptInterceptor implements t_2 {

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

		privateKey = GeneratePrivateKey
				.makePrivateKey(CURRENT_PUBLIC_KEY,
						CURRENT_ENCRYPTION_MODE, DEFAULT_CHARSET);
	}

	@Override
	public e0_2 intercept(t_2.a_2 chain) throws IOException {
		f_2 realChain = (f_2) chain;
		z_2 request = realChain.e;
		if (isEncrypt) {
			d0_2 requestBody = request.d;
			final te.f_2 buffer = new te.f_2();
			if (requestBody != null) {
				requestBody.e(buffer);
			}
			String oldParamsJson = buffer.l0();

			Charset charset = zd.a_2.a;
			byte[] encryptedData = ThreeDes.encryptMode(privateKey.getBytes(charset),
					oldParamsJson.getBytes(charset));

			String DEFAULT_CONTENT_TYPE = "application/wxt;charset=" + DEFAULT_CHARSET;
			u_2 mediaType = u_2.c(DEFAULT_CONTENT_TYPE);
			d0_2 encryptedBody = d0_2.d(mediaType, encryptedData);

			z_2.a_2 requestBuilder = new z_2.a_2(request);
			requestBuilder.b(
					"Content-Type", String.valueOf(((b0_2) encryptedBody).a)
			);
			requestBuilder.b(
					"Content-Length", String.valueOf(((b0_2) encryptedBody).b)
			);
			requestBuilder.c(request.b, encryptedBody);
			e0_2 response = realChain.b
					(requestBuilder.a(),
							realChain.b,
							realChain.c);
			// 成功时以相同的媒体类型重新包装响应体
			if (200 == response.g) {
				g0_2 responseBody = response.k_4;
				String source = responseBody != null ?
						responseBody.t() : null;
				if (source == null) {
					source = "";
				}
				if (responseBody != null) {
					responseBody.close();
				}
				g0_2 _response = g0_2.k(mediaType,
						source
				);
				e0_2.a_2 newBuilder = new e0_2.a_2(response);
				newBuilder.g = _response;
				response = newBuilder.a();
			}

			return response;
		}
		return realChain.a(request);
	}
}
