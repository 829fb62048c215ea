package co.belvirex.app.utils.apiservices

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Klaviyo's REST API; the client adds the API key header.
 */
interface KlaviyoService {

    /**
     * Subscribes a profile to the back in stock notice of a catalog variant.
     */
    @Headers("revision: 2024-10-15")
    @POST("api/back-in-stock-subscriptions/")
    fun subscribeToBackInStock(@Body body: RequestBody): Call<ResponseBody>
}
