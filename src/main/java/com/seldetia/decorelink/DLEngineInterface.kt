package com.seldetia.decorelink

/**
 * SDK引擎类-接口
 */
interface DLEngineInterface
