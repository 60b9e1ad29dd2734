/*
 * Lets the user choose a locale from twelve radio buttons and a theme from a spinner, and stores
 * both through preferenceManager. onCreateView binds the layout and, when base is non-null, checks
 * the button that matches the stored locale. It then wires up the apply button and the theme
 * spinner. A theme is saved as soon as the spinner reports a selection. A locale is saved only
 * when applyAndSave runs, and that call then recreates base so the new settings take effect.
 */
package com.cydavo.car.ui.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import com.currencyc.app.base.BaseFragment
import com.cydavo.car.R
import com.cydavo.car.databinding.FragmentSettingBinding

 class SettingsFragment : BaseFragment() {
     var theme = 1
     /**
      * Stays 0 until setLocale or applyAndSave assigns it. Values 1 to 12 map one-to-one onto
      * rbLocale1 to rbLocale12.
      */
     var locale = 0
    private var mParam1: String? = null
    private var mParam2: String? = null
    lateinit var binding: FragmentSettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Turns the checked button id into a locale number. If no button is checked, or the id is not
     * one of the twelve, no branch matches and locale keeps its previous value. Because of that,
     * the stored setting is left unchanged in that case.
     */
    fun applyAndSave() {
        when (binding.radioGroupLocale.checkedRadioButtonId) {
            R.id.rbLocale1 -> locale = 1
            R.id.rbLocale2 -> locale = 2
            R.id.rbLocale3 -> locale = 3
            R.id.rbLocale4 -> locale = 4
            R.id.rbLocale5 -> locale = 5
            R.id.rbLocale6 -> locale = 6
            R.id.rbLocale7 -> locale = 7
            R.id.rbLocale8 -> locale = 8
            R.id.rbLocale9 -> locale = 9
            R.id.rbLocale10 -> locale = 10
            R.id.rbLocale11 -> locale = 11
            R.id.rbLocale12 -> locale = 12
        }
        // The write is skipped when the value is unchanged, but base is still recreated and the
        // toast still shows on every press.
        if (preferenceManager.locale != locale) {
            preferenceManager.locale = locale
        }
        base?.recreate()
        Toast.makeText(base, R.string.updated, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        binding = FragmentSettingBinding.bind(view)
        // When base is null, setLocale is skipped, so locale stays 0 and the radio buttons keep
        // their layout defaults.
        if (base != null) {
            setLocale()
        }
        binding.applyAndSave.setOnClickListener { applyAndSave() }
        // The spinner position is used directly as the theme value. The stored index is restored
        // before the listener is attached.
        binding.spinnerTheme.setSelection(preferenceManager.currentTheme)
        binding.spinnerTheme.onItemSelectedListener = itemSelectedListener
        // The language row is hidden unconditionally, whatever setLocale did to the radio group
        // inside it.
        binding.llLanguage.visibility = View.GONE
        return view
    }

     /**
      * Writes the selected position (0-based) straight into currentTheme. With no selection,
      * nothing is written.
      */
     val itemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                preferenceManager.currentTheme = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    /**
     * A stored value outside 1 to 12, such as the default 0, matches no branch. In that case the
     * group is shown with no button checked by this code.
     */
    private fun setLocale() {
        locale = preferenceManager.locale
        binding.radioGroupLocale.visibility = View.VISIBLE
        when (locale) {
            1 -> binding.rbLocale1.isChecked = true
            2 -> binding.rbLocale2.isChecked = true
            3 -> binding.rbLocale3.isChecked = true
            4 -> binding.rbLocale4.isChecked = true
            5 -> binding.rbLocale5.isChecked = true
            6 -> binding.rbLocale6.isChecked = true
            7 -> binding.rbLocale7.isChecked = true
            8 -> binding.rbLocale8.isChecked = true
            9 -> binding.rbLocale9.isChecked = true
            10 -> binding.rbLocale10.isChecked = true
            11 -> binding.rbLocale11.isChecked = true
            12 -> binding.rbLocale12.isChecked = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri?)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * Both strings, which may be null, go into the arguments bundle under ARG_PARAM1 and
         * ARG_PARAM2. This lets them survive when the system recreates the fragment.
         */
        fun newInstance(param1: String?, param2: String?): SettingsFragment {
            val fragment = SettingsFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
