/*
 * Models a supported bank that can appear as a picker row and be passed between Android components
 * through a Parcel. The secondary constructor and writeToParcel must keep the same field order,
 * because a Parcel is read back by position.
 */
package com.draradex.whitecard.model

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData

data class SupportBank(
        val bankArea: String?,
        val bankCode: String?,
        val bankName: String,
        val changJieCode: String?,
        val createTime: Long?,
        val icon: String?,
        val id: Int,
        val sort: Int?,
        val status: Int?,
        val updateTime: Long?
) : IPickerViewData, Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; nullable Long and Int fields use
     * readValue, so a written null comes back as null, and bankName is asserted non-null to match
     * its type.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Long::class.java.classLoader) as? Long) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankArea)
        parcel.writeString(bankCode)
        parcel.writeString(bankName)
        parcel.writeString(changJieCode)
        parcel.writeValue(createTime)
        parcel.writeString(icon)
        parcel.writeInt(id)
        parcel.writeValue(sort)
        parcel.writeValue(status)
        parcel.writeValue(updateTime)
    }

    /**
     * Android looks up the creator through a static field named CREATOR, which naming the
     * companion supplies.
     */
    companion object CREATOR : Parcelable.Creator<SupportBank> {
        override fun createFromParcel(parcel: Parcel): SupportBank {
            return SupportBank(parcel)
        }

        override fun newArray(size: Int): Array<SupportBank?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The picker labels each row with the bank name.
     */
    override fun getPickerViewText(): String {
        return bankName
    }
}
