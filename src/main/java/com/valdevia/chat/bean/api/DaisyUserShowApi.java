package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowResult;
import com.valdevia.chat.bean.bean.dparams.DaisyUploadAlbumParams;
import com.valdevia.chat.bean.bean.duser.DaisyRecomdAnchorVo;
import com.valdevia.chat.bean.bean.duser.DaisyUserAlbumBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserDetailBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * userShow API 用户列表、详情、相册、关注
 */
public interface DaisyUserShowApi {


    /**
     * 加载主播列表
     */
    @GET("/wukong/daisy/common/user-anchor")
    Observable<DaisyBaseBean<DaisyUserShowResult>> loadUserAnchors(@Query("region") String region, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    /**
     * 加载用户列表 关注列表
     */
    @GET("/wukong/daisy/common/user-follow")
    Observable<DaisyBaseBean<DaisyUserShowResult>> loadUserFollows(@Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    /**
     * 加载推荐主播列表
     */
    @GET("/wukong/daisy/common/recommend-anchors")
    Observable<DaisyBaseBean<DaisyRecomdAnchorVo>> recommendAnchors();

    /**
     * 查看用户详情
     */
    @GET("/wukong/daisy/user-show/detail/main")
    Observable<DaisyBaseBean<DaisyUserDetailBean>> userDetailMain(@Query("viewedId") Long viewedId, @Query("country") String country);


    /**
     * 查看用户相册
     */
    @GET("/wukong/daisy/user-show/detail/album")
    Observable<DaisyBaseBean<DaisyUserAlbumBean>> userDetailAlbum(@Query("viewedId") Long viewedId, @Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);


    /**
     * 查看相册
     */
    @GET("/wukong/daisy/user-info/album/load")
    Observable<DaisyBaseBean<DaisyUserAlbumBean>> loadAlbum(@Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    /**
     * 删除相册
     */
    @GET("/wukong/daisy/user-info/album/delete")
    Observable<DaisyBaseBean<Boolean>> deleteAlbum(@Query("imgId") Long imgId);

    /**
     * 上传相册
     */
    @POST("/wukong/daisy/user-info/album/upload")
    Observable<DaisyBaseBean<Boolean>> uploadAlbum(@Body DaisyUploadAlbumParams params);

    /**
     * 关注取关
     */
    @GET("/wukong/daisy/user-show/detail/follow")
    Observable<DaisyBaseBean<Boolean>> followUser(@Query("followUid") Long followUid, @Query("type") Integer type);

    /**
     * 是否关注检查
     */
    @GET("/wukong/daisy/user-info/check-follow")
    Observable<DaisyBaseBean<Integer>> checkFollow(@Query("followUid") Long followUid);

}
