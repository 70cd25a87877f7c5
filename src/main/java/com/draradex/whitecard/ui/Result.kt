package com.draradex.whitecard.ui

import com.draradex.whitecard.net.HttpResult

/**
 * 一次请求的结果：成功的数据或失败的 HttpResult
 */
class Result<T> private constructor(private val data: T?, private val failure: HttpResult<*>?) {

    @Suppress("UNCHECKED_CAST")
    fun doSuccess(block: (T) -> Unit): Result<T> {
        if (failure == null) block(data as T)
        return this
    }

    fun doFailure(block: (HttpResult<*>?) -> Unit): Result<T> {
        if (failure != null) block(failure)
        return this
    }

    companion object {
        fun <T> success(data: T): Result<T> = Result(data, null)

        fun <T> failure(result: HttpResult<*>): Result<T> = Result(null, result)
    }
}
