/*
 * An empty class; SingleProviderOne builds it for Koin.
 */
package app.core.services.common

class CommonService
