package di

import ai.inflection.pi.R
import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.time.Instant
import java.util.Date
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The server every call goes to: the `pi.server.url` system property (tests) or the `server_base_url` resource. */
object ServerUrl {
    lateinit var baseUrl: String
        private set

    fun init(context: Context) {
        baseUrl = System.getProperty("pi.server.url") ?: context.getString(R.string.server_base_url)
    }

    /** [path] (relative, e.g. "api/v2/chat") on the server. */
    fun resolve(path: String): String = baseUrl.toHttpUrl().resolve(path).toString()
}

/** ISO-8601 instants, as the server sends dates (SSE message `sentAt`). */
class DateJsonAdapter {
    @FromJson
    fun fromJson(value: String): Date = Date.from(Instant.parse(value))

    @ToJson
    fun toJson(value: Date): String = value.toInstant().toString()
}

class NetworkModule {
    /** The session cookie lives here; logout clears it. */
    fun provideCookiePersistor(context: Context): CookiePersistor = SharedPrefsCookiePersistor(context)

    fun provideOkHttpClient(cookiePersistor: CookiePersistor): OkHttpClient =
        OkHttpClient.Builder().cookieJar(PersistentCookieJar(SetCookieCache(), cookiePersistor)).build()

    /** The hand-written adapters are found by name; KotlinJsonAdapterFactory (last) covers the rest. */
    fun provideMoshi(): Moshi = Moshi.Builder().add(DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build()

    fun provideRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(ServerUrl.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
        .build()
}
