/*
 * Binds a list of Prediction rows to item_prediction_history views in a RecyclerView. ListAdapter
 * diffs each submitted list off the main thread using DIFF_CALLBACK, matching rows by id and
 * rebinding only those whose contents changed. Each row shows a date label, the stake, the
 * outcome, the direction and optional remaining points, and a tap on a row is passed to the
 * listener.
 */
package com.cydavo.car.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cydavo.car.R
import com.cydavo.car.helper.toDateTime
import com.cydavo.car.room.entries.Prediction

class PredictionHistoryAdapter(
    private val addButton: Boolean = true
) : ListAdapter<Prediction, PredictionHistoryAdapter.MyViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * Rows match by id, so a prediction whose outcome changes is updated in place rather than
         * removed and inserted again.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<Prediction>() {
                override fun areItemsTheSame(oldItem: Prediction, newItem: Prediction): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: Prediction, newItem: Prediction): Boolean {
                    // Contents count as unchanged only when equals holds and remainingPoints also
                    // matches; any other difference rebinds the row.
                    return oldItem == newItem && oldItem.remainingPoints == newItem.remainingPoints
                }
            }
    }

    /**
     * Read when a row is tapped, not when it is bound, so it can be set or replaced after binding;
     * while it is null, taps do nothing.
     */
    var listener: OnItemClickListener? = null

    /**
     * This adapter calls only OnItemClicked, passing the prediction bound to the tapped row.
     */
    interface OnItemClickListener {
        fun OnItemClicked(prediction: Prediction?)
        fun OnItemAdd(prediction: Prediction?)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    /**
     * Finds the row's text views once, when the holder is created, so binding does not search the
     * view tree each time.
     */
    inner class MyViewHolder(main: View) : RecyclerView.ViewHolder(main) {
        var main: View
        var tvDateTime: TextView
        var tvPoints: TextView
        var tvResult: TextView
        var tvPrediction: TextView
        var tvRemainingPoints: TextView

        init {
            this.main = main
            tvDateTime = main.findViewById(R.id.tvDateTime)
            tvPoints = main.findViewById(R.id.tvPoints)
            tvResult = main.findViewById(R.id.tvResult)
            tvPrediction = main.findViewById(R.id.tvPrediction)
            tvRemainingPoints = main.findViewById(R.id.tvRemainingPoints)
        }
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent still supplies
     * the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_prediction_history, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item: Prediction = getItem(position)

        holder.tvDateTime.text = item.id.toDateTime()
        holder.tvPoints.text = "Bet: ${item.points} points"
        // A result of 1 shows won and 0 shows lost; any other value, such as 2, falls through to
        // pending.
        holder.tvResult.setText(
            if (item.result == 1) {
                R.string.won
            } else if (item.result == 0) {
                R.string.lost
            } else {
                R.string.pending
            }
        )

        holder.tvPrediction.setText(
            if (item.isGoingUp) {
                R.string.up
            } else {
                R.string.down
            }
        )
        // Cleared first because holders are reused: without this, a row with null remainingPoints
        // would keep the text of the item bound before it.
        holder.tvRemainingPoints.text = ""
        if (item.remainingPoints != null)
            holder.tvRemainingPoints.text = "Remaining: ${item.remainingPoints}"
        holder.main.setOnClickListener { listener?.OnItemClicked(item) }


    }

}
