/*
 * Keeps the SettingsRepository it is given in a private field and exposes nothing.
 */
package com.app.viewmodel

import androidx.lifecycle.ViewModel
import app.data.repository.SettingsRepository

class ProfileViewModel(private val repository: SettingsRepository) : ViewModel()
