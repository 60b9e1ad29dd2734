/*
 * Inflates the history layout through view binding. Its banner frame is handed to BaseActivity
 * through adviewContainer. start opens the screen from any activity.
 */
package com.cydavo.car.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.cydavo.car.databinding.ActivityHistoryBinding

/**
 * The predictions made so far, newest first (HistoryFragment), with a banner above them.
 */
class HistoryActivity : BaseActivity() {

    lateinit var binding: ActivityHistoryBinding

    /**
     * Valid only once onCreate has set binding; earlier access to the lateinit property throws.
     */
    override val adviewContainer: FrameLayout?
        get() = binding.adView

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HistoryActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
