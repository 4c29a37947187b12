package app.network.common

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of the app's back end. Every [type] of caller reaches the one back end at [baseUrl].
 */
class BridgeValues(val type: Int) {
    fun getApi(): AppApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AppApi::class.java)

    companion object {
        /** The back end's address; by default the stand-in server (stubs/backend) on this machine. */
        @JvmStatic
        var baseUrl = "http://127.0.0.1:8080/"

        private val client = OkHttpClient()
    }
}
