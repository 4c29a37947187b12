/*
 * An empty class; SingleProviderTwo builds it for Koin.
 */
package app.core.services

class MainService
