package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyOrderParams;
import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams;
import com.valdevia.chat.bean.bean.paymsg.DaisyPaymentOrderBean;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 支付信息，支付订单相关接口
 */
public interface DaisyPaymentCenterApi {

    /**
     * 创建订单信息
     */
    @POST("/wukong/daisy/create/order")
    Observable<DaisyBaseBean<DaisyPaymentOrderBean>> createProductOrder(@Body DaisyOrderParams orderParams);

    /**
     * 上报google订单
     */
    @POST("/wukong/daisy/report/google-order")
    Observable<DaisyBaseBean<Boolean>> reportGoogleOrder(@Body GooglePaymentOrder order);

    /**
     * 提交google支付凭据
     */
    @POST("/wukong/daisy/submit/google-receipt")
    Observable<DaisyBaseBean<Boolean>> submitGoogleReceipt(@Body DaisyReceiptParams receiptParams);

    /**
     * 上报交易事件
     */
    @GET("/wukong/daisy/report/trade")
    Observable<DaisyBaseBean<Boolean>> reportTradeEvent(@Query("tradeId") Long tradeId);


}
