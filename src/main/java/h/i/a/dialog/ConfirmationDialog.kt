/*
 * Shows a yes/no confirmation as a DialogFragment and reports the choice through
 * ConfirmationListener. The caller passes a nested Bundle under parameters, holding msg_value for
 * the text and btn_focus for which button is highlighted, and registers a listener with
 * setOnConfirmListener. onCreateDialog drops the title, onCreateView inflates the binding over a
 * transparent window, and onViewCreated applies text, highlight and click handlers. Either button
 * dismisses the dialog, then calls onConfirm: true for left, false for right.
 */
package h.i.a.dialog

import android.app.Dialog
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.talbevel.app.ui.R
import com.talbevel.app.ui.databinding.FragmentDialogConfirmationBinding

class ConfirmationDialog : DialogFragment() {
    private var binding: FragmentDialogConfirmationBinding? = null
    private var listener: ConfirmationListener? = null

    /**
     * The title feature has to be requested before content is set, so it is done here, ahead of
     * onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDialogConfirmationBinding.inflate(inflater, container, false)
        // A transparent window background lets the layout's own background show instead of the
        // theme's.
        if (getDialog() != null && getDialog()?.getWindow() != null) getDialog()?.getWindow()
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the parameters bundle, text and button colours stay as in the layout, but the
        // click handlers below are still attached.
        val bundleData: Bundle? = arguments?.getBundle("parameters")
        bundleData?.let {
            binding?.apply {
                tvMessage.setText(it.getString("msg_value"))
                // This equals is null-safe and case-sensitive: a missing btn_focus, or any value
                // other than exactly left, such as Left, takes the right-highlight branch.
                if (it.getString("btn_focus").equals("left", false)) {
                    // BlendModeColorFilter exists only from API 29; older devices use the
                    // PorterDuff overload, both tinting the background dark blue with SRC_ATOP so
                    // its shape is kept.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ivLeftBtn.background.setColorFilter(
                            BlendModeColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.dark_blue
                                ), BlendMode.SRC_ATOP
                            )
                        )
                    } else {
                        ivLeftBtn.background.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_blue
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    }
                    // The focused button gets a dark blue fill with white text, the other
                    // edittext_background1 with dark blue text.
                    ivRightbtn.setBackgroundResource(R.drawable.edittext_background1)
                    ivLeftBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    ivRightbtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_blue
                        )
                    )
                } else {
                    // Same styling as the left branch with the two buttons' roles swapped.
                    ivLeftBtn.setBackgroundResource(R.drawable.edittext_background1)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ivRightbtn.background.setColorFilter(
                            BlendModeColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.dark_blue
                                ), BlendMode.SRC_ATOP
                            )
                        )
                    } else {
                        ivRightbtn.background.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_blue
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    }
                    ivLeftBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_blue
                        )
                    )
                    ivRightbtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }
            }
        }
        binding?.apply {
            ivLeftBtn.setOnClickListener(View.OnClickListener { onYesClicked(it) })
            ivRightbtn.setOnClickListener(View.OnClickListener { onNoClicked(it) })
        }

    }

    /**
     * Replaces any earlier listener; with none set, a click only dismisses. It is held only in
     * this field, so set it on each new instance.
     */
    fun setOnConfirmListener(listener: ConfirmationListener?) {
        this.listener = listener
    }

    /**
     * Left button: dismisses, then reports true.
     */
    private fun onYesClicked(view: View) {
        dismiss()
        listener?.onConfirm(true)
    }

    /**
     * Right button: dismisses, then reports false.
     */
    private fun onNoClicked(view: View) {
        dismiss()
        listener?.onConfirm(false)
    }
}
