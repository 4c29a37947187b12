/*
 * Holds a module privately as a CoreService, adding no members.
 */
package app.data.module

import app.core.services.CoreService
import app.data.module.di.module

class Session(private val module: module) : CoreService
