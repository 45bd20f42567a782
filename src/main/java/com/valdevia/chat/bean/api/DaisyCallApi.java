package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallChannelBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallDetailBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallRecordListBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallTokenBean;
import com.valdevia.chat.bean.bean.dcall.DaisyVideoNotifyInfo;
import com.valdevia.chat.bean.bean.dparams.DaisyCallParams;
import com.valdevia.chat.bean.bean.match.DaisyCallMatchVo;
import com.valdevia.chat.bean.bean.match.DaisyInitMatchVo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 通话相关接口
 */
public interface DaisyCallApi {

    /**
     * 接听通话
     */
    @GET("/wukong/daisy/call/accept")
    Observable<DaisyBaseBean<Boolean>> acceptCall(@Query("channelId") Long ChannelId);

    /**
     * 取消通话
     */
    @GET("/wukong/daisy/call/cancel")
    Observable<DaisyBaseBean<Boolean>> cancelCall(@Query("channelId") Long channelId);

    /**
     * 发起呼叫
     */
    @POST("/wukong/daisy/call/create")
    Observable<DaisyBaseBean<DaisyCallChannelBean>> createCall(@Body DaisyCallParams callParams);

    /**
     * 通话结束
     */
    @GET("/wukong/daisy/call/complete")
    Observable<DaisyBaseBean<DaisyCallDetailBean>> completeCall(@Query("channelId") Long channelId, @Query("hangUpId") Long hangUpId);

    /**
     * 拒绝通话
     */
    @GET("/wukong/daisy/call/reject")
    Observable<DaisyBaseBean<DaisyCallChannelBean>> rejectCall(@Query("channelId") Long channelId);

    /**
     * 续签token
     */
    @GET("/wukong/daisy/call/renew-token")
    Observable<DaisyBaseBean<DaisyCallTokenBean>> renewToken(@Query("channelId") Long channelId);

    /**
     * 查询通话记录
     */
    @GET("/wukong/daisy/call/records")
    Observable<DaisyBaseBean<DaisyCallRecordListBean>> loadAllRecords(@Query("pageId") Long pageId, @Query("pageSize") Integer pageSize, @Query("callType") Integer callType);


    /**
     * 初始化匹配
     */
    @GET("/wukong/daisy/call/match-init")
    Observable<DaisyBaseBean<DaisyInitMatchVo>> initMatchCallHttp();


    /**
     * 启动匹配
     */
    @GET("/wukong/daisy/call/match-start")
    Observable<DaisyBaseBean<DaisyCallMatchVo>> startMatchCallHttp(@Query("callType") Integer callType);

    /**
     * 加载模拟通话的主播视频
     */
    @GET("/wukong/daisy/user-show/mock-call/video")
    Observable<DaisyBaseBean<DaisyVideoNotifyInfo>> loadAnchorVideo();

}
