/*
 * Holds the ViewModelService passed to its constructor and defines nothing else.
 */
package com.vmxnfsf.jkdajkefg

import app.core.services.ViewModelService

class KDAHSKEFNKTBA(private val service: ViewModelService)
