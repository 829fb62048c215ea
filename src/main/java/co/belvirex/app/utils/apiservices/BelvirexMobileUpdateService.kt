package co.belvirex.app.utils.apiservices

import co.belvirex.commondomain.minversions.MinVersionsResponse

import retrofit2.http.GET

interface BelvirexMobileUpdateService {

    /**
     * The path is relative to the Retrofit base URL and names one fixed app and the android
     * platform, so every call fetches the same resource.
     */
    @GET("mobile/minVersions/YOUR_APP_ID/android")
    suspend fun fetchMinVersions(): MinVersionsResponse

}
