/*
 * Wires each of three buttons to a Context helper named after it; the screen keeps no state.
 */
package com.cydavo.car.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydavo.car.R
import com.cydavo.car.helper.openBtcApp
import com.cydavo.car.helper.openBtcCalculatorApp
import com.cydavo.car.helper.openCoinBase
import com.currencyc.app.base.BaseFragment

class OtherProductFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_other_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks only arrive while the view exists, so the fragment is attached and requireContext
        // returns rather than throws.
        view.findViewById<View>(R.id.btnBtcApp).setOnClickListener { requireContext().openBtcApp() }
        view.findViewById<View>(R.id.btnBtcCalculator).setOnClickListener { requireContext().openBtcCalculatorApp() }
        view.findViewById<View>(R.id.btnCoinBase).setOnClickListener { requireContext().openCoinBase() }
    }
}
