/*
 * Supplies spinner rows for a list of Currency entries, each showing "displayName, id" and a flag
 * drawable found by resource name. getView reuses convertView and keeps the row's two child views
 * in an ItemHolder stored in the view tag.
 */
package com.cydavo.car.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.cydavo.car.R
import com.cydavo.car.room.entries.Currency

import java.util.Locale

class CustomDropDownAdapter(val context: Context, var dataSource: List<Currency>) : BaseAdapter() {

    private val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view: View
        val vh: ItemHolder

        // A fresh row is inflated and tagged with its holder; a recycled row already carries one
        // in its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.custom_spinner_item, parent, false)
            vh = ItemHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as ItemHolder
        }
        val currency =dataSource[position]
        // For example, displayName "Euro" and id "EUR" give "Euro, EUR".
        vh.label.text = currency.displayName + ", " + currency.id
        try {
            // getIdentifier returns 0 when no drawable has the lowercased name, and
            // setBackgroundResource(0) clears the background.
            val id: Int = context.getResources().getIdentifier(
                currency.resource.lowercase(Locale.getDefault()),
                "drawable", context.getPackageName()
            )
            vh.img.setBackgroundResource(id)
        }catch (e:Exception){
            // A currency without a flag shows none, not the flag of the row this view showed before
            vh.img.background = null
        }


        return view
    }


    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids shift whenever dataSource is replaced or
        // reordered.
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataSource.size
    }

    private class ItemHolder(row: View?) {
        val label: TextView
        val img: ImageView
        init {
            // The casts throw if the row layout lacks either view id.
            label = row?.findViewById(R.id.text) as TextView
            img = row?.findViewById(R.id.img) as ImageView
        }
    }
}
