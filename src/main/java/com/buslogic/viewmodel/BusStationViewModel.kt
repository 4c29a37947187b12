package com.buslogic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.common.BridgeValues
import kotlinx.coroutines.launch

class BusStationViewModel : ViewModel() {
    /** Each weather answer of the back end (a WeatherResponse), or the Exception when it fails. */
    val weather = MutableLiveData<Any>()

    fun loadWeather(headers: Map<String, Any>, params: Map<String, Any>) {
        viewModelScope.launch {
            weather.value = try {
                BridgeValues(1).getApi().fetchWeather(headers, params)
            } catch (e: Exception) {
                e
            }
        }
    }
}
