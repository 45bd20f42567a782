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

import h.b.e_2;

import o.b0.a;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * 通话相关接口
 */
public interface DaisyCallApi {

    /**
     * 接听通话
     */
    @f_2("/wukong/daisy/call/accept")
    e_2<DaisyBaseBean<Boolean>> acceptCall(@t("channelId") Long ChannelId);

    /**
     * 取消通话
     */
    @f_2("/wukong/daisy/call/cancel")
    e_2<DaisyBaseBean<Boolean>> cancelCall(@t("channelId") Long channelId);

    /**
     * 发起呼叫
     */
    @o_2("/wukong/daisy/call/create")
    e_2<DaisyBaseBean<DaisyCallChannelBean>> createCall(@a DaisyCallParams callParams);

    /**
     * 通话结束
     */
    @f_2("/wukong/daisy/call/complete")
    e_2<DaisyBaseBean<DaisyCallDetailBean>> completeCall(@t("channelId") Long channelId, @t("hangUpId") Long hangUpId);

    /**
     * 拒绝通话
     */
    @f_2("/wukong/daisy/call/reject")
    e_2<DaisyBaseBean<DaisyCallChannelBean>> rejectCall(@t("channelId") Long channelId);

    /**
     * 续签token
     */
    @f_2("/wukong/daisy/call/renew-token")
    e_2<DaisyBaseBean<DaisyCallTokenBean>> renewToken(@t("channelId") Long channelId);

    /**
     * 查询通话记录
     */
    @f_2("/wukong/daisy/call/records")
    e_2<DaisyBaseBean<DaisyCallRecordListBean>> loadAllRecords(@t("pageId") Long pageId, @t("pageSize") Integer pageSize, @t("callType") Integer callType);


    /**
     * 初始化匹配
     */
    @f_2("/wukong/daisy/call/match-init")
    e_2<DaisyBaseBean<DaisyInitMatchVo>> initMatchCallHttp();


    /**
     * 启动匹配
     */
    @f_2("/wukong/daisy/call/match-start")
    e_2<DaisyBaseBean<DaisyCallMatchVo>> startMatchCallHttp(@t("callType") Integer callType);

    /**
     * 加载模拟通话的主播视频
     */
    @f_2("/wukong/daisy/user-show/mock-call/video")
    e_2<DaisyBaseBean<DaisyVideoNotifyInfo>> loadAnchorVideo();

}
