/*
 * Holds five bank-verification text fields and makes them Parcelable so an instance can travel
 * through a Parcel; the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.draradex.whitecard.model.local

import android.os.Parcel
import android.os.Parcelable

data class BankInfoAuth(
    var name: String = "",// 姓名
    var bankCode: String = "",// 身份证
    var bankCardNum: String = "",// 银行卡号
    var bankPhone: String = "",// 银行手机号
    var bankName: String = "",// 所属银行
) : Parcelable {
    /**
     * Rebuilds the object from strings read in writeToParcel's order; the non-null assertion
     * throws if the parcel holds null at any position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(bankCode)
        parcel.writeString(bankCardNum)
        parcel.writeString(bankPhone)
        parcel.writeString(bankName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, which the Android Parcelable framework requires for rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<BankInfoAuth> {
        override fun createFromParcel(parcel: Parcel): BankInfoAuth {
            return BankInfoAuth(parcel)
        }

        override fun newArray(size: Int): Array<BankInfoAuth?> {
            return arrayOfNulls(size)
        }
    }
}
