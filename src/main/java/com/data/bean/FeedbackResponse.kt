package com.data.bean

/** The back end's answer to a feedback: its code and the message to show. */
class FeedbackResponse(val code: Int = 0, val msg: String? = null)
