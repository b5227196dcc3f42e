/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.seldetia.decorelink.sqlite

object FaultLog
