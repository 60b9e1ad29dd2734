/*
 * Exercises CurrencyRepo's price update against a local HTTP server started once for the class.
 * The tests steer the server's /ticker answer through the companion's fields. The server's address
 * is published in the price.server.url system property. Before each test the fields are reset and
 * the active network is given Wi-Fi capability. The cases are a stored update reaching the
 * forecast screen, no network, a dropped or failed request, and a second call while one is
 * running.
 */
package com.cydavo.car

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.model.ResponseCode
import com.cydavo.car.repo.CurrencyRepo
import com.cydavo.car.ui.activities.MainMenu
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PriceFeedTest {

    companion object {
        /** What the test's price server does with a request: answer a price, hold it, or drop it. */
        @Volatile var price = "42000.5"
        @Volatile var delayMs = 0L
        @Volatile var drop = false
        @Volatile var status = 200
        private lateinit var server: HttpServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, which is read back from server.address when
            // the URL is published.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/ticker") { exchange ->
                Thread.sleep(delayMs)
                // A dropped request is closed without any response.
                if (drop) { exchange.close(); return@createContext }
                val body = """{"USDT_BTC":{"last":"$price","lowestAsk":"1","highestBid":"1","percentChange":"0",
                    "baseVolume":"0","quoteVolume":"0","isFrozen":false,"postOnly":false,"high24hr":"1","low24hr":"1"}}""".toByteArray()
                // The status is sent along with the same body, so an error status still carries a
                // ticker.
                exchange.sendResponseHeaders(status, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            server.start()
            System.setProperty("price.server.url", "http://127.0.0.1:${server.address.port}/")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop(0)
    }

    private val repo get() = CurrencyRepo.getInstance(ApplicationProvider.getApplicationContext())

    @Before
    fun connect() {
        price = "42000.5"; delayMs = 0; drop = false; status = 200
        // Gives the active network a Wi-Fi capability. With null capabilities, as in
        // noNetworkAnswersNoInternetAccess, the update answers _NO_INTERNET_ACCESS.
        val manager = repo.context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
    }

    @Test
    fun anUpdateStoresTheTickerAndTheForecastScreenShowsIt() {
        PreferenceManager.getInstance(ApplicationProvider.getApplicationContext()).isTermsAccepted = true
        val main = Robolectric.buildActivity(MainMenu::class.java).setup().get()
        main.startGame()
        idleUntil { main.findViewById<TextView>(R.id.tvPrice) != null }
        price = "43210.25"
        // The server now answers 43210.25. The update reports _DATA_UPDATED and the price view
        // shows the value after a dollar sign.
        val answer = main.currencyViewModel!!.updatePricesData()
        idleUntil { main.findViewById<TextView>(R.id.tvPrice).text == "$43210.25" }
        assertEquals(ResponseCode._DATA_UPDATED, answer.value)
        assertEquals(43210.25, main.currentPrice, 0.0)
    }

    @Test
    fun noNetworkAnswersNoInternetAccess() {
        val manager = repo.context.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, null)
        assertEquals(ResponseCode._NO_INTERNET_ACCESS, repo.updatePricesData().awaitValue())
    }

    @Test
    fun aFailedRequestAnswersNoInternetAccessAndEndsTheUpdate() {
        drop = true
        val answer = repo.updatePricesData()
        idleUntil { answer.value == ResponseCode._NO_INTERNET_ACCESS }
        assertEquals(false, repo.progressUpdate.value)

        drop = false; status = 503 // an error status stores nothing and is not reported as updated
        val failed = repo.updatePricesData().apply { value = null }
        assertEquals(ResponseCode._NO_INTERNET_ACCESS, failed.awaitValue())
    }

    @Test
    fun aSecondCallWhileOneRunsAnswersIdle() {
        // Holding each request for 1 s keeps the first update running while the second call is
        // made.
        delayMs = 1000
        val first = repo.updatePricesData()
        idleUntil { repo.progressUpdate.value == true }
        val second = repo.updatePricesData()
        // The second call answers _IDLE at once on a new LiveData. The first still ends with
        // _DATA_UPDATED once progressUpdate turns false.
        assertEquals(ResponseCode._IDLE, second.value)
        assertTrue(second !== first)
        idleUntil { repo.progressUpdate.value == false }
        assertSame(ResponseCode._DATA_UPDATED, first.value)
    }
}
