/*
 * Bottom sheet that lists one kind of player option and reports the tapped row. newInstance packs
 * a view type, an optional selected-index string and a serializable list into the arguments.
 * onViewCreated reads them back and hands the list to ItemAdapter, whose onBindViewHolder formats
 * each row by that view type. A tap passes the item, its position and the view type to the
 * callback set through setActionCallback, then dismisses the sheet. The callback is held only in a
 * field, so it must be set on each instance before a row is tapped, and onDestroyView drops it.
 */
package app.player.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import com.talbevel.app.R
import app.storage.ActionListener
import app.ui.ItemViewHolder as ListItemBinding
import app.ui.ListViewHolder
import player.util.settingIcon
import player.util.settingTitle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralronia.aegis.core.data.KeyValue
import com.ralronia.aegis.ui.view.VdoPlayerControlView

class TrackSelectionSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that span throws.
     */
    private var _binding: ListViewHolder? = null
    private val binding get() = _binding!!

    private var callback: ActionListener<Any>? = null

    private var recyclerView: RecyclerView? = null
    /**
     * Read from the arguments; it picks the row format in onBindViewHolder and is passed back with
     * each tap.
     */
    private var viewType: Int? = null
    /**
     * Index, as text, of the currently selected item; it is parsed with toInt when rows are bound.
     */
    private var args: String? = null
    private var itemList: ArrayList<*>? = null

    fun setActionCallback(actionCallBack: ActionListener<Any>) {
        this.callback = actionCallBack
    }

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireContext(),
            R.style.NoBackgroundDialogTheme
        )
        // The sheet starts collapsed here; onStart then expands it once the sheet view is
        // attached.
        dialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.vdo_options_list, container, false) as LinearLayout
        _binding = ListViewHolder(root, root.findViewById(R.id.list))
        // The root takes the activity's layout direction, so in right-to-left layouts the rows run
        // the same way as the screen behind the sheet.
        val direction = requireActivity().window.decorView.layoutDirection
        binding.root.setBackgroundResource(R.drawable.rounded_dialog)
        binding.root.layoutDirection = direction
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Detaching the adapter and dropping the callback lets the destroyed view and its listener
        // be released while the fragment instance lives on.
        recyclerView?.adapter = null
        recyclerView = null
        callback = null
    }

    override fun onStart() {
        super.onStart()
        // The sheet container is the parent of this fragment's view, so the behavior can only be
        // reached after the view is attached. skipCollapsed makes a downward drag hide the sheet
        // instead of stopping at the collapsed height.
        val sheetContainer = requireView().parent as View
        val behavior = BottomSheetBehavior.from(sheetContainer)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewType = arguments?.getInt("view_type")
        args = arguments?.getString("args")
        itemList =
            arguments?.getSerializable("list") as ArrayList<*>?
        recyclerView = view.findViewById(R.id.list)
        recyclerView?.layoutManager =
            LinearLayoutManager(context)
        recyclerView?.adapter = ItemAdapter(itemList)
    }

    /**
     * Inner, so a click can reach the fragment's callback, list, view type and dismiss.
     */
    inner class ItemViewHolder(binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        val titleView: TextView = binding.label
        val iconView: ImageView = binding.icon

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            callback?.onItemAction(
                itemList?.get(bindingAdapterPosition),
                bindingAdapterPosition,
                viewType
            )
            dismiss()
        }

    }

    inner class ItemAdapter(private val items: ArrayList<*>?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.vdo_options_list_item, parent, false) as LinearLayout
            return ItemViewHolder(ListItemBinding(root, root.findViewById(R.id.icon), root.findViewById(R.id.label)))
        }

        override fun getItemCount(): Int {
            // A missing list gives an empty sheet.
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ItemViewHolder
            // This reads the fragment's viewType field, not an adapter view type, so every row in
            // one sheet uses the same format.
            when (viewType) {
                // Float values shown as "<value>x"
                1 -> {
                    val models =
                        items as ArrayList<Float>
                    // Show the decimal only when the first decimal digit is not zero
                    if ((models[position] * 10).toInt().mod(10) != 0) {
                        // For 1.5, 15 mod 10 is 5, which shows "1.5x"; for 2.0, 20 mod 10 is 0, so
                        // the else branch shows "2x".
                        itemHolder.titleView.text = String.format("%sx", models[position])
                    } else {
                        itemHolder.titleView.text = String.format("%sx", models[position].toInt())
                    }

                    // Only rows equal to the item at the args index show the icon; INVISIBLE keeps
                    // the icon's space, so titles stay aligned. With no args, the icon keeps its
                    // inflated visibility.
                    args?.toInt()?.let {
                        if (models[position] == models[it]) {
                            itemHolder.iconView.visibility = View.VISIBLE
                        } else {
                            itemHolder.iconView.visibility = View.INVISIBLE
                        }
                    }

                }

                // Tracks
                3 -> {
                    val models =
                        items as ArrayList<VdoPlayerControlView.Option>
                    // The title is the option's own toString.
                    itemHolder.titleView.text = models[position].toString()
                    args?.toInt()?.let {
                        if (models[position] == models[it]) {
                            itemHolder.iconView.visibility = View.VISIBLE
                        } else {
                            itemHolder.iconView.visibility = View.INVISIBLE
                        }
                    }

                }

                // Chapters
                2 -> {
                    val models =
                        items as ArrayList<KeyValue>
                    val timeString = try {
                        // A null or unparsable value falls into the catch and shows "00:00". Hours
                        // are shown only when present: 3725 seconds shows "1:02:05".
                        val seconds = models[position].value?.toInt()
                        // Under an hour, 125 seconds takes the else branch and shows "02:05".
                        if (seconds!! >= 3600) String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                        else String.format("%02d:%02d", seconds / 60 % 60, seconds % 60)
                    } catch (e: Exception) {
                        "00:00"
                    }
                    itemHolder.titleView.text =
                        String.format("%s \u2022 %s ", models[position].key, timeString)
                    // Chapter rows always show the chapter icon, and their icon visibility is not
                    // changed.
                    itemHolder.iconView.setImageResource(R.drawable.ic_player_chapter)
                }

                // Setting entries
                4, 5 -> {
                    val models =
                        items as ArrayList<String>
                    itemHolder.titleView.text =
                        getString(settingTitle(models[position]))
                    itemHolder.iconView.setImageResource(settingIcon(models[position]))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewType: Int, args: String?, list: ArrayList<*>): TrackSelectionSheet {
            val fragment = TrackSelectionSheet()
            val bundle = Bundle()
            bundle.putInt("view_type", viewType)
            bundle.putString("args", args)
            bundle.putSerializable("list", list)
            fragment.arguments = bundle
            return fragment
        }
    }
}
