package com.draradex.whitecard.ui.auth

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class `FaceAuthActivity$AjcClosure1`(args : Array<Any?>) : AroundClosure (args) {

    override fun run(args : Array<Any?>) : Any? {
        val closureState = state
        FaceAuthActivity.onClick_aroundBody0(closureState[0] as FaceAuthActivity, closureState[1] as View, closureState[2] as JoinPoint)
        return null
    }
}
