package com.valdevia.chat.bean.api;

import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyOrderParams;
import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams;
import com.valdevia.chat.bean.bean.paymsg.DaisyPaymentOrderBean;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;

import h.b.e_2;

import o.b0.a;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * 支付信息，支付订单相关接口
 */
public interface DaisyPaymentCenterApi {

    /**
     * 创建订单信息
     */
    @o_2("/wukong/daisy/create/order")
    e_2<DaisyBaseBean<DaisyPaymentOrderBean>> createProductOrder(@a DaisyOrderParams orderParams);

    /**
     * 上报google订单
     */
    @o_2("/wukong/daisy/report/google-order")
    e_2<DaisyBaseBean<Boolean>> reportGoogleOrder(@a GooglePaymentOrder order);

    /**
     * 提交google支付凭据
     */
    @o_2("/wukong/daisy/submit/google-receipt")
    e_2<DaisyBaseBean<Boolean>> submitGoogleReceipt(@a DaisyReceiptParams receiptParams);

    /**
     * 上报交易事件
     */
    @f_2("/wukong/daisy/report/trade")
    e_2<DaisyBaseBean<Boolean>> reportTradeEvent(@t("tradeId") Long tradeId);


}
