package com.draradex.whitecard.model

import android.os.Parcel
import android.os.Parcelable

data class BankCardInfo(
    val id: Int?,
    val name: String,
    val bankName: String,
    val bankCardNum: String,
    val bankPhone: String,
    val icon: String?,
    val bankCardType: Int,
    val type: Int //1 默认卡
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(bankName)
        parcel.writeString(bankCardNum)
        parcel.writeString(bankPhone)
        parcel.writeString(icon)
        parcel.writeInt(bankCardType)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankCardInfo> {
        override fun createFromParcel(parcel: Parcel): BankCardInfo {
            return BankCardInfo(parcel)
        }

        override fun newArray(size: Int): Array<BankCardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
