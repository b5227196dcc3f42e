/*
 * Declares an empty class with no fields or methods.
 */
package com.raltarex.motor.lib.uikit.widget.tabsegment.utils;

public class UnreadMsgUtils {
}
