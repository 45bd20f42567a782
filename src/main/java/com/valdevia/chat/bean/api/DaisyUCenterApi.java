package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyGiftParams;
import com.valdevia.chat.bean.bean.dparams.DaisyLoginParams;
import com.valdevia.chat.bean.bean.dparams.DaisyUserInfoParams;
import com.valdevia.chat.bean.bean.dself.DaisyDiamondFlowResult;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.duser.DaisyUserExtraBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftSendBean;

import h.b.e_2;

import o.b0.a;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * 用户中心，账户中心代码
 */
public interface DaisyUCenterApi {

    /**
     * 根据用户的登陆信息 获取用户的token
     */
    @o_2("/wukong/daisy/login")
    e_2<DaisyBaseBean<DaisyAuthToken>> login(@a DaisyLoginParams loginParams);


    /**
     * 用户发送礼物接口
     */
    @o_2("/wukong/daisy/gift/send")
    e_2<DaisyBaseBean<DaisyGiftSendBean>> sendGift(@a DaisyGiftParams giftParams);


    /**
     * 加载用户自己的基本信息
     */
    @f_2("/wukong/daisy/user-info/basic")
    e_2<DaisyBaseBean<DaisyUserInfo>> loadUserInfoBasic();

    /**
     * 加载钻石流水
     */
    @f_2("/wukong/daisy/user-info/diamond-flow")
    e_2<DaisyBaseBean<DaisyDiamondFlowResult>> loadDiamondFlows(@t("pageId") Long pageId, @t("pageSize") Integer pageSize);

    /**
     *  编辑信息
     */
    @o_2("/wukong/daisy/user-info/edit")
    e_2<DaisyBaseBean<Boolean>> editUserInfo(@a DaisyUserInfoParams userInfoParams);

    /**
     * 加载用户的额外信息
     */
    @f_2("/wukong/daisy/user-info/extra")
    e_2<DaisyBaseBean<DaisyUserExtraBean>> loadUserInfoExtra();



}
