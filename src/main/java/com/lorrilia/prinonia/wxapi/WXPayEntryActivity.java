/*
 * Starts a WeChat Pay request from order data passed in the intent under "key_key_pay_order_info",
 * then finishes with the payment result. onCreate builds the API object with the order's app id.
 * If the WeChat app is missing, it shows a toast and finishes; otherwise it sends the request on
 * first creation. Callbacks come in through handleIntent in onCreate and onNewIntent, which pass
 * responses to onResp. onResp sets RESULT_OK on error code 0 and RESULT_CANCELED otherwise, then
 * finishes.
 */
package com.lorrilia.prinonia.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseActivity;
import com.common.utils.ToastUtils;
import com.core.bean.PayBean;
import com.nc.homesecondary.AppResources;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */
@Route(path = "/secondary/aty/WXPayEntryActivity")
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_wxpay_entry);
        final PayBean.DataBean data = getIntent().getParcelableExtra("key_key_pay_order_info");
        wxApi = WXAPIFactory.createWXAPI(this, data.appId);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1");
            finish();
        } else {
            // Only on first creation, so a recreated activity does not send a second pay request
            // for the same order.
            if (savedInstanceState == null) {
                sendPayRequest(data);
                wxApi.handleIntent(getIntent(), this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 保留原 Intent 中的订单信息
        intent.putExtra("key_key_pay_order_info", (Parcelable) getIntent().getParcelableExtra("key_key_pay_order_info"));
        // The order extra is copied onto the incoming intent before it replaces the current one,
        // so getIntent() still returns the order data afterwards.
        setIntent(intent);


        wxApi.handleIntent(intent, this);
    }

    private IWXAPI wxApi;

    boolean sendPayRequest(PayBean.DataBean payBean) {
        // Registers the order's app id with the API before the request is sent.
        wxApi.registerApp(payBean.appId);
        PayReq payReq = new PayReq();
        payReq.appId = payBean.appId; //应用APPID
        payReq.partnerId = payBean.partnerId; //商户号
        payReq.prepayId = payBean.prepayId; //预支付订单号
        payReq.nonceStr = payBean.nonceStr; //随机字符串
        payReq.timeStamp = payBean.timestamp; //时间戳
        // Fixed package value the WeChat Pay request uses, unlike the other fields, which come
        // from the server-built order.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = payBean.sign;  //签名

        boolean b = wxApi.sendReq(payReq);
        return b;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses end the activity; other response types are ignored and leave it open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                setResult(RESULT_OK);
                ToastUtils.show("\u652f\u4ed8\u6210\u529f");
                finish();
            } else {
                ToastUtils.show("\u652f\u4ed8\u5931\u8d25");
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
}
