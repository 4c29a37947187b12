/*
 * An empty marker interface that Service implements.
 */
package app.core.services

interface ViewModelService
