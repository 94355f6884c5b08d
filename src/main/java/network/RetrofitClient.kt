/*
 * Builds one Retrofit for the AI server, lazily, with 15-second connect and 30-second read
 * timeouts and a Gson converter; create turns a service interface into its implementation.
 */
package network

import com.sysalor.aiservice.api.AiServiceApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The AI server's Retrofit client, made on first use against [AiServiceApi.baseUrl]. */
class RetrofitClient private constructor(private val retrofit: Retrofit) {
    companion object {
        @Volatile
        private var instance: RetrofitClient? = null

        /**
         * The second null check inside the lock keeps two threads that both saw null from building
         * two clients.
         */
        fun getInstance(): RetrofitClient = instance ?: synchronized(this) {
            instance ?: RetrofitClient(
                Retrofit.Builder()
                    .baseUrl(AiServiceApi.baseUrl)
                    .client(OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            ).also { instance = it }
        }
    }

    fun <T> create(clazz: Class<T>): T = retrofit.create(clazz)
}
