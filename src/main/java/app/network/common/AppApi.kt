package app.network.common

import com.data.bean.FeedbackRequest
import com.data.bean.FeedbackResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Every call of the app's back end. */
interface AppApi {
    @POST("feedback")
    suspend fun submitFeedback(@Body request: FeedbackRequest): FeedbackResponse
}
