/*
 * Declares the back end's three Retrofit calls as suspend functions, meant to be called from
 * coroutines. BridgeValues builds the implementation against its base URL.
 */
package app.network.common

import com.data.bean.FeedbackRequest
import com.busdata.model.weather.WeatherResponse
import com.data.bean.FeedbackResponse
import com.net.response.ProtocolResponse
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.GET
import retrofit2.http.POST

/** Every call of the app's back end. */
interface AppApi {
    /**
     * The Gson converter that BridgeValues adds turns the request into a JSON body.
     */
    @POST("feedback")
    suspend fun submitFeedback(@Body request: FeedbackRequest): FeedbackResponse

    @FormUrlEncoded
    @POST("weather")
    suspend fun fetchWeather(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>,
    ): WeatherResponse

    @GET("protocols")
    suspend fun fetchProtocols(): ProtocolResponse
}
