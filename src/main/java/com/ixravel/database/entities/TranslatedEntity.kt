/*
 * Holds one text in Arabic, US English and French, with Gson mapping each field to a locale-tagged
 * JSON key, and implements Parcelable so the value can travel in a Bundle or Intent.
 */
package com.ixravel.database.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TranslatedEntity(
    @SerializedName("ar-sa")
    var arabic: String? = "",
    @SerializedName("en-us")
    var english: String? = "",
    @SerializedName("fr")
    var french: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(arabic)
        out.writeString(english)
        out.writeString(french)
    }

    class Creator : Parcelable.Creator<TranslatedEntity> {
        override fun createFromParcel(parcel: Parcel): TranslatedEntity {
            // Reads in the same order that writeToParcel writes: arabic, english, then french.
            // Changing either side alone would put each text under the wrong language.
            return TranslatedEntity(
                arabic = parcel.readString(),
                english = parcel.readString(),
                french = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TranslatedEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TranslatedEntity> = Creator()
    }
}
