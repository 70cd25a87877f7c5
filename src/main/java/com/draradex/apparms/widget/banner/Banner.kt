package com.draradex.apparms.widget.banner

interface Banner {
    fun getImageUrl(): String
}
