package co.belvirex.app.utils.apiservices

import co.belvirex.commondomain.minversions.MinVersionsResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface BelvirexMobileUpdateService {

    /**
     * The path is relative to the Retrofit base URL and names the app and the android platform.
     */
    @GET("mobile/minVersions/{appId}/android")
    suspend fun fetchMinVersions(@Path("appId") appId: String): MinVersionsResponse

}
