/*
 * Gives two app.util.common classes names in this package.
 */
package common.util.core

typealias CachePathBuilder = app.util.common.CachePathBuilder

typealias ToastUtils = app.util.common.ToastUtil
