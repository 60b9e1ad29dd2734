/*
 * Draws one row of random bit characters along the bottom edge of the view in randomly picked
 * colors. setTextParams sets the character width and, in a coroutine on the Default dispatcher,
 * builds a list of bits sized from the view width; it then appends that list to textArray on the
 * main thread and redraws. onDraw uses textArray only for its length, so every redraw draws a
 * fresh random bit in each slot. addCorrectBit and addInCorrectBit store a random index in the
 * green or red list and request a redraw.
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
import com.cydavo.car.helper.getRandomBinary
import com.cydavo.car.helper.rand
import com.cydavo.car.helper.spToPx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class TextDrawView(context: Context?, attrs: AttributeSet?) : View(context, attrs),
    CoroutineScope {

    /**
     * Coroutines launched from this view run on the shared Default dispatcher, so the setup in
     * setTextParams runs off the main thread.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Default
    private var canvasWidth = 0
    private var canvasHeight = 0
    var singleCharWidth = 0
    @Volatile var charsCount = 0
    /**
     * Size in sp; the paints get the pixel size, while onDraw uses the raw 12 as an offset,
     * placing the baseline 24 px above the bottom edge.
     */
    val textSize = 12f
    private val preferenceManager = PreferenceManager.getInstance(context!!)
    private val textPaintBlack = Paint()
    private val textPaintRed = Paint()
    private val textPaintGreen = Paint()

    init {
        textPaintBlack.color = ContextCompat.getColor(context!!, R.color.day_night_foreground)
        textPaintBlack.style = Paint.Style.FILL
        textPaintBlack.textSize = context.spToPx(textSize)

        textPaintRed.color = Color.RED
        textPaintRed.style = Paint.Style.FILL
        textPaintRed.textSize = context.spToPx(textSize)

        textPaintGreen.color = Color.GREEN
        textPaintGreen.style = Paint.Style.FILL
        textPaintGreen.textSize = context.spToPx(textSize)
    }

    internal val textArray = ArrayList<Char>()
    private val redArray = ArrayList<Int>()
    private val greenArray = ArrayList<Int>()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        canvasHeight = h
        canvasWidth = w
        invalidate()
    }

    /**
     * Needs onSizeChanged to have run first and a non-zero width, since the width divides
     * canvasWidth; with canvasWidth 1080 and width 20, charsCount is 54.
     */
    fun setTextParams(singleCharWidth: Int) {
        this.singleCharWidth = singleCharWidth
        val array = ArrayList<Char>()
        // Fill the row with random bits off the main thread, then publish on the main thread
        launch {

            charsCount = canvasWidth / singleCharWidth
            // The range is inclusive, so 54 slots produce 55 bits.
            for (i in 0..charsCount) {
                array.add(getRandomBinary())
            }
            withContext(Dispatchers.Main) {
                // Appends instead of replacing, so each call to setTextParams makes the row
                // longer.
                textArray.addAll(array)
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.save()
        // Each slot sits at i times the character width, so slot 3 with width 20 starts at x = 60.
        for (i in 0 until textArray.size) {
            val bit = getRandomBinary().toString()
            // A draw of 0 picks red, 1 picks green and any other value the theme foreground color.
            when (rand(0, 10)) {
                0 -> {
                    canvas?.drawText(
                        bit,
                        (i * singleCharWidth).toFloat(),
                        height - (textSize * 2),
                        textPaintRed
                    )
                }
                1 -> {
                    canvas?.drawText(
                        bit,
                        (i * singleCharWidth).toFloat(),
                        height - (textSize * 2),
                        textPaintGreen
                    )
                }
                else -> {
                    canvas?.drawText(
                        bit,
                        (i * singleCharWidth).toFloat(),
                        height - (textSize * 2),
                        textPaintBlack
                    )
                }
            }

        }
        canvas?.restore()
    }

    fun addCorrectBit() {
        // Picks an index bounded by charsCount, which stays 0 until setTextParams has run.
        val char = rand(0, charsCount)
        greenArray.add(char)
        invalidate()
    }


    fun addInCorrectBit() {
        val char = rand(0, charsCount)
        redArray.add(char)
        invalidate()
    }
}
