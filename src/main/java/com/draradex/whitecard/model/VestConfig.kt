package com.draradex.whitecard.model

data class VestConfig(val vest: Boolean)
