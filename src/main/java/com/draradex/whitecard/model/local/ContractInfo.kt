/*
 * Immutable name and phone pair, both required at construction.
 */
package com.draradex.whitecard.model.local

class ContractInfo(
    val name :String,
    val phone:String,
)
