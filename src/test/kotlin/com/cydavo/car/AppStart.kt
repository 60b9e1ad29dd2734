package com.cydavo.car

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.test.core.app.ApplicationProvider
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.ui.activities.MainMenu
import com.cydavo.car.ui.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * The app's start, not a test (the default test run leaves it out): `bash tools/start.sh` runs it.
 * Starts the launcher as Android does, under Robolectric, with a connected Wi-Fi network, accepts
 * the terms as a new player would, waits for the first price from the price server and writes the
 * main menu's window to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, app.packageName + ".lifecycle-process")
        connectWifi(app)
        val looper = shadowOf(Looper.getMainLooper())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        looper.idleFor(Duration.ofMillis(BuildConfig.START_UP_AD_DURATION.toLong()))
        val main = Robolectric.buildActivity(MainMenu::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val terms = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.checkBox) != null }
        terms.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        terms.findViewById<Button>(R.id.btnAccept).performClick()
        looper.idleFor(Duration.ofSeconds(5)) // the splash interstitial's wait

        // the first price poll comes 5 s after the menu resumes, on the poll timer's own thread
        idleUntil(30_000) { !main.currentPrice.isNaN() }
        println("price: " + main.currentPrice + ", points: " + PreferenceManager.getInstance(main).currentPoints)

        val view = main.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screen.png")
    }

    private fun connectWifi(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
    }
}
