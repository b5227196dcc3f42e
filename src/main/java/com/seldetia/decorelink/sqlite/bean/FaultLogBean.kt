package com.seldetia.decorelink.sqlite.bean

/**
 *  @param log 自定义
 */
data class FaultLogBean(
    val id: Long? = null,
    val userId: String,
    val vin: String,
    val log: String,
    val phoneBrand: String,
    val phoneModel: String,
    val done: Int,
)
