/*
 * Opens app screens through ARouter, with one static method per screen. Each method builds a route
 * path, attaches its arguments as typed extras under fixed keys, adds FLAG_ACTIVITY_NEW_TASK and
 * calls navigation() without an Activity. The flag is what lets such a start work from a
 * non-Activity context. The keys, their case and their value types must match what each target
 * screen reads. Two methods guard the launch: openMockCallee skips it on bad input, and
 * openCallerVideo reports whether it happened.
 */
package app.daisy.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import app.session.AppUtils;

public final class DaisyRouter {

    /**
     * Shared instance; every method is static, so callers can also use the class directly.
     */
    public static final DaisyRouter INSTANCE = new DaisyRouter();


    public static void openAssistantChat(){
        // The route path must match the path the target screen registers with ARouter, or
        // navigation finds no destination.
        ARouter.getInstance().build("/MessageDsy/AssistantChatActDsy").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    public static void openDiscoverList(long uid, String nickName){
        ARouter.getInstance().build("/DsyAPP/DsyDiscoverListAct")
                .withLong("ds_uid",uid)
                .withString("ds_nickName",nickName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    /**
     * The uid goes out as a string, so 42 becomes "42", while openDiscoverList and
     * openOtherPhotoAlbum send ds_uid as a long.
     */
    public static void openChat(long uid,String nikeName,String portrait){
        ARouter.getInstance().build("/DsyMessage/DsyMessageChatAct")
                .withString("ds_uid",""+uid)
                .withString("ds_nickName",nikeName)
                .withString("daisy_avatar",portrait)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    public static void openMockCallee(Long robotId,String videoUrl,String extra){
        // The null check comes first so robotId is never unboxed while null. A null or
        // non-positive id, or an empty videoUrl, skips navigation silently, while a null extra is
        // still passed along.
        if(robotId!=null && robotId>0 && !TextUtils.isEmpty(videoUrl))
            ARouter.getInstance().build("/DaisyVideo/DaisyMockCalleeAct")
                    .withLong("ds_robotId",robotId)
                    .withString("ds_extra",extra)
                    .withString("ds_videoUrl",videoUrl)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    public static void openMyPhotoAlbum(){
        ARouter.getInstance().build("/APPDsy/MyPhotoAlbumActDsy").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    public static void openOtherPhotoAlbum(long uid,String nickName){
        ARouter.getInstance().build("/APPDsy/OtherPhotoAlbumActDsy")
                .withLong("ds_uid",uid)
                .withString("ds_nickName",nickName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    /**
     * The list and the index travel under separate keys, so the index has meaning only against the
     * list sent with it.
     */
    public static void openPhotoView(ArrayList<String> images,int imageIndex){
        ARouter.getInstance().build("/DsyAPP/DsyPhotoViewAct")
                .withInt("ds_imageIndex",imageIndex)
                .withStringArrayList("ds_Images",images)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    public static void openDiamondCenter(){
        ARouter.getInstance().build("/DsyAPP/DsyDiamondCenterAct")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    /**
     * The online state goes out as an int and viewedId as a long, next to three string extras.
     */
    public static void openUserSelf(long viewedId,int onLine,String avatar,String nickName,String country){
        ARouter.getInstance().build("/DaisyAPP/DaisyUserSelfAct")
                .withString("ds_user_avatar",avatar)
                .withString("ds_user_country",country)
                .withString("ds_user_nickName",nickName)
                .withInt("ds_user_onLine",onLine)
                .withLong("ds_user_viewedId",viewedId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    /**
     * Packs the channel, the caller's identity and the callee token for the callee screen; the
     * caller's age and gender go as ints.
     */
    public static void openCalleeVideo(long channelId,long callerId,String callerAvatar,
                                      String callerNickName,String calleeToken,int callerAge,int callerGender){
        ARouter.getInstance().build("/DaisyVideo/DaisyVideoCalleeAct")
                .withLong("ds_callee_channelId",channelId)
                .withLong("ds_callee_callerId",callerId)
                .withString("ds_callee_callerAvatar",callerAvatar)
                .withString("ds_callee_callerNickName",callerNickName)
                .withString("ds_callee_calleeToken",calleeToken)
                .withInt("ds_callee_callerAge",callerAge)
                .withInt("ds_callee_callerGender",callerGender)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    public static boolean openCallerVideo(Context context,int onLine,long calleeId,String calleeAvatar,
                                   String calleeNickName,int age,int gender){
        // AppUtils.checkCanCall decides whether the call may start; when it refuses, no screen
        // opens and false tells the caller.
        if (!AppUtils.checkCanCall(context, calleeId,onLine))
            return false;
        ARouter.getInstance().build("/DaisyVideo/DaisyVideoCallerAct")
                .withInt("ds_onLine",onLine)
                .withLong("ds_calleeId", calleeId)
                .withString("ds_calleeAvatar", calleeAvatar)
                .withString("ds_calleeNickName", calleeNickName)
                .withInt("ds_age", age)
                .withInt("ds_Gender", gender)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        // True means only that navigation was requested after the check passed.
        return true;
    }
    public static void openVideoChat(long channelId,String token,long viewedId,
                                    String avatar,String nickName,boolean isCaller,boolean isMatch){
        // isCaller and isMatch travel as booleans next to the channel id and token.
        ARouter.getInstance().build("/DsyVideo/DsyVideoChatAct")
                .withString("ds_avatar",avatar)
                .withString("ds_token",token)
                .withString("ds_nickName",nickName)
                .withLong("ds_channelId",channelId)
                .withLong("ds_viewedId",viewedId)
                .withBoolean("ds_isCaller",isCaller)
                .withBoolean("ds_isMatch",isMatch)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    public static void openVipCenter(){
        ARouter.getInstance().build("/DaisyAPP/DaisyVipCenterAct").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }
    public static void openWebPage(String title,String url){
        // Title and url are passed through exactly as given.
        ARouter.getInstance().build("/BaseDsy/WebDsy")
                .withString("ds_Title",title)
                .withString("ds_Url",url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

}
