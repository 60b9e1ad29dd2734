/*
 * Binds PredictionHolder rows into a RecyclerView, showing the level string, points and number.
 * The row equal to selection shows an empty title, with its title and level views marked selected.
 * Clicks go to listener; the adapter never changes selection itself, so the caller sets it and
 * notifies for a redraw.
 */
package com.cydavo.car.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cydavo.car.R
import com.cydavo.car.model.PredictionHolder

class PredictionAdapter(private var context: Context, var predictions: List<PredictionHolder>) :
    RecyclerView.Adapter<PredictionAdapter.MyViewHolder>() {
    /**
     * Null means no row is drawn as selected.
     */
    var selection: PredictionHolder? = null
    var listener: OnItemClickListener? = null

    inner class MyViewHolder(var main: View) : RecyclerView.ViewHolder(
        main
    ) {
        var tvTitle: TextView
        var tvLevel: TextView
        var tvPoints: TextView

        init {
            tvTitle = main.findViewById(R.id.tvTitle)
            tvLevel = main.findViewById(R.id.tvLevel)
            tvPoints = main.findViewById(R.id.tvPoints)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.prediction_item, parent, false)
        )

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = predictions[position]

        // level holds a string resource id, so it is resolved through the context rather than
        // printed.
        holder.tvLevel.text = context.getString(data.level)

        holder.tvPoints.text = data.points.toString()

        // == compares with equals, so every holder equal to the selection is drawn as selected.
        if (selection == data) {
            holder.tvTitle.text = ""
            holder.tvTitle.isSelected = true
            holder.tvLevel.isSelected = true
        } else {
            holder.tvTitle.text = data.number    .toString()
            holder.tvTitle.isSelected = false
            holder.tvLevel.isSelected = false
        }

        // Set on each bind, so a recycled holder reports the item it currently shows; clicks do
        // nothing while listener is null.
        holder.itemView.setOnClickListener { listener?.onItemClicked(data) }


    }

    override fun getItemCount(): Int {
        return predictions.size
    }

    interface OnItemClickListener {
        fun onItemClicked(item: PredictionHolder?)
    }

}
