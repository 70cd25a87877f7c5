/*
 * Marks a method for click filtering; value is the minimum interval in milliseconds.
 */
package com.draradex.asptools

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class FilterFastClick(
    val value: Long = 1000
)
