/*
 * Declares two string accessors that implementations supply for an address.
 */
package com.raltarex.motor.entity.map;

public interface IPosData {
    //解析出来的最详细的地址
    String getAddress();

    //建筑物名字
    String getAddressTitle();
}
