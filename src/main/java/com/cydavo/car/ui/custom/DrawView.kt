/*
 * Draws a cave background stretched over the whole view. Centred on top of it, it draws one of 47
 * coil pictures, chosen by how far the points have moved above the build's start points and by a
 * cooling, heating, off or default state. When the view gets a size, it rescales the background.
 * It then either shows the coil for the stored current points or, if the stored previous points
 * differ from the stored target, runs a coroutine that steps through the levels between them,
 * decoding each frame off the main thread and posting only the redraw to it. The finished run
 * stores the target as the previous points, so the next size change draws it directly.
 */
package com.cydavo.car.ui.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.cydavo.car.BuildConfig
import com.cydavo.car.R
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.helper.scaleBitmap
import com.cydavo.car.helper.spToPx
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coroutine context holds only Dispatchers.Default and no Job, so runs started by launch are
 * not tied to the view's lifecycle.
 */
class DrawView : View, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Default

    /**
     * Background picture; if the constructor's decode returns null it stays null, since
     * resizeBitmap only rescales a non-null bitmap, and onDraw then skips it.
     */
    private var imageBitmap: Bitmap? = null
    private var preferenceManager: PreferenceManager
    /**
     * Coil frame currently drawn; updateBitCoin replaces it, from the animation coroutine or the
     * main thread, and onDraw reads it.
     */
    private var bitCoin: Bitmap? = null
    private var coil: Bitmap? = null
    /**
     * True from the start of an animation run until its last frame is chosen; onSizeChanged checks
     * it so a second run is not started.
     */
    var animating = false
    /**
     * Selects the drawable name suffix in getStateText; each animation step overwrites it with
     * COOLING or HEATING, and the end of a run resets it to DEFAULT.
     */
    var bitcoinStatus = BitcoinStatus.DEFAULT
    private val backgroundLayer = R.drawable.cave
    val textSize = 12.0f
    private var textPaint: Paint? = null
    /**
     * Vertical offset of the coil in onDraw; nothing in this class changes it, so the coil is
     * drawn at y = 0.
     */
    private var coinPosition: Float = 0f
    /**
     * Both stay 0 until onSizeChanged runs, so getSmallFactor returns 0 if setStatus is called
     * before layout.
     */
    private var canvasWidth : Int = 0
    private var canvasHeight : Int = 0

    /**
     * Returns the share of a 30000-point range above BuildConfig.START_POINTS as a percentage that
     * is not clamped: it drops below 0 or rises above 100 when the points leave that range.
     */
    private fun getCurrentPointsPercentage(currentPoints: Int): Float {
        var pointsInsideThisGame = currentPoints
        // While forecasting, the argument is ignored and the stored points plus the points on bet
        // are used instead; onSizeChanged never starts an animation in that mode.
        if (preferenceManager.forecasting) {
            pointsInsideThisGame = preferenceManager.currentPoints + preferenceManager.pointsOnBet
        }
        pointsInsideThisGame -= BuildConfig.START_POINTS
        // Float division: 15000 points above the start gives 15000 / 30000f * 100 = 50.
        return (pointsInsideThisGame / 30000f) * 100
    }

    /**
     * Maps the percentage to a drawable for the current state, decodes it and scales it by the
     * view's smaller side.
     */
    private fun getCurrentStateBitmap(currentPoints: Int): Bitmap? {
        val percentage = getCurrentPointsPercentage(currentPoints)
        var id: Int
        // Each band is 100/47 ≈ 2.128 percent wide, about 638 points, giving indexes 00 to 46. For
        // example, 50 percent is at least 48.936 and below 51.064, so it picks "23". Negative
        // values fall into "00", and anything from 97.872 up, including values over 100, falls
        // into "46".
        when {
            // 0
            percentage < 2.127659574 -> {
                id = generateDrawable("00")
            }
            // 1
            percentage < 4.255319148 -> {
                id =  generateDrawable("01")
            }
            // 2
            percentage < 6.382978722 -> {
                id =  generateDrawable("02")
            }

            // 3
            percentage < 8.510638296 -> {
                id =  generateDrawable("03")
            }

            // 4
            percentage < 10.63829787 -> {
                id =  generateDrawable("04")
            }

            percentage < 12.76595744 -> {
                id =  generateDrawable("05")
            }

            percentage < 14.89361702 -> {
                id =  generateDrawable("06")
            }

            percentage < 17.02127659 -> {
                id =  generateDrawable("07")
            }

            percentage < 19.14893617 -> {
                id =  generateDrawable("08")
            }

            percentage < 21.27659574 -> {
                id =  generateDrawable("09")
            }

            percentage < 23.40425531 -> {
                id =  generateDrawable("10")
            }

            percentage < 25.53191489 -> {
                id =  generateDrawable("11")
            }

            percentage < 27.65957446 -> {
                id =  generateDrawable("12")
            }

            percentage < 29.78723404 -> {
                id =  generateDrawable("13")
            }

            percentage < 31.91489361 -> {
                id =  generateDrawable("14")
            }

            percentage < 34.04255318 -> {
                id =  generateDrawable("15")
            }

            percentage < 36.17021276 -> {
                id =  generateDrawable("16")
            }

            percentage < 38.29787233 -> {
                id =  generateDrawable("17")
            }

            percentage < 40.42553191 -> {
                id =  generateDrawable("18")
            }

            percentage < 42.55319148 -> {
                id =  generateDrawable("19")
            }

            percentage < 44.68085105 -> {
                id =  generateDrawable("20")
            }

            percentage < 46.80851063 -> {
                id =  generateDrawable("21")
            }

            percentage < 48.9361702 -> {
                id =  generateDrawable("22")
            }

            percentage < 51.06382978 -> {
                id =  generateDrawable("23")
            }

            percentage < 53.19148935 -> {
                id =  generateDrawable("24")
            }

            percentage < 55.31914892 -> {
                id =  generateDrawable("25")
            }

            percentage < 57.4468085 -> {
                id =  generateDrawable("26")
            }

            percentage < 59.57446807 -> {
                id =  generateDrawable("27")
            }

            percentage < 61.70212765 -> {
                id =  generateDrawable("28")
            }

            percentage < 63.82978722 -> {
                id =  generateDrawable("29")
            }

            percentage < 65.95744679 -> {
                id =  generateDrawable("30")
            }

            percentage < 68.08510637 -> {
                id =  generateDrawable("31")
            }

            percentage < 70.21276594 -> {
                id =  generateDrawable("32")
            }

            percentage < 72.34042552 -> {
                id =  generateDrawable("33")
            }

            percentage < 74.46808509 -> {
                id =  generateDrawable("34")
            }

            percentage < 76.59574466 -> {
                id =  generateDrawable("35")
            }

            percentage < 78.72340424 -> {
                id =  generateDrawable("36")
            }

            percentage < 80.85106381 -> {
                id =  generateDrawable("37")
            }

            percentage < 82.97872339 -> {
                id =  generateDrawable("38")
            }

            percentage < 85.10638296 -> {
                id =  generateDrawable("39")
            }

            percentage < 87.23404253 -> {
                id =  generateDrawable("40")
            }

            percentage < 89.36170211 -> {
                id =  generateDrawable("41")
            }

            percentage < 91.48936168 -> {
                id =  generateDrawable("42")
            }

            percentage < 93.61702126 -> {
                id =  generateDrawable("43")
            }

            percentage < 95.74468083 -> {
                id =  generateDrawable("44")
            }

            percentage < 97.8723404 -> {
                id =  generateDrawable("45")
            }

            else -> {
                id =  generateDrawable("46")
            }
        }

        // The resource is decoded again on every call; the null check skips scaling when decoding
        // returns null.
        var bitmapDrawable: Bitmap? = BitmapFactory.decodeResource(context.resources, id)
        if (bitmapDrawable != null) {
            val factor = getSmallFactor()
            bitmapDrawable = bitmapDrawable.scaleBitmap(factor, factor)
        }
        return bitmapDrawable
    }

    /**
     * Returns the view's shorter side, e.g. 720 for a 1080 by 720 view; it is passed as both
     * arguments to scaleBitmap.
     */
    public fun getSmallFactor(): Int {
        return if (canvasWidth >= canvasHeight) {
            canvasHeight
        } else {
            canvasWidth
        }
    }

    private fun generateDrawable(number : String): Int {
        // Looks the drawable up by name at run time, e.g. index "23" while heating gives
        // c_23_coil_heating; Resources.getIdentifier returns 0 when no drawable has that name.
        return resources.getIdentifier("c_"+number+"_coil_"+getStateText(), "drawable", context.packageName)
    }

    /**
     * COOLING, HEATING and IDLE have their own suffixes; DEFAULT and any other value map to
     * "default".
     */
    private fun getStateText(): String {
        when(bitcoinStatus) {
            BitcoinStatus.COOLING -> return "cooling"
            BitcoinStatus.HEATING -> return "heating"
            BitcoinStatus.IDLE -> return "off"
            else -> return "default"
        }
    }

    /**
     * The non-null assertion on context throws if the view is built without one.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        imageBitmap = BitmapFactory.decodeResource(this.context.resources, backgroundLayer)
        preferenceManager = PreferenceManager.getInstance(context!!)
        textPaint = Paint()
        textPaint!!.color = Color.BLACK
        textPaint!!.style = Paint.Style.FILL
        textPaint!!.textSize = context.spToPx(textSize)
        bitcoinStatus = BitcoinStatus.DEFAULT
    }

    /**
     * The size is stored before resizeBitmap and updateBitCoin run, since getSmallFactor reads it
     * while the coil is chosen.
     */
    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(newWidth, newHeight, oldw, oldh)

        canvasHeight = newHeight
        canvasWidth = newWidth
        resizeBitmap(newWidth, newHeight)
        // Animates from the stored previous points to the stored coin target only when no run is
        // active, the view is not forecasting and the two values differ; otherwise it shows the
        // coil for the current points at once.
        if (!animating && !preferenceManager.forecasting && preferenceManager.previousPoints != preferenceManager.coinPosition) {
            startAnimationOfCoin(preferenceManager.previousPoints, preferenceManager.coinPosition)
        } else {
            updateBitCoin(preferenceManager.currentPoints)
        }
        invalidate()
    }

    private fun startAnimationOfCoin(previousPoints: Int, currentPoints: Int) {
        // Frames are decoded on Dispatchers.Default. Only invalidate is posted to the main thread.
        // The flag is set before the launch, so a second size change cannot start another run.
        animating = true
        // One coroutine per run: delay paces the frames, and each frame is decoded in this
        // coroutine before the redraw is posted.
        launch {
            // points bounds
            if (previousPoints >= currentPoints) {
                // cooling
                for (i in previousPoints downTo currentPoints step 638) {
                    // Counting down includes the start value, and the last step stops above the
                    // target when the gap is not a multiple of 638.
                    bitcoinStatus = BitcoinStatus.COOLING
                    updateBitCoin(i)
                    withContext(Dispatchers.Main) {
                        invalidate()
                    }
                    delay(BuildConfig.ANIMATION_CHANGE_MILISECS)
                }
            } else {
                // heating up
                for (i in previousPoints..currentPoints step 638) {
                    // The step of 638 points is close to one level's width of 30000/47 ≈ 638.3, so
                    // each frame usually moves one coil picture. From 1000 up to 2500, the frames
                    // are 1000, 1638 and 2276.
                    bitcoinStatus = BitcoinStatus.HEATING
                    updateBitCoin(i)
                    withContext(Dispatchers.Main) {
                        invalidate()
                    }
                    delay(BuildConfig.ANIMATION_CHANGE_MILISECS)
                }
            }
            // The stepped loops can stop short of the target, as 2276 does for 2500, so the exact
            // target is drawn last in the default state.
            bitcoinStatus = BitcoinStatus.DEFAULT
            // Storing the target as the previous points makes the next onSizeChanged skip the
            // animation and draw the target directly.
            preferenceManager.previousPoints = currentPoints
            animating = false
            updateBitCoin(currentPoints)
            withContext(Dispatchers.Main) {
                invalidate()
            }
        }
    }

    private fun updateBitCoin(currentPoints: Int) {
        bitCoin = getCurrentStateBitmap(currentPoints)
    }

    private fun resizeBitmap(width: Int, height: Int) {
        // createScaledBitmap rejects non-positive sizes. The bitmap is stretched to fill the view
        // without keeping its aspect ratio, always from the decoded original.
        if (width > 0 && height > 0) {
            if (imageBitmap != null) {
                imageBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, backgroundLayer), width, height, true)
                imageBitmap?.setHasAlpha(true)
            }
        }
    }

    /**
     * Draws the background at the origin, then the coil over it; each is skipped while its bitmap
     * or the canvas is null, and save and restore wrap both.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.save()
        if (imageBitmap != null && canvas != null) {
            canvas.drawBitmap(imageBitmap!!, 0f, 0f, null)
        }
        if (bitCoin != null && canvas != null) {
            // Centres the coil horizontally: in a 1080-wide view, a 400-wide coil starts at x =
            // 540 - 200 = 340.
            canvas.drawBitmap(bitCoin!!, (canvasWidth / 2.0f) - ((bitCoin!!.width)/2.0f), coinPosition, null)
        }
        canvas?.restore()
    }

    /**
     * Sets the state used in the drawable names, rebuilds the coil from the stored current points
     * and requests a redraw; a running animation overwrites the state on its next step.
     */
    fun setStatus(status: BitcoinStatus) {
        bitcoinStatus = status
        updateBitCoin(preferenceManager.currentPoints)
        invalidate()
    }
}
