package com.draradex.whitecard.utils

import com.draradex.whitecard.model.AreaData

/**
 * 把省市区树整理成三级选择器的数据：省、各省的市、各市的区
 */
class LocalUtil {

    val options1Items = arrayListOf<AreaData>()
    val options2Items = arrayListOf<List<AreaData>>()
    val options3Items = arrayListOf<List<List<AreaData>>>()

    fun processData(areas: List<AreaData>) {
        options1Items.clear()
        options2Items.clear()
        options3Items.clear()
        for (province in areas) {
            val cities = province.children ?: emptyList()
            options1Items.add(province)
            options2Items.add(cities)
            options3Items.add(cities.map { it.children ?: emptyList() })
        }
    }
}
