package app.feature.core.data.model

// The city a location fix gives: the location model under this package's name.
typealias CityInfo = app.location.geo.map.model.DeviceGuard
