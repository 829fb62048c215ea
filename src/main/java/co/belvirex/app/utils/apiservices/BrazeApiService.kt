package co.belvirex.app.utils.apiservices

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Braze's REST API.
 */
interface BrazeApiService {

    /**
     * Exports the users matching the request (an email address and the fields wanted).
     */
    @POST("users/export/ids")
    suspend fun exportUserIds(@Body body: RequestBody): ResponseBody
}
