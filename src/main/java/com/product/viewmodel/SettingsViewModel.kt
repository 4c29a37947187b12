/*
 * A ViewModel that keeps the HistoryRepository it is given and adds nothing more.
 */
package com.product.viewmodel

import androidx.lifecycle.ViewModel
import app.data.repository.HistoryRepository

class SettingsViewModel(private val repository: HistoryRepository) : ViewModel()
