package com.raltarex.motor.lib.kernel.model;

import java.util.List;

/**
 * A server reply whose payload is a list.
 */
public class BaseListResponse<T> extends BaseResponse<List<T>> {
}
