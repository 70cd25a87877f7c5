package com.draradex.permission

/**
 * 标注的方法在 permissions 全部授予之后才执行（未授予时先申请）
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Permission(val permissions: Array<String>)
