package com.draradex.permission

interface PermissionCallback {
    fun onPermissionGranted()
    fun onPermissionReject(permissions: Array<String>)
    fun shouldShowRational(permissions: Array<String>)
}
