package com.raltarex.motor.base.utils;

/**
 * 价格计算工具类
 */
public class PriceUtils {
}
