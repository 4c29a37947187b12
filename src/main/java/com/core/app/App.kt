package com.core.app

// The one Application of the app, under this package's name.
typealias App = com.appbase.core.App
