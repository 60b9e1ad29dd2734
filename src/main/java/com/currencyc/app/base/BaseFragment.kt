package com.currencyc.app.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.ui.activities.BaseActivity

/**
 * The app's fragments: the preferences and the host activity, both set on attach.
 */
open class BaseFragment : Fragment() {

    lateinit var preferenceManager: PreferenceManager

    var base: BaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceManager = PreferenceManager.getInstance(context)
        base = context as? BaseActivity
    }

    override fun onDetach() {
        super.onDetach()
        base = null
    }
}
