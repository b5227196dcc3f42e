/*
 * Declares a singleton object that has no members.
 */
package com.seldetia.decorelink

object SwitchUtil {
}
