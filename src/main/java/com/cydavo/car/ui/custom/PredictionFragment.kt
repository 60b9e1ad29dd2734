/*
 * Shows a bottom sheet where the user picks a point amount from FlavorData.predictions and
 * confirms a prediction in one direction. The direction goes in through the constructor, is stored
 * in the fragment arguments and is read back by isGoingUp, which sets the confirm button's color
 * and label. When the dialog is shown, onCreateDialog stretches the sheet to full height and
 * expands it. onViewCreated binds the layout, builds the adapter whose click listener records the
 * chosen item, and wires the confirm button. Confirming needs a selection; it then bumps
 * betCounter, passes points and direction to the host listener taken in onAttach, and dismisses.
 */
package com.cydavo.car.ui.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cydavo.car.R
import com.cydavo.car.databinding.PredictionFragmentBinding
import com.cydavo.car.helper.FlavorData
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.helper.showMessege
import com.cydavo.car.model.PredictionHolder
import com.cydavo.car.ui.adapter.PredictionAdapter

class PredictionFragment(isGoingUp: Boolean = false) : BottomSheetDialogFragment() {
    init {
        // Kept in the arguments, which the fragment manager hands back when it recreates the sheet
        // through the no-argument constructor.
        arguments = Bundle().apply { putBoolean("isGoingUp", isGoingUp) }
    }
    /**
     * Assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binder: PredictionFragmentBinding

    lateinit var preferenceManager: PreferenceManager
    /**
     * Is the host cast to PredictionListener on attach and null after detach; if the host does not
     * implement it, confirming still counts the bet and dismisses but reports nothing.
     */
    var listener: PredictionListener? = null
    private var adapter: PredictionAdapter? = null
    interface PredictionListener {
        fun makePrediction(points: Int, isGoingUp: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())

        // Expand the sheet to full height once it is shown
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheetDialog = di as BottomSheetDialog
            // The `!!` throws if the dialog has no Material bottom sheet container with this id.
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)

            setupFullHeight(bottomSheet)

            // A peek height larger than the sheet means even the collapsed state shows the whole
            // sheet.
            behavior.peekHeight = 5000
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    /**
     * Switches the container from its wrapped height to MATCH_PARENT so it fills the window
     * instead of shrinking to its content.
     */
    private fun setupFullHeight(bottomSheet: View) {

        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with AppTheme on top of the activity, so the sheet's views get the app theme
        // rather than whatever theme the dialog supplies.
        val contextThemeWrapper =
            ContextThemeWrapper(activity, R.style.AppTheme)
        val themeAwareInflater = inflater.cloneInContext(contextThemeWrapper)
        return themeAwareInflater.inflate(R.layout.prediction_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder = PredictionFragmentBinding.bind(view)
        preferenceManager = PreferenceManager.getInstance(requireContext())

        setupAdapter()
        if (isGoingUp()) {
            binder.tvConfirm.setBackgroundResource(R.drawable.button_green)
            binder.tvConfirm.text = getString(R.string.confirm_going_up)

        } else {
            binder.tvConfirm.setBackgroundResource(R.drawable.button_red)
            binder.tvConfirm.text = getString(R.string.confirm_going_down)
        }

        binder.tvConfirm.setOnClickListener {
            // The selection stays null until a row is tapped, because setupAdapter builds a fresh
            // adapter each time the view is created.
            if (adapter?.selection == null) {
                context?.showMessege(R.string.must_select_points)
            } else {
                // The counter goes up before the listener call, so it counts even when no listener
                // is attached.
                preferenceManager.betCounter += 1
                listener?.makePrediction(adapter!!.selection?.points!!, isGoingUp())
                dismiss()
            }

        }
        binder.tvCurrentPoints.text =
            String.format(getString(R.string.availble_points_), preferenceManager.currentPoints)
        binder.imgClose.setOnClickListener { dismiss() }

    }

    /**
     * Reads the flag stored by init; requireArguments throws only if something replaced the
     * arguments with null.
     */
    fun isGoingUp(): Boolean {
        return requireArguments().getBoolean("isGoingUp")
    }

    fun getAdapter(): PredictionAdapter? {
        return adapter
    }

    fun setAdapter(adapter: PredictionAdapter?) {
        this.adapter = adapter
    }

    private fun setupAdapter() {
        // Is null when the fragment has no context, and then the list gets no adapter either.
        adapter = context?.let { PredictionAdapter(it, FlavorData.predictions) }
        binder.rc.adapter = adapter
        // A tap stores the item as the selection and rebinds every row so they can show the new
        // choice.
        adapter?.listener = object : PredictionAdapter.OnItemClickListener {
            override fun onItemClicked(item: PredictionHolder?) {
                adapter?.selection = item
                adapter?.notifyDataSetChanged()
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PredictionListener
    }

    /**
     * The older Activity overload assigns the same cast, so the listener is set whichever overload
     * the platform calls.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        listener = activity as? PredictionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
