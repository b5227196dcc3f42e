package com.raltarex.motor.mine.dialog;

/**
 * description:占位
 */

public abstract class DialogPlaceholderA {
}
