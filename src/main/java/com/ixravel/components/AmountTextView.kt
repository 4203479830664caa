/*
 * Shows a currency amount as a middle number with a currency label either before or after it. The
 * constructor inflates amount_view, checks that each needed child exists, then applies text sizes
 * and colours from XML attributes. Assigning amount formats the number with the decimal count from
 * the concept and picks the label side from the concept's currency format. The initial value of
 * amount is stored without running the setter, so nothing is formatted until a caller assigns it.
 */
package com.ixravel.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.AmountViewBinding
import app.cache.AppCache
import app.cache.AppSettings
import app.cache.StringUtils
import app.money.CurrencyAmount
import com.ixravel.solosdk.api.models.objects.CurrencyFormat
import com.vigor.android.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AmountTextView : ConstraintLayout {
    /**
     * Read once at construction; the amount setter takes decimal places, currency format and
     * currency code from this reference.
     */
    val concept = AppCache.instance.concept

    var amount: CurrencyAmount = CurrencyAmount(0.0, "SR", Locale(AppSettings.getInstance().language))
        set(value) {
            field = value
            // Separators come from the amount's own locale, not the device default.
            val symbols = DecimalFormatSymbols(value.locale)
            // With decimalPlaces 2 the pattern is "#,##0.00", so 1234.5 becomes 1,234.50 under
            // English symbols; with 0 or fewer places it is "#", which has no grouping, so 1234.6
            // becomes 1235.
            val format = buildString {
                if (concept.decimalPlaces > 0) {
                    append("#,##0.")
                    append("0".repeat(concept.decimalPlaces))
                } else {
                    append("#")
                }
            }
            val formattedAmount = DecimalFormat(format, symbols).format(value.amount)
            binding.midText.text = StringUtils.localizeDigits(formattedAmount)
            when (concept.currencyFormat) {
                // Label-first formats hide the end label and its spacer. The symbol comes from the
                // amount, but the code comes from the concept.
                CurrencyFormat.currencySymbolAmount, CurrencyFormat.currencyCodeAmount -> {
                    binding.endText.visibility = View.GONE
                    binding.endSpace.visibility = View.GONE
                    binding.startText.text = when (concept.currencyFormat) {
                        CurrencyFormat.currencySymbolAmount -> value.symbol
                        CurrencyFormat.currencyCodeAmount -> concept.currencyCode
                        else -> ""
                    }
                }
                // Number-first formats hide the start side instead.
                CurrencyFormat.amountCurrencySymbol, CurrencyFormat.amountCurrencyCode -> {
                    binding.startText.visibility = View.GONE
                    binding.startSpace.visibility = View.GONE
                    binding.endText.text = when (concept.currencyFormat) {
                        CurrencyFormat.amountCurrencySymbol -> value.symbol
                        CurrencyFormat.amountCurrencyCode -> concept.currencyCode
                        else -> ""
                    }
                }
                else -> {}
            }
        }

    private val binding: AmountViewBinding

    /**
     * The inflated view is added as this layout's child before its children are looked up.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.amount_view, this, false)
        addView(view)
        // A missing child throws NullPointerException naming its resource, so a broken layout
        // fails at construction rather than on first use.
        val endSpace = ViewBindings.findChildViewById<View>(view, R.id.endSpace)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.endSpace))
        val endText = ViewBindings.findChildViewById<TextView>(view, R.id.endText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.endText))
        val midText = ViewBindings.findChildViewById<TextView>(view, R.id.midText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.midText))
        val startSpace = ViewBindings.findChildViewById<View>(view, R.id.startSpace)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.startSpace))
        val startText = ViewBindings.findChildViewById<TextView>(view, R.id.startText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.startText))
        // The layout's root must be a LinearLayoutCompat, or this cast throws ClassCastException.
        binding = AmountViewBinding(view as LinearLayoutCompat, endSpace, endText, midText, startSpace, startText)
        // Indices into R.styleable.AmountTextView
        context.obtainStyledAttributes(attrs, R.styleable.AmountTextView, 0, 0).apply {
            // getDimension returns pixels, hence COMPLEX_UNIT_PX; the fallbacks 26 and 18 are raw
            // pixels. The start and end labels share one size and one colour.
            binding.midText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(2, 26F))
            val textSize = getDimension(4, 18F)
            binding.endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.startText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.midText.setTextColor(getColor(1, Color.BLACK))
            val smallColor = getColor(3, Color.BLACK)
            binding.endText.setTextColor(smallColor)
            binding.startText.setTextColor(smallColor)
            // The TypedArray must not be used after recycle.
            recycle()
        }
    }


}
