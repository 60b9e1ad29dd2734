/*
 * Shows the latest USDT_BTC price and lets the user pick up or down. It observes the full price
 * list, picks the entry whose id is USDT_BTC, and writes its last value to tvPrice. Up and Down
 * taps are forwarded to the host through ActionListner, which onAttach takes with a hard cast, so
 * the host activity must implement it.
 */
package com.cydavo.car.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.currencyc.app.base.BaseFragment
import com.cydavo.car.R
import com.cydavo.car.databinding.FragmentMainBinding
import com.cydavo.car.room.entries.Price
import com.cydavo.car.viewmodel.CurrencyViewModel

/**
 * A simple [BaseFragment] subclass.
 * Use the [MainFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MainFragment : BaseFragment() {

    /**
     * Filled in onCreate from the arguments bundle that newInstance builds.
     */
    private var param1: String? = null
    private var param2: String? = null
    lateinit var binding : FragmentMainBinding
    var currencyViewModel: CurrencyViewModel? = null
    var listner : ActionListner?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding= FragmentMainBinding.bind(view)
        currencyViewModel = ViewModelProvider(this).get(CurrencyViewModel::class.java)
        setListeners()
        listenToPrices()
        handleWorker()
        binding.imgWorker.setVisibility(View.VISIBLE)

    }

    private fun handleWorker() {
        binding.imgWorker.setVisibility(View.VISIBLE)

    }

    /**
     * Stays NaN until a price list containing USDT_BTC arrives.
     */
    var currentPrice : Double = Double.NaN
    private fun listenToPrices() {

        // A null list, or one without a USDT_BTC entry, leaves the displayed price unchanged.
        currencyViewModel?.getAllPrices()?.observe(viewLifecycleOwner,object : Observer<List<Price>>{
            override fun onChanged(prices: List<Price>?) {

                if(prices!=null) {
                    val btcPriceItem =
                        prices.firstOrNull { it.id == "USDT_BTC" }
                    btcPriceItem?.let {
                        currentPrice = btcPriceItem.last.toDouble()
                        binding.tvPrice.setText("$"+currentPrice)
                    }
                }
            }
        })
    }

    private fun setListeners() {

        // Taps do nothing while no listener is attached, because of the safe call.
        binding.tvUp.setOnClickListener(View.OnClickListener {

            listner?.priceGoingUp()
        })

        binding.tvDown.setOnClickListener(View.OnClickListener {

            listner?.priceGoingDown()
        })


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hard cast throws ClassCastException if the host does not implement ActionListner.
        listner = context as ActionListner
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        listner = activity as ActionListner
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach, so clicks after detaching are ignored.
        listner =null
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MainFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MainFragment().apply {
                // The "param1" and "param2" keys must match the ones read in onCreate.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    /**
     * Implemented by the host to receive the user's up or down choice.
     */
    interface ActionListner{

        fun priceGoingUp()
        fun priceGoingDown()
    }
}
