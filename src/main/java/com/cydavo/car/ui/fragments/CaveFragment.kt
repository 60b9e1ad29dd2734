/*
 * Shows the player's points, the current bet and the points needed to win, and passes the start
 * button press to the host, which gets it only if it implements StartListener. The listener is
 * bound in onAttach and cleared in onDetach, and the text is refreshed on every onResume.
 */
package com.cydavo.car.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.currencyc.app.base.BaseFragment
import com.cydavo.car.BuildConfig
import com.cydavo.car.R
import com.cydavo.car.databinding.FragmentCaveBinding

private const val CURRENT_POINTS = "CURRENT_POINTS"

class CaveFragment : BaseFragment() {
    lateinit var binder:FragmentCaveBinding
    /**
     * Null when the host does not implement StartListener, and after detach, so a click then does
     * nothing.
     */
    var listener: StartListener?= null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cave,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder = FragmentCaveBinding.bind(view)

        binder.btnStartMelting.setOnClickListener{
            listener?.startGame()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset each time the screen comes back to the front, before the values are shown.
        preferenceManager.forecasting = false
        fillData()
    }

    private fun fillData() {
        binder.tvActualPoints.text = preferenceManager.currentPoints.toString()
        binder.tvRecentBet.text = preferenceManager.pointsOnBet.toString()
        binder.tvPointsToWin.text = BuildConfig.MAX_POINTS.toString()
    }

    interface StartListener{
        fun startGame()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null instead of throwing when the host lacks the
        // interface.
        listener = context as? StartListener
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        listener = activity as? StartListener
    }

    override fun onDetach() {
        super.onDetach()
        listener= null
    }

}
