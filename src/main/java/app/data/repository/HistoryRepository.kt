/*
 * An empty class that applicationModule registers as a single.
 */
package app.data.repository

class HistoryRepository
