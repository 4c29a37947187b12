/*
 * Keeps the MainService it is given in a private field and exposes nothing.
 */
package com.app.viewmodel

import androidx.lifecycle.ViewModel
import app.core.services.MainService

class HomeViewModel(private val mainService: MainService) : ViewModel()
