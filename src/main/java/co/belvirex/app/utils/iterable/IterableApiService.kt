package co.belvirex.app.utils.iterable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Iterable's REST API; the client adds the API key header.
 */
interface IterableApiService {

    /**
     * Registers a device's push token for a user.
     */
    @POST("api/users/registerDeviceToken")
    suspend fun registerDeviceToken(@Body body: RequestBody): ResponseBody
}
