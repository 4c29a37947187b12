package com.fh.bus.arrive.ui.splash

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher of the splash's network calls. */
fun Dispatchers.バ다대バ다다(): CoroutineDispatcher = IO
