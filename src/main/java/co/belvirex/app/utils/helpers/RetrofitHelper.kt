package co.belvirex.app.utils.helpers

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds Retrofit clients for the vendors' REST services, each request carrying the given headers.
 */
class RetrofitHelper {

    fun createClient(url: String, headers: List<Pair<String, String>>): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // header() replaces any header of the same name already on the request, so a
                // duplicate name in the list keeps its last value.
                headers.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        // Retrofit rejects a base URL whose path does not end in "/". No converter is added, so
        // services only get Retrofit's built-in body types.
        return Retrofit.Builder().baseUrl(url).client(client).build()
    }
}
