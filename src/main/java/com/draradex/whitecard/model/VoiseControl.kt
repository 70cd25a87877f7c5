package com.draradex.whitecard.model

data class VoiseControl(val send: Int)
