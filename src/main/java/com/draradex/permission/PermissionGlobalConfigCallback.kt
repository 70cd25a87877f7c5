package com.draradex.permission

interface PermissionGlobalConfigCallback {
    fun shouldShowRational(permissions: Array<String>, ration: IntArray)
    fun onPermissionReject(permissions: Array<String>, reject: IntArray)
}
