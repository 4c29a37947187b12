/*
 * A ViewModel that keeps the SettingsRepository it is given and adds nothing more.
 */
package com.product.viewmodel

import androidx.lifecycle.ViewModel
import app.data.repository.SettingsRepository

class HistoryViewModel(private val repository: SettingsRepository) : ViewModel()
