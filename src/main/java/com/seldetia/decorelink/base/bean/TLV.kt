package com.seldetia.decorelink.base.bean

/** One advertising-record entry as TlvParseUtil.parseTlv gives it: the type byte, then the value. */
typealias TLV = ByteArray
