package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverResult;
import com.valdevia.chat.bean.bean.dparams.DaisyFeedParams;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

/**
 * Discover 朋友圈相关的方法 发布朋友圈 点赞朋友圈
 */
public interface DaisyDiscoverApi {


    /**
     * post 发布朋友圈
     */
    @POST("/wukong/daisy/discover/feed-pub")
    Call<ResponseBody> postFeed(@Body DaisyFeedParams params);

    /**
     * 点赞朋友圈
     */
    @GET("/wukong/daisy/discover/feed-like")
    Observable<DaisyBaseBean<Boolean>> submitFeedLike(@Query("feedId") Long feedId);


    /**
     * 加载全部朋友圈
     */
    @GET("/wukong/daisy/discover/feed-all")
    Observable<DaisyBaseBean<DaisyDiscoverResult>> discoverFeedsHttp(@Query("region") String region,
                                                              @Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    /**
     * 查看用户的个人朋友圈
     */
    @GET("/wukong/daisy/discover/feed-personal")
    Observable<DaisyBaseBean<DaisyDiscoverResult>> feedPersonal(@Query("viewedId") Long viewedId,
                                                         @Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    /**
     * 删除动态
     */
    @GET("/wukong/daisy/discover/feed-delete")
    Observable<DaisyBaseBean<Boolean>> deleteFeed(@Query("feedId") Long feedId);


}
