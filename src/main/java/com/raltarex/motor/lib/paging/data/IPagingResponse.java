package com.raltarex.motor.lib.paging.data;

import java.util.List;

/**
 * 服务器响应回调<br>
 * The response's data callback from server <br>
 */
public interface IPagingResponse<Model> {


    /**
     * 返回响应是否成功<br>
     * Returns whether the response succeeded
     */
    boolean isResponseSuccess();

    /**
     * 返回响应信息<br>
     * Returns the response message
     */
    default String getPagingMsg() {
        // An empty message makes toLoadResult fall back to its own default error text.
        return "";
    }

    /**
     * 返回服务器分页数据<br>
     * Returns the response's data list
     */
    List<Model> getDataList();

    /**
     * 是否为最后一页<br>
     * Whether it is the last page
     */
    boolean isLastPage();


}
