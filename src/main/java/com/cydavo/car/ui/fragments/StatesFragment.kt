/*
 * Shows the prediction history as a bar chart and a line chart, plus a row of three progress
 * buttons. onViewCreated binds the view, gets the PredictionViewModel and starts observing all
 * predictions oldest first. Each emission redraws the bar chart, with points signed by result, and
 * the line chart, from remainingPoints. onResume reapplies the chart styling and recomputes which
 * of btn1 to btn3 are selected. That selection comes from getLastPredictions and the stored award
 * signature. Styling and data arrive along separate paths, so neither depends on the other having
 * run first.
 */
package com.cydavo.car.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.currencyc.app.base.BaseFragment
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.cydavo.car.R
import com.cydavo.car.databinding.FragmentStatesBinding
import com.cydavo.car.room.entries.Prediction
import com.cydavo.car.viewmodel.PredictionViewModel

class StatesFragment : BaseFragment() {
    lateinit var binder: FragmentStatesBinding
    /**
     * Null until onViewCreated. Every use goes through a safe call, so an earlier call is a no-op
     * rather than a crash.
     */
    var predictionsViewModel: PredictionViewModel? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_states, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binder = FragmentStatesBinding.bind(view)
        predictionsViewModel = ViewModelProvider(this).get(
            PredictionViewModel::class.java
        )
        // Observed once per view: the observer follows the view's lifecycle across resumes.
        loadPredictionsHistory()
    }

    /**
     * onResume always follows onViewCreated, so binder is already bound here.
     */
    override fun onResume() {
        super.onResume()
        initBarChart()
        initLineChart()
        fillAwardProgress()
    }

    /**
     * Clears all three buttons, then selects button i for each leading prediction that has result
     * 1 and an id different from currentAwardSignature. For example, results [1, 1, 0] with no
     * matching id select btn1 and btn2. Only indices 0 to 2 map to buttons.
     */
    private fun fillAwardProgress() {
        val predictionList = predictionsViewModel?.getLastPredictions()
        binder.btn1.setSelected(false)
        binder.btn2.setSelected(false)
        binder.btn3.setSelected(false)
        if (predictionList != null) {
            for (i in predictionList.indices) {
                val prediction: Prediction = predictionList[i]
                if ((prediction.result != 1
                            || prediction.id == preferenceManager.currentAwardSignature)
                ) {
                    // This return leaves the whole method, so entries after the first failing one
                    // are never examined, even if they would qualify.
                    return
                }
                when (i) {
                    0 -> binder.btn1.setSelected(true)
                    1 -> binder.btn2.setSelected(true)
                    2 -> binder.btn3.setSelected(true)
                }
            }
        }
    }

    /**
     * Allows dragging but disables X scaling and pinch zoom. The right axis is hidden, and both
     * axes step in whole units.
     */
    private fun initLineChart() {
        binder.chart1.setPinchZoom(false)
        binder.chart1.getDescription().setEnabled(false)
        binder.chart1.setDragEnabled(true)
        binder.chart1.setScaleXEnabled(false)
        binder.chart1.setDrawGridBackground(false)
        binder.chart1.getAxisRight().setEnabled(false)
        val xAxis: XAxis = binder.chart1.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setTextColor(Color.WHITE)
        xAxis.setTextSize(13f)
        xAxis.setLabelCount(5)
        xAxis.setCenterAxisLabels(true)
        xAxis.setGranularity(1f)
        val yAxis: YAxis = binder.chart1.getAxisLeft()
        yAxis.setDrawGridLines(false)
        yAxis.setDrawAxisLine(false)
        yAxis.setTextColor(Color.BLACK)
        yAxis.setTextSize(9f)
        yAxis.setLabelCount(5)
        yAxis.setCenterAxisLabels(true)
        yAxis.setGranularity(1f)
        // Pins the Y axis minimum at zero for the remaining-points line.
        yAxis.setAxisMinimum(-0f)
        yAxis.setDrawLabels(true)
    }

    /**
     * Hides the Y labels, axis line and legend. Only a thin gray zero line remains, as the
     * reference that the up and down bars are read against. The 25% space above and below keeps
     * the tallest bars clear of the edges.
     */
    private fun initBarChart() {
        binder.chart.setPinchZoom(false)
        binder.chart.getDescription().setEnabled(false)
        binder.chart.setDrawGridBackground(false)
        val xAxis: XAxis = binder.chart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setTextColor(Color.WHITE)
        xAxis.setTextSize(13f)
        xAxis.setLabelCount(5)
        xAxis.setCenterAxisLabels(true)
        xAxis.setGranularity(1f)
        val yAxis: YAxis = binder.chart.getAxisLeft()
        yAxis.setDrawLabels(false)
        yAxis.setSpaceTop(25f)
        yAxis.setSpaceBottom(25f)
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)
        yAxis.setDrawZeroLine(true)
        yAxis.setZeroLineColor(Color.GRAY)
        yAxis.setZeroLineWidth(0.7f)
        binder.chart.getAxisRight().setEnabled(false)
        binder.chart.getLegend().setEnabled(false)
    }

    private fun loadPredictionsHistory() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed. A
        // null list is ignored, which leaves the previous charts in place.
        predictionsViewModel?.getAllPredictionsOldestFirst()?.observe(getViewLifecycleOwner(),
            Observer<List<Prediction?>?> { predictionList: List<Prediction?>? ->
                if (null != predictionList) {
                    renderBarChart(predictionList)
                    renderLineChart(predictionList)
                }
            })
    }

    /**
     * X is the index in the full list, so predictions without remainingPoints leave a gap instead
     * of shifting later points. For example, remaining values [5, null, 3] give entries (0, 5) and
     * (2, 3).
     */
    private fun renderLineChart(predictionList: List<Prediction?>) {
        val values = ArrayList<Entry?>()
        for (i in predictionList.indices) {
            val prediction: Prediction? = predictionList.get(i)
            if (prediction!!.remainingPoints != null) {
                val entry = prediction.remainingPoints as Int
                values.add(Entry(i.toFloat(), entry.toFloat()))
            }
        }
        setLineData(values)
    }

    /**
     * A value text size of 0 hides the per-point labels, leaving just the thick red line.
     */
    private fun setLineData(values: ArrayList<Entry?>) {
        val dataSet = LineDataSet(values, "")
        val lineData = LineData(dataSet)
        dataSet.setColors(listOf<Int>(Color.RED))
        dataSet.setValueTextSize(0f)
        dataSet.setLineWidth(6f)
        binder.chart1.setData(lineData)
        binder.chart1.invalidate()
    }

    /**
     * Result 1 adds a bar of +points and result 0 adds a bar of -points. For example, 40 points
     * with result 0 gives y = -40. Any other result is skipped, but its index is still used up, so
     * later bars keep their positions.
     */
    private fun renderBarChart(predictionList: List<Prediction?>) {
        val dataList = ArrayList<Data>()
        for (i in predictionList.indices) {
            val prediction: Prediction? = predictionList.get(i)
            if (prediction!!.result == 1) {
                dataList.add(
                    Data(
                        i.toFloat(), prediction.points.toFloat(),
                        prediction.points.toString()
                    )
                )
            } else if (prediction.result == 0) {
                dataList.add(
                    Data(
                        i.toFloat(), (prediction.points * -1).toFloat(),
                        prediction.points.toString()
                    )
                )
            }
        }
        setData(dataList)
    }

    /**
     * A bar is coloured green when y >= 0, so a zero bar counts as positive, and red otherwise.
     * Each value label uses the same colour as its bar.
     */
    private fun setData(dataList: MutableList<Data>) {
        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        val colorPos: Int = Color.rgb(110, 190, 102)
        val colorNeg: Int = Color.rgb(211, 74, 88)
        for (i in 0..<dataList.size) {
            val data: Data = dataList.get(i)
            values.add(BarEntry(data.xValue, data.yValue))
            colors.add(if (data.yValue >= 0) colorPos else colorNeg)
        }
        // When a data set already exists, its values and colours are replaced in place. Both the
        // data and the chart are then notified so bounds and rendering are recomputed.
        if ((binder.chart.getData() != null) && (binder.chart.getData()!!.getDataSetCount() > 0)) {
            val barDataSet: BarDataSet =
                binder.chart.getData()!!.getDataSetByIndex(0) as BarDataSet
            barDataSet.setValues(values)
            barDataSet.setColors(colors)
            barDataSet.setValueTextColors(colors)
            binder.chart.getData()!!.notifyDataChanged()
            binder.chart.notifyDataSetChanged()
            binder.chart.invalidate()
        } else {
            val barDataSet = BarDataSet(values, "Values")
            barDataSet.setColors(colors)
            // set text color as well
            barDataSet.setValueTextColors(colors)
            val data = BarData(barDataSet)
            data.setValueTextSize(0f)
            // Bars are 0.2 units wide on an axis stepped in whole indices, so neighbouring bars
            // never touch.
            data.setBarWidth(0.2f)
            binder.chart.setData(data)
            binder.chart.invalidate()
        }
    }

    /**
     * Holds one bar's x index, its signed height and its points as a string.
     */
    private class Data(val xValue: Float, val yValue: Float, val xAxisValue: String)
}
