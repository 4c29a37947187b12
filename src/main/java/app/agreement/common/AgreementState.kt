package app.agreement.common

import app.util.common.CachePathBuilder

/** Whether the user has agreed to the user agreement and privacy policy (kept on the device). */
object AgreementState {
    private const val KEY = "agreement_agreed"

    fun isAgreed(): Boolean = CachePathBuilder.getBoolean(KEY)

    fun setAgreed(agreed: Boolean) = CachePathBuilder.putBoolean(KEY, agreed)
}
