package com.viewmodel.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.common.BridgeValues
import com.data.bean.FeedbackRequest
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {
    private val submitResult = MutableLiveData<String>()

    /** The back end's message for each feedback sent, or a failure message when it can't be sent. */
    fun getSubmitResult(): LiveData<String> = submitResult

    fun submitFeedback(request: FeedbackRequest) {
        viewModelScope.launch {
            submitResult.value = try {
                BridgeValues(1).getApi().submitFeedback(request).msg
            } catch (e: Exception) {
                "提交失败，请检查网络后重试"
            }
        }
    }
}
