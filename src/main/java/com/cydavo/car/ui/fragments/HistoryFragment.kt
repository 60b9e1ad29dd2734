/*
 * Lists the saved predictions in a RecyclerView. A new adapter is made for each created view, and
 * every list that PredictionViewModel's LiveData delivers goes to submitList.
 */
package com.cydavo.car.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cydavo.car.R
import com.cydavo.car.ui.adapter.PredictionHistoryAdapter
import com.cydavo.car.viewmodel.PredictionViewModel
import com.currencyc.app.base.BaseFragment

class HistoryFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = PredictionHistoryAdapter()
        view.findViewById<RecyclerView>(R.id.rvHistory).adapter = adapter
        // Because the observer is tied to viewLifecycleOwner, a recreated view gets its own
        // adapter and observer and the old ones stop.
        ViewModelProvider(this).get(PredictionViewModel::class.java).getAllPredictions()
            .observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
