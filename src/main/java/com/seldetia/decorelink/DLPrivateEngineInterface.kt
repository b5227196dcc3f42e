package com.seldetia.decorelink

/**
 * SDK引擎类-状态机-接口
 */
open class DLPrivateEngineInterface
