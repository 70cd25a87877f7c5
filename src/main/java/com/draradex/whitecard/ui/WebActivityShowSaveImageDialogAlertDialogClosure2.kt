package com.draradex.whitecard.ui

import android.content.DialogInterface

internal object WebActivityShowSaveImageDialogAlertDialogClosure2 : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
