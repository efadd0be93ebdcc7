/*
 * Receives WeChat Open SDK callbacks for payment results. onCreate builds an IWXAPI from the
 * WX_APPID manifest meta-data and passes the launching intent to handleIntent, which calls back
 * onResp. onNewIntent repeats this for intents that arrive while an instance exists. onResp logs
 * the result code and a matching message, then finishes.
 */
package com.Fx.FxTrip.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Set in onCreate and reused by onNewIntent for later intents.
     */
    private IWXAPI api;
    public static String wxAPPID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // If the application meta-data or WX_APPID is missing, this throws and the general
            // catch below swallows it.
            api = WXAPIFactory.createWXAPI(this, appInfo.metaData.getString("WX_APPID"));
            api.handleIntent(getIntent(), this);
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivered intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        showText("onPayFinish, errCode = " + resp.errCode);

        // Any code other than success or user cancel gets an extra failure message that includes
        // the code. For example, errCode -1 logs it here and again in the branch below.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK && resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            showToast(this,"微信支付失败, errCode："+resp.errCode);
        }

        //支付结果
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                showToast(this,"微信支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showToast(this,"用户取消支付");
            } else {
                showToast(this,"支付失败，其他异常情形");
            }
        }
        // Runs for every response type, payment or not, so each callback closes the activity.
        finish();
    }

    public static void showText(final String msg) {
        Log.d(TAG, msg);
    }

    private void showToast(Context context, final String msg) {
        Log.d(TAG, msg);
    }

}
