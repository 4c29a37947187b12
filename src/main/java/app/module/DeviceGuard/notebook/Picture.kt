package app.module.DeviceGuard.notebook

/** A built-in picture a notebook can carry, by its drawable. */
data class Picture(val resId: Int)
