package com.app.core.base

// The screens' base, under this package's name.
typealias BaseActivity2 = com.home.entry.base.BaseActivity2
