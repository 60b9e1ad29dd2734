/*
 * Runs one round of a price-direction guessing game. It shows the stored prediction, counts down
 * to the prediction's id timestamp plus GAME_DURATION, and when the timer finishes compares the
 * latest price with the price at forecast to award points. Observers registered in onResume write
 * the shared prediction and currentPrice fields, which the timer's onTick, displayForecast and
 * checkMate read. onPause cancels the timer, so the next onResume can start a new one with the
 * remaining time. The outcome goes to the host activity through GameListener.endGame.
 */
package com.cydavo.car.ui.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.currencyc.app.base.BaseFragment
import com.cydavo.car.BuildConfig
import com.cydavo.car.R
import com.cydavo.car.databinding.FragmentGameBinding
import com.cydavo.car.helper.vibrateDevice
import com.cydavo.car.room.entries.Prediction
import com.cydavo.car.room.entries.Price
import com.cydavo.car.ui.custom.BitcoinStatus
import com.cydavo.car.viewmodel.CurrencyViewModel
import com.cydavo.car.viewmodel.PredictionViewModel

class GameFragment : BaseFragment()  {


    var listener : GameListener?=null
    lateinit var binder: FragmentGameBinding
    var predictionViewModel: PredictionViewModel? = null
    var currencyViewModel: CurrencyViewModel? = null



    private fun fillData() {

        // The shown balance is currentPoints plus pointsOnBet, so the staked amount is still
        // counted in the total while the round runs.
        binder.tvActualPoints.setText((preferenceManager.currentPoints+preferenceManager.pointsOnBet).toString())
        binder.tvPointsToWin.setText(BuildConfig.MAX_POINTS.toString())

    }



    var prediction: Prediction?=null
    /**
     * Stays NaN until the first price observation arrives.
     */
    var currentPrice:Double=Double.NaN
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_game, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder = FragmentGameBinding.bind(view)
        // Both ViewModels are scoped to this fragment through ViewModelProvider(this).
        predictionViewModel = ViewModelProvider(this).get(PredictionViewModel::class.java)
        currencyViewModel = ViewModelProvider(this).get(CurrencyViewModel::class.java)
        handleDummyText()
        handleDemoUi(view)
        fillData()
    }

    /**
     * Demo mode parses the typed text as a Double and inserts it as the USDT_BTC price through the
     * currency ViewModel. Non-numeric input throws inside the try and is swallowed, so nothing is
     * inserted.
     */
    private fun onDemoButtonClick(
        text: EditText,
        fragment: GameFragment,
        view: View
    ) {

        try {
            val price = text.text.toString().toDouble()
            val priceInstance = Price("USDT_BTC")
            priceInstance.last=price.toString()
            fragment.currencyViewModel?.insert(priceInstance)
        }catch (e:Exception){

        }
    }

    private fun handleDemoUi(view: View) {
        // The demo price row shows only when the ENABLE_DemoMode build flag is true.
        binder.llDemoPrice.visibility = if (BuildConfig.ENABLE_DemoMode) View.VISIBLE else View.GONE
        binder.btnSaveBtcPrice.setOnClickListener { onDemoButtonClick(binder.etBtcPrice, this, view) }
    }


    private fun handleDummyText() {

        // Waits for the first layout pass, then removes itself so the measurement is scheduled
        // only once.
        binder.tvDummy.viewTreeObserver.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                binder.tvDummy.viewTreeObserver.removeGlobalOnLayoutListener(this)
                getDummyTextSize()
            }
        });
    }

    /**
     * After a 2000 ms delay on the main looper, it measures the pixel width of tvDummy's text with
     * its own Paint and passes that width to textDrawView.
     */
    private fun getDummyTextSize() {

        // measure the dummy text width after a short delay
        Handler(Looper.getMainLooper())
            .postDelayed({
                val text = binder.tvDummy.text as String
                val textWidthPx = Rect().also { bounds ->
                    binder.tvDummy.paint.getTextBounds(text, 0, text.length, bounds)
                }.width()

                binder.textDrawView.setTextParams(textWidthPx)
            },2000)
    }

    override fun onResume() {

        // Observing the prediction is what restarts the countdown after onPause stopped it,
        // because each emission calls startCountDownTimer with the time left.
        observePrediction()
        observePrice()

        // Set to true while the game screen is in the foreground; onPause sets it back to false.
        preferenceManager.forecasting = true
        binder.textDrawView.invalidate()
        super.onResume()
    }

    private fun observePrediction() {

        // The timer length is the prediction id, used as a millisecond timestamp, plus
        // GAME_DURATION minus now. For example, with a prediction made 60 s ago and a
        // GAME_DURATION of 180000, the timer runs for 120000 ms.
        predictionViewModel?.getPrediction()?.observe(viewLifecycleOwner,object: Observer<Prediction> {

            override fun onChanged(latest: Prediction?) {
                if(latest!=null) {
                    prediction=latest
                    if (latest.isGoingUp)
                        binder.tvPrediction.setText(R.string.up)
                    else
                        binder.tvPrediction.setText(R.string.down)

                    binder.tvPriceAtForecast.setText("$  ${latest.currentPrice}")

                    binder.tvRecentBet.setText(latest.points.toString())
                    //countdown for 3 minutes for a prediction.

                    startCountDownTimer(latest.id+BuildConfig.GAME_DURATION - System.currentTimeMillis())
                }
            }
        })

    }

    /**
     * Non-null while a timer runs; startCountDownTimer returns early while it is set, so later
     * prediction emissions never start a second timer.
     */
    var countDownTimer : CountDownTimer?=null

    private fun startCountDownTimer(time: Long) {

        if(countDownTimer!=null)
            return
        // Ticks every 1000 ms over the given time.
        countDownTimer = object : CountDownTimer(time, 1000) {

            override fun onTick(millisUntilFinished: Long) {

                // Splits the remaining time into clock fields. For example, 125000 ms gives 125 s,
                // which becomes 0 h, 2 min, 5 s and shows as "00:02:05 time left".
                val totalSeconds = (millisUntilFinished / 1000).toInt()
                val hours = totalSeconds / (60 * 60)
                val minutes = (totalSeconds - (hours * 60 * 60)) / 60
                val seconds = totalSeconds - (hours * 60 * 60) - (minutes * 60)


                binder.tvTimeDisplay.setText(
                    String.format("%02d",hours)+":"+String.format("%02d",minutes)+":"+String.format("%02d",seconds)+
                            " time left"
                )

                // Percent of the original duration still left, inverted so the bar fills up. With
                // time 180000 and 45000 ms left, timeLeft is 25 and the progress is 75.
                var timeLeft = (millisUntilFinished.toFloat()/time*100)
                binder.progress.setProgress(100-timeLeft.toInt())
                binder.textDrawView.invalidate()
                // interValCounter is never reset here, so only the very first tick handled by this
                // fragment shows IDLE. Later ticks refresh the forecast when the seconds field is
                // 4 or less, or when the counter is a multiple of GAME_REFRESH_SECS.
                if(interValCounter==0)//didnt made first forecast
                    binder.drawView.setStatus(BitcoinStatus.IDLE)
                else if(seconds<=4||(interValCounter%BuildConfig.GAME_REFRESH_SECS)==0)//should display forecast
                    displayForecast(seconds)
                // ten seconds or less left for timer to end
                if(minutes==0&&seconds<=10)
                    requireContext().vibrateDevice()
                interValCounter++
            }


            override fun onFinish() {

                checkMate()
            }
        }.start()
    }

    /**
     * The round is settled only if at least GAME_DURATION has passed since the prediction id. A
     * win needs a strict move in the predicted direction, so an unchanged price loses. A win adds
     * twice the stake: a bet of 50 adds 100. The updated balance is then stored on the prediction,
     * saved through makePrediction, and endGame is reported to the listener.
     */
    private fun checkMate() {

        if(prediction==null)
            return

        prediction?.let {

            //checking if current timestamp - prediction time stamp is at least 3 minutes

            if((System.currentTimeMillis()-it.id)>=BuildConfig.GAME_DURATION){
                if(it.isGoingUp&&currentPrice>it.currentPrice)
                    it.result=1 //you win
                else if(!it.isGoingUp&&currentPrice<it.currentPrice)
                    it.result=1 //you win
                else
                    it.result=0 //you loose

                //applying points formula
                if(it.result==1)
                    preferenceManager.currentPoints = preferenceManager.currentPoints+(it.points*2)

                //assigning remaining points and posting the results

                it.remainingPoints = preferenceManager.currentPoints
                predictionViewModel?.makePrediction(it)

                listener?.endGame(it.result==1)



            }
        }
    }

    fun stopCountDownTimer(){

        // Cancelling stops any further onTick and onFinish callbacks, so checkMate does not run
        // for a cancelled timer.
        countDownTimer?.cancel()
        // Nulling the field lets startCountDownTimer create a new timer.
        countDownTimer=null
    }
    override fun onPause() {
        super.onPause()
        preferenceManager.forecasting = false
        stopCountDownTimer()
    }

    private fun observePrice() {

        currencyViewModel?.getPrice("USDT_BTC")?.observe(viewLifecycleOwner,object : Observer<Price>{
            override fun onChanged(latestPrice: Price?) {
                // Price.last is a string; it is parsed here, and the result feeds the timer checks
                // and checkMate.
                currentPrice = latestPrice!!.last.toDouble()
                binder.tvCurrentPrice.setText("$  $currentPrice")
            }
        })
    }

    //for inverval counter to avoid misshaps.
    var interValCounter=0

    //condition to support mostly in sync stages
    var lastForeCastStatus : BitcoinStatus?=null
    /**
     * Returns IDLE when there is no prediction or the price equals the forecast price. It returns
     * HEATING when the price moved in the predicted direction, and COOLING otherwise.
     */
    private fun getCurrentBitCoinStatus(): BitcoinStatus {

        return if(prediction==null)
            BitcoinStatus.IDLE
        else if(prediction!!.currentPrice==currentPrice)
            BitcoinStatus.IDLE
        else if(prediction!!.isGoingUp&&currentPrice>prediction!!.currentPrice)
            BitcoinStatus.HEATING
        else if(!prediction!!.isGoingUp&&currentPrice<prediction!!.currentPrice)
            BitcoinStatus.HEATING
        else
            BitcoinStatus.COOLING
    }

    private fun displayForecast(seconds: Int) {

        // Skips the update until a real price has been observed.
        if(currentPrice.equals(Double.NaN))
            return
        prediction?.let {

            // The hint is hidden and shown as IDLE when the price is unchanged, when the seconds
            // field is 0–3, or when the status flipped since the last display. Callers pass
            // seconds ≤ 4, so 4 still shows a result.
            if(it.currentPrice==currentPrice||seconds<4||lastForecastFlipped()) {
                binder.tvForecast.visibility = View.GONE
                binder.drawView.setStatus(BitcoinStatus.IDLE)
            }
            else if(it.isGoingUp&&currentPrice>it.currentPrice) {
                binder.tvForecast.visibility=View.VISIBLE
                binder.tvForecast.setText(R.string.your_forecast_correct)
                binder.tvForecast.isSelected=true
                binder.textDrawView.addCorrectBit()
                binder.bubbleDrawView.addCorrectBit()
                binder.drawView.setStatus(BitcoinStatus.HEATING)
            }
            else if(!it.isGoingUp&&currentPrice<it.currentPrice){
                binder.tvForecast.visibility=View.VISIBLE
                binder.tvForecast.setText(R.string.your_forecast_correct)
                binder.tvForecast.isSelected=true
                binder.textDrawView.addCorrectBit()
                binder.bubbleDrawView.addCorrectBit()
                binder.drawView.setStatus(BitcoinStatus.HEATING)
            }
            else{
                binder.tvForecast.visibility=View.VISIBLE
                binder.tvForecast.setText(R.string.your_forecast_incorrent)
                binder.tvForecast.isSelected=false
                binder.textDrawView.addInCorrectBit()
                binder.bubbleDrawView.addInCorrectBit()
                binder.drawView.setStatus(BitcoinStatus.COOLING)
            }

            // Remembered so the next call can detect a HEATING/COOLING flip.
            lastForeCastStatus = getCurrentBitCoinStatus()
        }
    }
    // true when the status switched between heating and cooling
    private fun lastForecastFlipped(): Boolean {

        // A change to or from IDLE never counts as a flip; only a direct switch between HEATING
        // and COOLING does.
        val currentCoinStatus = getCurrentBitCoinStatus()
        if((lastForeCastStatus==BitcoinStatus.COOLING&&currentCoinStatus==BitcoinStatus.HEATING)||
                (lastForeCastStatus==BitcoinStatus.HEATING&&currentCoinStatus==BitcoinStatus.COOLING))
            return true

        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves listener null when the host does not implement GameListener, and
        // endGame is then not delivered.
        listener = context as? GameListener
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        listener = activity as? GameListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to a detached activity.
        listener = null
    }

    /**
     * The host receives endGame(true) when checkMate set the result to 1, and endGame(false)
     * otherwise.
     */
    interface GameListener{

        fun endGame(amIWinner:Boolean)
    }


}
