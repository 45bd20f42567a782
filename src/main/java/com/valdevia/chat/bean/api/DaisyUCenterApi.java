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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户中心，账户中心代码
 */
public interface DaisyUCenterApi {

    /**
     * 根据用户的登陆信息 获取用户的token
     */
    @POST("/wukong/daisy/login")
    Observable<DaisyBaseBean<DaisyAuthToken>> login(@Body DaisyLoginParams loginParams);


    /**
     * 用户发送礼物接口
     */
    @POST("/wukong/daisy/gift/send")
    Observable<DaisyBaseBean<DaisyGiftSendBean>> sendGift(@Body DaisyGiftParams giftParams);


    /**
     * 加载用户自己的基本信息
     */
    @GET("/wukong/daisy/user-info/basic")
    Observable<DaisyBaseBean<DaisyUserInfo>> loadUserInfoBasic();

    /**
     * 加载钻石流水
     */
    @GET("/wukong/daisy/user-info/diamond-flow")
    Observable<DaisyBaseBean<DaisyDiamondFlowResult>> loadDiamondFlows(@Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    /**
     *  编辑信息
     */
    @POST("/wukong/daisy/user-info/edit")
    Observable<DaisyBaseBean<Boolean>> editUserInfo(@Body DaisyUserInfoParams userInfoParams);

    /**
     * 加载用户的额外信息
     */
    @GET("/wukong/daisy/user-info/extra")
    Observable<DaisyBaseBean<DaisyUserExtraBean>> loadUserInfoExtra();



}
