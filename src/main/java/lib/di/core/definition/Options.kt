/*
 * Holds the settings Module.declare keeps beside each definition.
 */
package lib.di.core.definition

/**
 * override has no default, so each declaration must state it.
 */
class Options(val isCreatedAtStart: Boolean = false, val override: Boolean)
