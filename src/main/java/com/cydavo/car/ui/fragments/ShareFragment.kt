/*
 * Builds a plain-text share message: the share text followed by the store details link for this
 * app's package. It is shown through a chooser titled with the share string.
 */
package com.cydavo.car.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydavo.car.R
import com.currencyc.app.base.BaseFragment

/**
 * Offers the app's store link through the system share sheet.
 */
class ShareFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnShare).setOnClickListener {
            // The link uses the running package name, so it follows whichever application id the
            // installed build has.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + requireContext().packageName)
            startActivity(Intent.createChooser(send, getString(R.string.share)))
        }
    }
}
