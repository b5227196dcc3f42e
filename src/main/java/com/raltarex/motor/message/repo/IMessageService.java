package com.raltarex.motor.message.repo;

import com.raltarex.motor.base.model.BasePageResponse;
import com.raltarex.motor.entity.msg.MessageBean;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.message.entity.MessageHomeData;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints of the message service; every call sends the "Add-Cookie: true" header.
 */
public interface IMessageService {

    /**
     * 获取消息主页数据
     */
    @Headers("Add-Cookie: true")
    @GET("/app-message/exterior/userMessage/getUserMessageNum")
    Observable<BaseListResponse<MessageHomeData>> getUnreadCount();

    /**
     * 分页查询消息
     */
    @Headers("Add-Cookie: true")
    @GET("/app-message/exterior/userMessage/selectPage")
    Observable<BasePageResponse<MessageBean>> getMessagePage(@QueryMap() HashMap<String, Object> params);

    /**
     * 查询消息设置
     */
    @Headers("Add-Cookie: true")
    @GET("/app-message/exterior/messageSwitch/get")
    Observable<BaseResponse<HashMap<String, Object>>> getMessageSwitch();

    /**
     * 修改消息设置
     */
    @Headers("Add-Cookie: true")
    @POST("/app-message/exterior/messageSwitch/updateMessageSwitch")
    Observable<BaseResponse> updateMessageSwitch(@Body HashMap<String, Object> params);


    /**
     * 标记消息已读
     */
    @Headers("Add-Cookie: true")
    @POST("/app-message/exterior/userMessage/batchRead")
    Observable<BaseResponse> batchRead(@Body HashMap<String, Object> params);

    /**
     * 标记全部为已读
     */
    @Headers("Add-Cookie: true")
    @GET("/app-message/exterior/userMessage/readAll")
    Observable<BaseResponse> readAll();
}
