package com.draradex.whitecard.ui

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class WebActivityAjcClosure1(objects: Array<Any?>) : AroundClosure(objects) {

    override fun run(objects: Array<Any?>): Any? {
        val state = state
        WebActivity.saveImage_aroundBody0(
            state[0] as WebActivity,
            state[1] as String,
            state[2] as JoinPoint
        )
        return null
    }
}
