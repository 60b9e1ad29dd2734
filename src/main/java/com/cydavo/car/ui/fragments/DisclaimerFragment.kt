/*
 * Shows the version name and the contact address, and turns each row into an action. The address
 * opens a mail app through a mailto URI. The privacy, terms and website rows call the Context
 * helpers of those names.
 */
package com.cydavo.car.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydavo.car.BuildConfig
import com.cydavo.car.R
import com.cydavo.car.databinding.FragmentDisclaimerBinding
import com.cydavo.car.helper.openWebsite
import com.cydavo.car.helper.showPrivacy
import com.cydavo.car.helper.showTerms
import com.currencyc.app.base.BaseFragment

class DisclaimerFragment : BaseFragment() {

    lateinit var binding: FragmentDisclaimerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates by layout id and binds in onViewCreated, so binding is usable only from then
        // on.
        return inflater.inflate(R.layout.fragment_disclaimer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDisclaimerBinding.bind(view)
        binding.tvAppVersion.text = BuildConfig.VERSION_NAME
        binding.tvEmail.text = getString(R.string.email)
        binding.tvEmail.setOnClickListener {
            // ACTION_SENDTO with a mailto URI is matched by mail apps, which get the address as
            // the recipient.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email))))
        }
        binding.tvPrivacyPolicy.setOnClickListener { requireContext().showPrivacy() }
        binding.tvTermsOfUse.setOnClickListener { requireContext().showTerms() }
        binding.tvWebsite.setOnClickListener { requireContext().openWebsite() }
    }
}
