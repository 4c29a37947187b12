/*
 * Keeps the HistoryRepository it is given in a private field and exposes nothing.
 */
package com.app.viewmodel

import androidx.lifecycle.ViewModel
import app.data.repository.HistoryRepository

class SearchViewModel(private val repository: HistoryRepository) : ViewModel()
