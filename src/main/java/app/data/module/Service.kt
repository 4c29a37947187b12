/*
 * Holds a module privately as a ViewModelService, adding no members.
 */
package app.data.module

import app.core.services.ViewModelService
import app.data.module.di.module

class Service(private val module: module) : ViewModelService
