/*
 * Reports whether text is null or has no characters.
 */
package app.common.util

object TextCheck {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
