/*
 * Holds a genre's id, optional name and song count, and carries them through a Parcel by writing
 * and reading the three values in the same order.
 */
package com.garlaren.farawaymia.bean

import android.os.Parcel
import android.os.Parcelable

data class Genre(var id: Long, var name: String? = null, var songCount: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Genre> {
            // Unlike AudioBean, name is read without !!, so a null name survives the round trip.
            override fun createFromParcel(parcel: Parcel) =
                Genre(parcel.readLong(), parcel.readString(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Genre>(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(songCount)
    }
}
