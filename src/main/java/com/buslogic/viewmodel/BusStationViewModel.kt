package com.buslogic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.common.BridgeValues
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BusStationViewModel : ViewModel() {
    private val scope = MainScope()

    /** Each weather answer of the back end (a WeatherResponse), or the Exception when it fails. */
    val weather = MutableLiveData<Any>()

    fun loadWeather(headers: Map<String, Any>, params: Map<String, Any>) {
        scope.launch {
            weather.value = try {
                BridgeValues(1).getApi().fetchWeather(headers, params)
            } catch (e: Exception) {
                e
            }
        }
    }

    override fun onCleared() = scope.cancel()
}
