/*
 * Draws one row of equal circles across the view's width and colours each circle by whether its
 * index was marked correct or incorrect. On each size change it works out how many circles fit,
 * builds the slot list in a background coroutine and hands it to the main thread before redrawing.
 * Callers record outcomes through addCorrectBit and addInCorrectBit, which advance a shared
 * counter and mark that index.
 */
package com.cydavo.car.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.cydavo.car.R
import com.cydavo.car.helper.PreferenceManager

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view is its own CoroutineScope on Dispatchers.Default, so each launch in this class runs off
 * the main thread.
 */
class BubbleDrawView(context: Context?, attrs: AttributeSet?) : View(context, attrs), CoroutineScope {
    private var canvasHeight = 0
    var charsCount = 0
    private var canvasWidth = 0
    /**
     * This is the circle radius in px; with padding, each slot is 2 × 12 + 10 = 34 px wide.
     */
    private val singleCharWidth = 12
    private val padding = 10
    /**
     * context must be non-null here and for the paint below, because of the !! calls.
     */
    private val preferenceManager = PreferenceManager.getInstance(context!!)

    private val textPaintBlack =
        Paint().apply {
            color = ContextCompat.getColor(context!!, R.color.day_night_foreground)
            style = Paint.Style.FILL
        }

    private val textPaintRed =
        Paint().apply {
            color = Color.RED
            style = Paint.Style.FILL
        }

    private val textPaintGreen =
        Paint().apply {
            color = Color.GREEN
            style = Paint.Style.FILL
        }

    /**
     * Only its size matters, because onDraw walks its indices, so it sets how many circles appear.
     */
    private val circleArray = ArrayList<Int>()
    /**
     * An index in both lists draws red, since onDraw checks this list first.
     */
    private val redArray = ArrayList<Int>()
    private val greenArray = ArrayList<Int>()

    /**
     * Both add methods share this counter, so correct and incorrect marks fill successive slots.
     */
    var currentBit = 0

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        canvasHeight = newHeight
        canvasWidth = newWidth

        // This must come after the size is stored, since the slot count is computed from
        // canvasWidth.
        setCircleArray()
        invalidate()
    }

    // Builds the circle slots in the background, then publishes them on the main thread.
    private fun setCircleArray() {
        val tempArray = ArrayList<Int>()
        launch {
            // A slot takes 34 px, the spacing onDraw uses, so a width of 440 gives 12 slots.
            charsCount = canvasWidth / ((singleCharWidth * 2) + padding)
            for (i in 0 until charsCount) {
                tempArray.add(0)

            }

            withContext(Dispatchers.Main) {
                // Clearing before adding replaces the slots from an earlier size instead of
                // appending to them.
                circleArray.clear()
                circleArray.addAll(tempArray)
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.save()
        for (i in circleArray.indices) {
            if (redArray.contains(i))
                // The centre x is 34 × i + 12, y is 12 and the radius is 12, so circle 2 sits at x
                // 80 and touches the top edge.
                canvas?.drawCircle(
                    (((singleCharWidth * 2) + (padding) ) * (i)  ).toFloat() + singleCharWidth,
                    singleCharWidth.toFloat(), singleCharWidth.toFloat(), textPaintRed
                )
            else if (greenArray.contains(i))
                canvas?.drawCircle(
                    (((singleCharWidth * 2) + (padding)) * (i)  ).toFloat() + singleCharWidth,
                    singleCharWidth.toFloat(), singleCharWidth.toFloat(), textPaintGreen
                )
            else
                canvas?.drawCircle(
                    (((singleCharWidth * 2) + (padding)) * (i) ).toFloat() + singleCharWidth,
                    singleCharWidth.toFloat(), singleCharWidth.toFloat(), textPaintBlack
                )
        }

        canvas?.restore()
    }

    fun addCorrectBit() {
        currentBit += 1
        // Indices past the last slot are kept but not drawn, since onDraw walks only circleArray's
        // indices.
        greenArray.add(currentBit)
        invalidate()
    }

    fun addInCorrectBit() {
        currentBit += 1
        redArray.add(currentBit)
        // invalidate schedules onDraw so the new mark appears on the next frame.
        invalidate()
    }


    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default
}
