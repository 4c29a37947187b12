/*
 * An empty class; ProviderOne builds it for Koin.
 */
package app.core.services

class AppService
