package com.raltarex.motor.view;

/**
 * 主页的逻辑处理
 */
public interface IMainView {

}
