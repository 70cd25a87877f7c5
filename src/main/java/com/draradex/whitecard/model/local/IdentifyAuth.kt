/*
 * Mutable holder of four identity strings, all defaulting to empty.
 */
package com.draradex.whitecard.model.local

data class IdentifyAuth(var name: String = "",
                        var idcardNum: String = "",
                        var idcardAddress: String = "",
                        var validation: String = "")
