/*
 * Opens with the asset path given to start and renders that asset in the binding's PDF view. It
 * has no banner slot, so no ad is placed here.
 */
package com.cydavo.car.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.cydavo.car.databinding.ActivityPdfViewerBinding

/**
 * Shows a PDF from the app's assets.
 */
class PdfViewer : BaseActivity() {

    lateinit var binding: ActivityPdfViewerBinding

    override val adviewContainer: FrameLayout?
        get() = null

    companion object {
        const val ASSET_PATH = "assetPath"

        fun start(context: Context, assetPath: String) {
            context.startActivity(Intent(context, PdfViewer::class.java).putExtra(ASSET_PATH, assetPath))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Intent extras survive recreation, so a rotated or restored screen loads the same asset
        // again.
        binding.pdfView.fromAsset(intent.getStringExtra(ASSET_PATH)).load()
    }
}
