/*
 * Holds one Gson instance and turns any object passed to toJson into JSON text through it.
 */
package com.seldetia.decorelink.gson

import com.google.gson.Gson

/** The SDK's JSON writer for the bodies it posts to the key cloud. */
class DeCoreLinkGson {
    private val gson = Gson()

    fun toJson(o: Any?): String = gson.toJson(o)
}
