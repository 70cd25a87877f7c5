package com.draradex.whitecard.model.local

/**
 * Fields default to empty strings so an instance exists before input; only type is read-only,
 * defaulting to "info".
 */
data class AuthPersonalData(
    var education: String = "",// 学历
    var address: String = "",// 居住地址code
    var addressTime: String = "",// 居住地址时长 yue
    var marry: String = "",// 婚姻状况
    var job: String = "",// 职业
    var jobName: String = "",// 职业名字
    var companyAddress: String = "",// 工作地址
    var firstContact: String = "",// 联系人1
    var firstPhone: String = "",// 联系人1手机号
    var otherContact: String = "",// 联系人2
    var otherPhone: String = "",// 联系人2手机号
    val type: String = "info",// 认证步骤
)
