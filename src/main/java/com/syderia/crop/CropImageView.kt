package com.syderia.crop

// The cropping view, under this package's name.
typealias CropImageView = com.app.core.ui.caldef.CropView
