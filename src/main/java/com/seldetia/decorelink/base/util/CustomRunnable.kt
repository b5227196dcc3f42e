/*
 * Runnable that carries a name, with a no-op run for subclasses to override.
 */
package com.seldetia.decorelink.base.util

open class CustomRunnable(val name: String) : Runnable {
    override fun run() {
        // Default empty implementation
    }
}
