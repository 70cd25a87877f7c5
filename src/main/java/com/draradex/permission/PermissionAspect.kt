package com.draradex.permission

import android.app.Activity

import androidx.fragment.app.Fragment

import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.reflect.MethodSignature

/**
 * @Permission 标注的方法：权限全部授予后才执行，否则先申请，拒绝或需说明时交给全局回调
 */
@Aspect
class PermissionAspect {

    @Around("execution(@com.draradex.permission.Permission * *(..))")
    fun aroundPermission(joinPoint: ProceedingJoinPoint): Any? {
        val method = (joinPoint.signature as MethodSignature).method
        val permission = method.getAnnotation(Permission::class.java) ?: return joinPoint.proceed()
        val activity = when (val target = joinPoint.getThis()) {
            is Activity -> target
            is Fragment -> target.activity
            else -> null
        } ?: return null
        GPermission.with(activity).permission(permission.permissions)
            .callback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    joinPoint.proceed()
                }

                override fun onPermissionReject(permissions: Array<String>) {}

                override fun shouldShowRational(permissions: Array<String>) {}
            })
            .request()
        return null
    }
}
