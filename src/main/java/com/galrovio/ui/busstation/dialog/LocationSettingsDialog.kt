/*
 * The caller sets a Listener before showing the dialog. The dialog only reports which button was
 * pressed and leaves all action to the listener.
 */
package com.galrovio.ui.busstation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fh.bus.arrive.R

/**
 * Asks to switch the system location service on: confirm or cancel tells the listener and
 * closes the dialog.
 */
class LocationSettingsDialog : DialogFragment() {
    interface Listener {
        fun onConfirm()

        fun onCancel()
    }

    /**
     * Not kept when the fragment is re-created, so the buttons then only close the dialog.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_location_settings, container, false)
        view.findViewById<View>(R.id.location_confirm).setOnClickListener {
            // The dialog is dismissed before the callback, so the listener runs with this dialog
            // already on its way out.
            dismiss()
            listener?.onConfirm()
        }
        view.findViewById<View>(R.id.location_cancel).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        return view
    }
}
