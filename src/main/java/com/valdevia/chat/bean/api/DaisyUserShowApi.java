package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowResult;
import com.valdevia.chat.bean.bean.dparams.DaisyUploadAlbumParams;
import com.valdevia.chat.bean.bean.duser.DaisyRecomdAnchorVo;
import com.valdevia.chat.bean.bean.duser.DaisyUserAlbumBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserDetailBean;

import h.b.e_2;

import o.b0.a;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * userShow API 用户列表、详情、相册、关注
 */
public interface DaisyUserShowApi {


    /**
     * 加载主播列表
     */
    @f_2("/wukong/daisy/common/user-anchor")
    e_2<DaisyBaseBean<DaisyUserShowResult>> loadUserAnchors(@t("region") String region, @t("pageNo") Integer pageNo, @t("pageSize") Integer pageSize);

    /**
     * 加载用户列表 关注列表
     */
    @f_2("/wukong/daisy/common/user-follow")
    e_2<DaisyBaseBean<DaisyUserShowResult>> loadUserFollows(@t("pageId") Long pageId, @t("pageSize") Integer pageSize);

    /**
     * 加载推荐主播列表
     */
    @f_2("/wukong/daisy/common/recommend-anchors")
    e_2<DaisyBaseBean<DaisyRecomdAnchorVo>> recommendAnchors();

    /**
     * 查看用户详情
     */
    @f_2("/wukong/daisy/user-show/detail/main")
    e_2<DaisyBaseBean<DaisyUserDetailBean>> userDetailMain(@t("viewedId") Long viewedId, @t("country") String country);


    /**
     * 查看用户相册
     */
    @f_2("/wukong/daisy/user-show/detail/album")
    e_2<DaisyBaseBean<DaisyUserAlbumBean>> userDetailAlbum(@t("viewedId") Long viewedId, @t("pageId") Long pageId, @t("pageSize") Integer pageSize);


    /**
     * 查看相册
     */
    @f_2("/wukong/daisy/user-info/album/load")
    e_2<DaisyBaseBean<DaisyUserAlbumBean>> loadAlbum(@t("pageId") Long pageId, @t("pageSize") Integer pageSize);

    /**
     * 删除相册
     */
    @f_2("/wukong/daisy/user-info/album/delete")
    e_2<DaisyBaseBean<Boolean>> deleteAlbum(@t("imgId") Long imgId);

    /**
     * 上传相册
     */
    @o_2("/wukong/daisy/user-info/album/upload")
    e_2<DaisyBaseBean<Boolean>> uploadAlbum(@a DaisyUploadAlbumParams params);

    /**
     * 关注取关
     */
    @f_2("/wukong/daisy/user-show/detail/follow")
    e_2<DaisyBaseBean<Boolean>> followUser(@t("followUid") Long followUid, @t("type") Integer type);

    /**
     * 是否关注检查
     */
    @f_2("/wukong/daisy/user-info/check-follow")
    e_2<DaisyBaseBean<Integer>> checkFollow(@t("followUid") Long followUid);

}
