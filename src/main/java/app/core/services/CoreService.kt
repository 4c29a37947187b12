/*
 * An empty marker interface that Session implements.
 */
package app.core.services

interface CoreService
