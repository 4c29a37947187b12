package app.feature.core.data.location

/** Watermark style [type] (1–15) at x, y within the picture; -1 leaves a coordinate to the default. */
class WatermarkPosition(var x: Int = -1, var y: Int = -1, val type: Int)
