package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.CheckInResult;
import com.valdevia.chat.bean.bean.common.DaisyCommonDataBean;
import com.valdevia.chat.bean.bean.common.DaisyQuestionAnswerVo;
import com.valdevia.chat.bean.bean.dhome.DaisyDiamondFirstRecharge;
import com.valdevia.chat.bean.bean.dparams.DaisyHeartbeatParams;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyPaymentChannelVo;

import h.b.e_2;

import o.b0.a;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * 通用数据、通用信息的更新等接口
 */
public interface DaisyCommonBizApi {

    /**
     * 加载支付渠道信息
     */
    @f_2("/wukong/daisy/payment-channel/load")
    e_2<DaisyBaseBean<DaisyPaymentChannelVo>> loadPaymentChannels(@t("country") String country, @t("productId") String productId, @t("type") Integer type);

    /**
     * 加载公共数据
     */
    @f_2("/wukong/daisy/common/basic-data")
    e_2<DaisyBaseBean<DaisyCommonDataBean>> loadCommonData(@t("lang") String lang);

    /**
     * 上报机器人消息已回复
     */
    @f_2("/wukong/daisy/robot/chat-msg/answered")
    e_2<DaisyBaseBean<Boolean>> msgResponseRobot(@t("msgId") String msgId, @t("sid") long sid);

    /**
     * 根据用户id搜索主播
     */
    @f_2("/wukong/daisy/common/search-anchor")
    e_2<DaisyBaseBean<DaisyUserInfo>> searchAnchor(@t("targetUid") Long uid);

    /**
     * 上报终端心跳信息
     */
    @o_2("/wukong/daisy/report/heartbeat")
    e_2<DaisyBaseBean<Boolean>> reportHeartbeat(@a DaisyHeartbeatParams params);


    /**
     * 加载问答
     */
    @f_2("/wukong/daisy/question-answer/load")
    e_2<DaisyBaseBean<DaisyQuestionAnswerVo>> loadQuestionAnswers();

    /**
     * 加载钻石首充信息
     */
    @f_2("/wukong/daisy/common/diamond-first-recharge")
    e_2<DaisyBaseBean<DaisyDiamondFirstRecharge>> diamondRecharge();

    /**
     * 保存偏好设置
     */
    @f_2("/wukong/daisy/pref/save")
    e_2<DaisyBaseBean<Boolean>> savePreference(@t("name") String name, @t("value") String value);

    /**
     * 签到
     */
    @f_2("/wukong/daisy/common/check-in")
    e_2<DaisyBaseBean<CheckInResult>> checkIn(@t("type") Integer checkInType);

}
