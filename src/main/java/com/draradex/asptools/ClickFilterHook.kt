/*
 * Wraps each method marked with FilterFastClick and skips its body when the same view is clicked
 * again too soon. The advice takes the first View argument, reads the interval from the annotation
 * and checks it against the last accepted click. The time and view id of that click are kept in
 * this aspect's fields and shared by every annotated method.
 */
package com.draradex.asptools

import android.os.SystemClock
import android.util.Log
import android.view.View
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut
import org.aspectj.lang.reflect.MethodSignature

@Aspect
class ClickFilterHook {
    private var mLastClickTime: Long = 0
    private var mLastClickViewId: Int = 0

    @Pointcut("execution(@com.draradex.asptools.FilterFastClick * *(..))")
    fun methodAnnotated() {}//定义一个切入点，具体切入实现在 @Around标注的方法中

    @Around("methodAnnotated()")
    fun clickFilterHook(joinPoint: ProceedingJoinPoint) {
        var targetView: View? = null
        val ob = joinPoint.args
        for (o in ob) {
            if (o is View) {
                targetView = o
                break
            }
        }
        // Methods without a View argument always run unfiltered.
        if (targetView == null) {
            joinPoint.proceed()
            return
        }
        val signature = joinPoint.signature as MethodSignature//方法签名
        val method = signature.method
        if (!method.isAnnotationPresent(FilterFastClick::class.java))
            return
        val annotation = method.getAnnotation(FilterFastClick::class.java)
        val delayMillis = annotation.value
        val isFastClick = isFastDoubleClick(targetView, delayMillis)


        if (!isFastClick) {
            try {
                joinPoint.proceed()
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }

        } else {
            Log.i("ClickFilterHook", "重复点击,已过滤")
        }
    }

    // 同一个 view 在间隔时间内再次点击视为快速点击
    private fun isFastDoubleClick(v: View, intervalMillis: Long): Boolean {
        val viewId = v.id
        val time = SystemClock.elapsedRealtime()
        // Filtered clicks do not update the time, so the window counts from the last accepted
        // click: with 1000 ms, clicks at 5000, 5600 and 6100 run, skip and run.
        if (Math.abs(time - mLastClickTime) < intervalMillis && viewId == mLastClickViewId) {
            return true
        } else {
            mLastClickTime = time
            mLastClickViewId = viewId
            return false
        }
    }
}
