/*
 * Tests the app's helpers under Robolectric against the real application context: currency loading
 * and its drop-down row, apostrophe grouping of number fields, decimal trimming, input checks,
 * locale choice and file sharing. The currency list arrives from a background thread, so the test
 * waits with awaitValue, which idles the main looper until a value is posted. The locale test also
 * stores its choice through PreferenceManager.
 */
package com.cydavo.car

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cydavo.car.helper.LocaleManager
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.helper.bigDecimal
import com.cydavo.car.helper.invalidInput
import com.cydavo.car.helper.removeTrailingZeroWithCap
import com.cydavo.car.helper.setFormate
import com.cydavo.car.helper.setFormateLimited
import com.cydavo.car.helper.shareFile
import com.cydavo.car.ui.adapter.CustomDropDownAdapter
import com.cydavo.car.viewmodel.CurrencyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ToolsAndLocaleTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun currenciesLoadSortedByNameAndTheDropDownShowsNameIdAndImage() {
        // Waits until the LiveData holds a list; the expected order is alphabetical by display
        // name.
        val currencies = CurrencyViewModel(app).getAllCurrencies().awaitValue()
        assertEquals(listOf("Bitcoin", "Ether", "Litecoin"), currencies.map { it.displayName })

        val row = CustomDropDownAdapter(app, currencies).getView(0, null, FrameLayout(app))!!
        assertEquals("Bitcoin, BTC", row.findViewById<TextView>(R.id.text).text.toString())
        assertNotNull(row.findViewById<android.view.View>(R.id.img).background)
    }

    @Test
    fun formattingGroupsWithApostrophesAndReadsThemBack() {
        val field = EditText(app)
        field.setText("1234567.5")
        // Grouping puts an apostrophe every three digits left of the point, so 1234567.5 becomes
        // 1'234'567.5, and bigDecimal reads the grouped text back as the plain number.
        field.setFormate()
        assertEquals("1'234'567.5", field.text.toString())
        assertEquals(BigDecimal("1234567.5"), field.bigDecimal())
        field.setText("1234.")
        // A trailing point survives formatting, so a value still being typed keeps its decimal
        // separator.
        field.setFormate()
        assertEquals("1'234.", field.text.toString())
        field.setText("7654321.25")
        field.setFormateLimited()
        assertEquals("7'654'321.25", field.text.toString())
    }

    @Test
    fun trailingZerosAreCutAndDecimalsCappedByMagnitude() {
        // Fewer decimals are kept as the integer part grows: 1234 keeps 2, 12 keeps 4 and 0 keeps
        // 6; trailing zeros are cut, so 2.50000 becomes 2.5.
        assertEquals("1234.56", "1234.5678".removeTrailingZeroWithCap())
        assertEquals("12.3456", "12.3456789".removeTrailingZeroWithCap())
        assertEquals("0.123456", "0.12345678".removeTrailingZeroWithCap())
        assertEquals("2.5", "2.50000".removeTrailingZeroWithCap())
    }

    @Test
    fun aSecondDecimalPointInTheSameOperandIsRefused() {
        // Only the operand after the last operator counts: in 12.5+3 the current operand 3 has no
        // point yet, so a point is allowed, and a digit key such as 3 is accepted.
        assertTrue("12.5".invalidInput("."))
        assertTrue("1+12.5".invalidInput("."))
        assertFalse("12.5+3".invalidInput("."))
        assertFalse("12.5".invalidInput("3"))
    }

    @Test
    fun theSystemLanguagePicksItsEntryOrFallsBackToEnglish() {
        RuntimeEnvironment.setQualifiers("de")
        // The stored locale index follows the system language: 3 for German, and 1, the English
        // entry, for Japanese.
        LocaleManager.setupDefaultLocale(app)
        assertEquals(3, PreferenceManager.getInstance(app).locale)
        assertEquals("de", LocaleManager.setLocale(app).resources.configuration.locales[0].language)

        RuntimeEnvironment.setQualifiers("ja")
        LocaleManager.setupDefaultLocale(app)
        assertEquals(1, PreferenceManager.getInstance(app).locale)
    }

    @Test
    fun sharingAFileOpensAChooserWithItsContentUri() {
        // The file is in the cache dir, which the content URI maps to its cache path under the
        // app's FileProvider authority.
        val file = File(app.cacheDir, "report.pdf").apply { writeText("%PDF") }
        app.shareFile(file)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://com.cydavo.bitcoin.meltdown.fileprovider/cache/report.pdf",
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        // Without this grant flag, the receiving app could not read the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
