/*
 * Supplies spinner rows for a list of allowed countries, and each row shows that country's dial
 * code. The count, item and id methods read straight from the countries list, so an item's id is
 * just its position. getView inflates a new row on every call and does not reuse convertView.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixravel.solosdk.api.models.objects.AllowedCountries
import com.vigor.android.R

class CountryCodeAdapter(context: Context,
                         var countries: ArrayList<AllowedCountries>): BaseAdapter() {

    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return countries.size
    }

    override fun getItem(position: Int): Any {
        return countries[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?,parent: ViewGroup?): View {
        val view : View = inflater.inflate(R.layout.item_spinner ,parent, false)
        val item = view.findViewById<TextView>(R.id.spinnerText)

        // Provide item text
        val dialCode = countries[position].getDialCode()
        // A plus sign is added only when it is missing, so "44" is shown as "+44" and "+1" stays
        // as it is.
        item.text = when (dialCode.startsWith("+")) {
            true -> dialCode
            false -> "+$dialCode"
        }


        return view
    }
}
