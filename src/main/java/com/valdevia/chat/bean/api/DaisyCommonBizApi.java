package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.CheckInResult;
import com.valdevia.chat.bean.bean.common.DaisyCommonDataBean;
import com.valdevia.chat.bean.bean.common.DaisyQuestionAnswerVo;
import com.valdevia.chat.bean.bean.dhome.DaisyDiamondFirstRecharge;
import com.valdevia.chat.bean.bean.dparams.DaisyHeartbeatParams;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyPaymentChannelVo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 通用数据、通用信息的更新等接口
 */
public interface DaisyCommonBizApi {

    /**
     * 加载支付渠道信息
     */
    @GET("/wukong/daisy/payment-channel/load")
    Observable<DaisyBaseBean<DaisyPaymentChannelVo>> loadPaymentChannels(@Query("country") String country, @Query("productId") String productId, @Query("type") Integer type);

    /**
     * 加载公共数据
     */
    @GET("/wukong/daisy/common/basic-data")
    Observable<DaisyBaseBean<DaisyCommonDataBean>> loadCommonData(@Query("lang") String lang);

    /**
     * 上报机器人消息已回复
     */
    @GET("/wukong/daisy/robot/chat-msg/answered")
    Observable<DaisyBaseBean<Boolean>> msgResponseRobot(@Query("msgId") String msgId, @Query("sid") long sid);

    /**
     * 根据用户id搜索主播
     */
    @GET("/wukong/daisy/common/search-anchor")
    Observable<DaisyBaseBean<DaisyUserInfo>> searchAnchor(@Query("targetUid") Long uid);

    /**
     * 上报终端心跳信息
     */
    @POST("/wukong/daisy/report/heartbeat")
    Observable<DaisyBaseBean<Boolean>> reportHeartbeat(@Body DaisyHeartbeatParams params);


    /**
     * 加载问答
     */
    @GET("/wukong/daisy/question-answer/load")
    Observable<DaisyBaseBean<DaisyQuestionAnswerVo>> loadQuestionAnswers();

    /**
     * 加载钻石首充信息
     */
    @GET("/wukong/daisy/common/diamond-first-recharge")
    Observable<DaisyBaseBean<DaisyDiamondFirstRecharge>> diamondRecharge();

    /**
     * 保存偏好设置
     */
    @GET("/wukong/daisy/pref/save")
    Observable<DaisyBaseBean<Boolean>> savePreference(@Query("name") String name, @Query("value") String value);

    /**
     * 签到
     */
    @GET("/wukong/daisy/common/check-in")
    Observable<DaisyBaseBean<CheckInResult>> checkIn(@Query("type") Integer checkInType);

}
