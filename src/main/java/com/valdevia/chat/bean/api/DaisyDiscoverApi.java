package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverResult;
import com.valdevia.chat.bean.bean.dparams.DaisyFeedParams;

import h.b.e_2;

import l.h0;

import o.b0.a;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;
import o.d_2;

/**
 * Discover 朋友圈相关的方法 发布朋友圈 点赞朋友圈
 */
public interface DaisyDiscoverApi {


    /**
     * post 发布朋友圈
     */
    @o_2("/wukong/daisy/discover/feed-pub")
    d_2<h0> postFeed(@a DaisyFeedParams params);

    /**
     * 点赞朋友圈
     */
    @f_2("/wukong/daisy/discover/feed-like")
    e_2<DaisyBaseBean<Boolean>> submitFeedLike(@t("feedId") Long feedId);


    /**
     * 加载全部朋友圈
     */
    @f_2("/wukong/daisy/discover/feed-all")
    e_2<DaisyBaseBean<DaisyDiscoverResult>> discoverFeedsHttp(@t("region") String region,
                                                              @t("pageId") Long pageId, @t("pageSize") Integer pageSize);

    /**
     * 查看用户的个人朋友圈
     */
    @f_2("/wukong/daisy/discover/feed-personal")
    e_2<DaisyBaseBean<DaisyDiscoverResult>> feedPersonal(@t("viewedId") Long viewedId,
                                                         @t("pageId") Long pageId, @t("pageSize") Integer pageSize);

    /**
     * 删除动态
     */
    @f_2("/wukong/daisy/discover/feed-delete")
    e_2<DaisyBaseBean<Boolean>> deleteFeed(@t("feedId") Long feedId);


}
