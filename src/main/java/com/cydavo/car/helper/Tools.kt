/*
 * Top-level helpers for an Android app, grouped around a few shared concerns: showing toasts and
 * bottom-sheet dialogs, opening store pages, URLs and bundled PDFs, parsing and reformatting
 * numbers typed into EditText fields, and small device utilities. The number helpers work as a
 * chain: setFormate reads a field through txt, bigDecimal and dicimalPlacesCount, formats it with
 * the locale grouping, and setGrouping swaps that grouping for an apostrophe, which bigDecimal
 * strips again on the next pass. Two mutable top-level values are shared: toast, which holds the
 * last toast shown, and dialogDisplayed, which limits acceptTerms to one run per process.
 */
package com.cydavo.car.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.style.SuperscriptSpan
import android.util.Log
import android.util.TypedValue
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.kaopiz.kprogresshud.KProgressHUD
import com.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog
import com.cydavo.car.R
import com.cydavo.car.ui.activities.PdfViewer
import com.cydavo.car.ui.custom.AppRater
import mehdi.sakout.fancybuttons.FancyButton
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random

/**
 * Cancels the toast still held in the shared toast variable before making a new one, so rapid
 * calls replace the message instead of queueing toasts.
 */
fun Context?.showMessege(msg: String) {
    if (toast != null) {
        toast!!.cancel()
    }

    toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
    toast?.show()
}

fun Context?.showMessege(@StringRes msg: Int) {
    if (toast != null) {
        toast!!.cancel()
    }

    toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
    toast?.show()
}

/**
 * Tries the store app's market scheme first; if starting it throws, it opens the same package page
 * in a browser over https.
 */
fun Context.rateApp() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "market://details?id=$packageName"
                )
            )
        )
    } catch (anfe: Exception) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://play.google.com/store/apps/details?id=$packageName"
                )
            )
        )
    }
}

/**
 * Starts the Play in-app review flow; when either getting the ReviewInfo or launching the flow
 * fails, it falls back to opening the store page through rateApp.
 */
fun Activity.requestReview() {
    val manager = ReviewManagerFactory.create(this@requestReview)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // We got the ReviewInfo object
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(this@requestReview, reviewInfo)
            flow.addOnSuccessListener {
                // The flow has finished. The API does not indicate whether the user
                // reviewed or not, or even whether the review dialog was shown. Thus, no
                // matter the result, we continue our app flow.
            }.addOnFailureListener {
                // There was some problem; fall back to the store page.
                rateApp()
            }

        } else {
            // There was some problem; fall back to the store page.
            rateApp()
        }
    }
}

fun Context.openWebsite() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.website_url))
            )
        )
    } catch (anfe: Exception) {
        Toast.makeText(
            this,
            "No Application to Perform this action",
            Toast.LENGTH_SHORT
        )
            .show()
    }
}

/**
 * Any failure to start the view intent, such as no app handling the URL, is shown as a short toast
 * instead of being thrown.
 */
fun Context.openUrl(url: String) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    } catch (anfe: Exception) {
        Toast.makeText(
            this,
            "No Application to Perform this action",
            Toast.LENGTH_SHORT
        )
            .show()
    }

}

fun Context.openBtcApp() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.the_btc_url))
            )
        )
    } catch (anfe: Exception) {
        Toast.makeText(
            this,
            "No Application to Perform this action",
            Toast.LENGTH_SHORT
        )
            .show()
    }
}
fun Context.openBtcCalculatorApp() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.btc_calculator_url))
            )
        )
    } catch (anfe: Exception) {
        Toast.makeText(
            this,
            "No Application to Perform this action",
            Toast.LENGTH_SHORT
        )
            .show()
    }
}

/**
 * Only ActivityNotFoundException triggers the https fallback here, which covers a device with
 * nothing handling the market scheme.
 */
fun Context.openInPlayStore(appPackageName: String) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            )
        )
    }

}

fun String.getDouble(): Double {
    return try {
        toDouble()
    } catch (ex: Exception) {
        0.0
    }
}

/**
 * Picks the PDF for the device language and checks that it exists by opening and closing the
 * asset; for example with "de" it tries GDPR/de/GDPR.pdf and, if that throws, uses the English
 * copy.
 */
fun Context.showPrivacy() {
    var path = "GDPR/${this.resources.configuration.locale.language}/GDPR.pdf"
    try {
        this.assets?.open(path)?.close()
    } catch (ex: Exception) {
        path = "GDPR/en/GDPR.pdf"
    }
    PdfViewer.start(this, path)
}

fun Context.showTerms() {
    var path = "GDPR/${this.resources.configuration.locale.language}/Terms and Conditions.pdf"
    try {
        this.assets?.open(path)?.close()
    } catch (ex: Exception) {
        path = "GDPR/en/Terms and Conditions.pdf"
    }
    PdfViewer.start(this, path)
}

fun Activity.showDialog(title: String, description: String) {

    val mBottomSheetDialog = BottomSheetMaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(description)
            .setCancelable(true)
            .setPositiveButton("Okay", R.drawable.ic_done) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .build()
    mBottomSheetDialog.show()
}

fun Activity.showDialog(@StringRes title: Int, @StringRes description: Int) {

    val mBottomSheetDialog = BottomSheetMaterialDialog.Builder(this)
            .setTitle(getString(title))
            .setMessage(getString(description))
            .setCancelable(true)
            .setPositiveButton("Okay", R.drawable.ic_done) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .build()
    mBottomSheetDialog.show()
}

/**
 * Process-wide flag, so acceptTerms shows the terms dialog or notifies AppRater at most once until
 * the process restarts.
 */
var dialogDisplayed = false
@SuppressLint("InflateParams")
fun Activity.acceptTerms() {
    var dialog: AlertDialog? = null
    val pref = PreferenceManager.getInstance(this)
    if (!pref.isTermsAccepted && !dialogDisplayed) {
        val v = layoutInflater.inflate(R.layout.activity_gdrp, null)
        val tvTerms = v.findViewById<TextView>(R.id.tvTerms)
        val tvPrivacy = v.findViewById<TextView>(R.id.tvPrivacy)
        val btnAccept = v.findViewById<FancyButton>(R.id.btnAccept)
        val checkBox = v.findViewById<CheckBox>(R.id.checkBox)
        tvTerms.setOnClickListener {
            this.showTerms()
        }
        tvPrivacy.setOnClickListener {
            this.showPrivacy()
        }
        // The dialog is assigned below before it is shown, so it is set by the time this click
        // runs; acceptance is stored only if the box is checked, otherwise the dialog appears
        // again after a restart.
        btnAccept.setOnClickListener {
            dialog!!.dismiss()
            if (checkBox.isChecked) {
                pref.isTermsAccepted = true
            }
        }
        dialog = AlertDialog.Builder(this)
            .setView(v)
            .create()
        dialog.setCancelable(false)
        dialog.show()
    } else if (!dialogDisplayed) {
        AppRater.app_launched(this)
    }
    dialogDisplayed = true
}

/**
 * Returns today's date at the given hour and minute, while seconds and milliseconds keep the
 * current time's values.
 */
fun Context.getTime(hr: Int, min: Int): Long {
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = hr
    calendar[Calendar.MINUTE] = min
    return calendar.timeInMillis
}

fun Activity.isGooglePlayServicesAvailable(): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
    if (status != ConnectionResult.SUCCESS) {
        if (googleApiAvailability.isUserResolvableError(status)) {
            // Request code 2404 identifies this resolution dialog in the activity's result
            // callback.
            googleApiAvailability.getErrorDialog(this, status, 2404)?.show()
        }
        return false
    }
    return true
}
/**
 * Superscripts characters 2 to 4, so the part after "10" renders as an exponent.
 */
fun get10_3() :SpannableString{
    val ss = SpannableString("10-3")
    ss.setSpan(SuperscriptSpan(), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
}
fun get10_2() :SpannableString{
    val ss = SpannableString("10-2")
    ss.setSpan(SuperscriptSpan(), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
}

// Parses the field as a number, ignoring apostrophe grouping and accepting ',' as decimal point.
fun EditText.bigDecimal(): BigDecimal {
    // Apostrophes are removed because setGrouping writes them as group separators, so text already
    // formatted by setFormate parses again, for example "1'234.5" becomes 1234.5.
    val value = text.toString().trim().replace("'", "").replace(",", ".")
    return try {
        if (value.last().equals(".")) {
            value.substring(0, value.length - 1)
        }
        BigDecimal(value)
    } catch (ex: Exception) {
        BigDecimal(0.0)
    }
}

fun EditText.txt(): String {
    return text.toString().trim()
}

/**
 * Returns -1 instead of 0 on bad input, so callers can tell unparseable text from a real zero;
 * apostrophes and commas are not stripped here.
 */
fun EditText.bd(): BigDecimal {
    return try {
        val value = text.toString().trim()
        BigDecimal(value)
    } catch (ex: Exception) {
        BigDecimal(-1)
    }
}

/**
 * Reformats the field in place while typing. For "1234.5" in an English locale it counts one
 * decimal, formats "1,234.5" and sets "1'234.5"; if the text ends with the decimal symbol, that
 * symbol is added back so the user can keep typing decimals. Empty text makes last throw, which is
 * only logged.
 */
fun EditText.setFormate() {
    try {
        val last = txt().last()
        val decimal = bigDecimal()
        val decimalPlaces = dicimalPlacesCount()
        val decimalSymbol = getDecimalSymbol()
        if (last == decimalSymbol) {
            val formatted = String.format("%1\$,.${decimalPlaces}f", decimal)
            setText((formatted + decimalSymbol).setGrouping())
        } else {
            val formatted = String.format("%1\$,.${decimalPlaces}f", decimal)
            setText(formatted.setGrouping())
        }
    } catch (ex: Exception) {
        Log.e("n", ex.localizedMessage)
    }
}

/**
 * Same as setFormate, but the number of decimals comes from the parsed value's scale, so "1234.50"
 * keeps two decimals.
 */
fun EditText.setFormateLimited() {
    try {
        val last = txt().last()
        val decimal = bigDecimal()
        val decimalSymbol = getDecimalSymbol()
        if (last == decimalSymbol) {
            val formatted = String.format("%1\$,.${decimal.scale()}f", decimal)
            setText((formatted + decimalSymbol).setGrouping())
        } else {
            val formatted = String.format("%1\$,.${decimal.scale()}f", decimal)
            setText(formatted.setGrouping())
        }
    } catch (ex: Exception) {
        Log.e("n", ex.localizedMessage)
    }
}

/**
 * Counts the characters after the first '.', so "12.345" gives 3; text with no '.' makes indexOf
 * return -1, substring throws and the result is 0.
 */
fun EditText.dicimalPlacesCount(): Int {
    val value = txt().replace(",", ".")
    return try {
        if (value.last().equals(".")) {
            0
        } else {
            val index = value.indexOf(".")
            value.substring(index).length - 1
        }
    } catch (ex: Exception) {
        0
    }
}

/**
 * Drops zero decimals, for example "12.500" becomes "12.5" and "100" stays "100" because
 * toPlainString avoids exponent form; text that is not a number throws.
 */
fun String.removeTrailingZero(): String {
    return toBigDecimal().stripTrailingZeros().toPlainString()
}

// Fewer decimals are kept the larger the value is.
fun String.removeTrailingZeroWithCap(): String {
    val value = toBigDecimal()
    val scale = when {
        value > BigDecimal(1000) -> 2
        value > BigDecimal(100) -> 3
        value > BigDecimal(10) -> 4
        value > BigDecimal(1) -> 5
        else -> 6
    }
    // FLOOR rounds toward negative infinity, so positive values are truncated rather than rounded
    // up.
    return value.setScale(scale, RoundingMode.FLOOR).stripTrailingZeros().toPlainString()
}

fun getDecimalSymbol(): Char {
    val format = DecimalFormat.getInstance() as DecimalFormat
    return format.decimalFormatSymbols.decimalSeparator
}

fun getGroupSeparator(): Char {
    val format = DecimalFormat.getInstance() as DecimalFormat
    return format.decimalFormatSymbols.groupingSeparator
}

// Replaces the locale grouping separator with an apostrophe.
fun String.setGrouping(): String {
    return replace(getGroupSeparator().toString(), "'")
}

// True when the last operand already has a decimal separator and another one is being entered.
fun String.invalidInput(input: CharSequence): Boolean {
    val decimal = getDecimalSymbol().toString()
    return try {
        val parts = Regex("(?<=[-+x/%])").split(this)
        parts[parts.size - 1].contains(decimal) && input == decimal
    } catch (ex: Exception) {
        contains(decimal)
    }
}

/**
 * Reports true only when the active network uses cellular, Wi-Fi or Ethernet on Android Q and
 * later, or when the older NetworkInfo says it is connected; a null context or any other transport
 * gives false.
 */
fun Context?.connectedToInternet(): Boolean {
    if (this == null) {
        return false
    }
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true
            }
        }
    } else {
        try {
            val activeNetworkInfo = manager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                Log.i("update_statut", "Network is available : true")
                return true
            }
        } catch (ex: Exception) {
            Log.i("update_statut", "" + ex.message)
        }
    }
    Log.i("update_statut", "Network is available : FALSE ")
    return false
}

/**
 * Returns the shown HUD so the caller can dismiss it later; the label is fixed and msg goes into
 * the details line.
 */
fun Activity?.showProgressDialog(msg: String) = KProgressHUD.create(this)
    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
    .setLabel("Please wait..")
    .setDetailsLabel(msg)
    .setCancellable(true)
    .setAnimationSpeed(2)
    .setDimAmount(0.5f)
    .show()

fun Long.toDateTime(): String = dateTimeFileFormat.format(this)

var toast: Toast? = null
/**
 * Shared formatter used by toDateTime for millisecond timestamps, for example a value becomes
 * "yyyy-MM-dd, HH:mm:ss" in the default time zone.
 */
var dateTimeFileFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd, HH:mm:ss")

fun Context.generatePdfFileName(): String {
    return this.getString(R.string.app_name)
}

/**
 * Builds a send intent with a content URI from getUriForFile and grants the receiver read access;
 * NEW_TASK lets this start from a non-activity context. Any failure becomes a toast.
 */
fun Context.shareFile(file: File) {
    try {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_STREAM,
            this.getUriForFile(file.path)
        ) // Add the URI with the attachment
        intent.putExtra(Intent.EXTRA_TITLE, file.name) // Add the title.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "application/pdf"
        val chooser = Intent.createChooser(intent, "Share APK")
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(chooser)
    } catch (ex: java.lang.Exception) {
        showMessege("Unable to Share " + file.name)
    }
}

/**
 * FileProvider resolves the path only if it is covered by the provider registered under this
 * authority; otherwise getUriForFile throws, which shareFile catches.
 */
fun Context.getUriForFile(file: String): Uri {
    return FileProvider.getUriForFile(
        this,
        "com.cydavo.bitcoin.meltdown.fileprovider", File(file)
    )
}

/**
 * Converts using the display metrics, so the result follows the user's font scale; for example
 * 14sp at a scale of 2 gives 28px.
 */
fun Context.spToPx(sp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        this.resources.displayMetrics
    )
}
fun getRandomBinary() = ('0'..'1').random()
fun rand(from: Int, to: Int) : Int {
    // Returns a value in [from, to), for example rand(3, 7) gives 3 to 6; nextInt throws when to
    // is not greater than from.
    return Random().nextInt(to - from) + from
}

/**
 * Fits the longer side to its limit and scales the other side proportionally. A 2000x1000 bitmap
 * with limits 500x500 gives 500x250; a square bitmap uses both limits as given.
 */
fun Bitmap.scaleBitmap(maxWidth: Int,maxHeight:Int): Bitmap{
    val width = this.width
    val height = this.height
    Log.v("Pictures", "Width and height are $width--$height")

    var modifiedWidth = maxWidth
    var modifiedHeight = maxHeight

    if (width > height) {
        modifiedHeight = (height / (width.toFloat() / modifiedWidth)).toInt()
    } else if (height > width) {
        modifiedWidth = (width / (height.toFloat() / modifiedHeight)).toInt()
    }

    Log.v("Pictures", "after scaling Width and height are $modifiedWidth--$modifiedHeight")

    return Bitmap.createScaledBitmap(
        this,
        modifiedWidth,
        modifiedHeight,
        true
    )
}

fun Context.openCoinBase() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.coin_base_url))
            )
        )
    } catch (anfe: Exception) {
        Toast.makeText(
            this,
            "No Application to Perform this action",
            Toast.LENGTH_SHORT
        )
            .show()
    }
}

/**
 * The callback runs only from the positive button, after the dialog is dismissed; cancelling or
 * dismissing the sheet runs nothing.
 */
fun Activity.showRewardAdDialog(title: String, description: String, callback: () -> Unit) {

    val mBottomSheetDialog = BottomSheetMaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(description)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.watch_ad), R.drawable.ic_done) { dialogInterface, _ ->
                dialogInterface.dismiss()
                callback()
            }
            .setNegativeButton(getString(R.string.cancel), R.drawable.ic_close) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .build()
    mBottomSheetDialog.show()
}

/**
 * Vibrates once for 100 ms, using VibrationEffect from Android O and the older duration overload
 * before it; without a vibrator service nothing happens.
 */
fun Context.vibrateDevice() {
    val vibrator = ContextCompat.getSystemService(this, Vibrator::class.java)
    if (vibrator != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100L)
        }
    }
}
