package co.belvirex.app.utils.apiservices

import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.commondomain.minversions.MinVersionsResponse

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface BelvirexMobileUpdateService {

    /**
     * The path is relative to the Retrofit base URL and names the app and the android platform.
     */
    @GET("mobile/minVersions/{appId}/android")
    suspend fun fetchMinVersions(@Path("appId") appId: String): MinVersionsResponse

    companion object {
        /**
         * The service on the update server at [baseUrl], the app's setting unless given.
         */
        fun create(baseUrl: String = BuildConfigUtil().mobileUpdateServer): BelvirexMobileUpdateService =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BelvirexMobileUpdateService::class.java)
    }

}
