/*
 * Fetches the FAQ entries under FAQ_ID from CurrencyViewModel. Each time a list arrives, the
 * expandable list gets a fresh adapter built from it, with one group and one child per entry, in
 * list order.
 */
package com.cydavo.car.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleExpandableListAdapter
import androidx.lifecycle.ViewModelProvider
import com.cydavo.car.R
import com.cydavo.car.databinding.FragmentFaqBinding
import com.cydavo.car.viewmodel.CurrencyViewModel
import com.currencyc.app.base.BaseFragment

/**
 * Bitcoin info: the FAQ entries of FAQ_ID, title as group and text as child.
 */
class FaqFragment : BaseFragment() {

    lateinit var binding: FragmentFaqBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_faq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentFaqBinding.bind(view)
        // The model is scoped to this fragment, and observing with viewLifecycleOwner ends
        // delivery once the view is destroyed, so binding is not touched afterwards. For entries A
        // then B, group 0 shows A's title and its single child shows A's text.
        ViewModelProvider(this).get(CurrencyViewModel::class.java).getFaq(FAQ_ID).observe(viewLifecycleOwner) { list ->
            binding.expandedList.setAdapter(SimpleExpandableListAdapter(requireContext(),
                list.map { mapOf("title" to it.title) }, android.R.layout.simple_expandable_list_item_1,
                arrayOf("title"), intArrayOf(android.R.id.text1),
                list.map { listOf(mapOf("text" to it.text)) }, android.R.layout.simple_list_item_1,
                arrayOf("text"), intArrayOf(android.R.id.text1)))
        }
    }

    companion object {
        const val FAQ_ID = "bitcoin"
    }
}
