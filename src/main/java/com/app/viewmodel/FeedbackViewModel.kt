/*
 * Keeps the FeedbackRepository it is given in a private field and exposes nothing.
 */
package com.app.viewmodel

import androidx.lifecycle.ViewModel
import app.data.repository.FeedbackRepository

class FeedbackViewModel(private val repository: FeedbackRepository) : ViewModel()
