/*
 * Registers PathLoginInterceptor under priority key 8; ARouter runs interceptors in ascending key
 * order and rejects two interceptors sharing a key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.raltarex.motor.base.interceptor.PathLoginInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$combase implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(8, PathLoginInterceptor.class);
  }
}
