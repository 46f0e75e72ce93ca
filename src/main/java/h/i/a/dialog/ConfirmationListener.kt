/*
 * Receives ConfirmationDialog's result: true for left button, false for right.
 */
package h.i.a.dialog

interface ConfirmationListener {
    fun onConfirm(isAccept: Boolean)
}
