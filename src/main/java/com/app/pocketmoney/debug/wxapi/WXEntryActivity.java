/*
 * Receives WeChat SDK callbacks: onCreate hands its intent to the shared API from WxApiHolder,
 * which calls back onReq or onResp here. Authorization responses are split by their state value.
 * "wechat_login" results go out on the EventBus as StatusMessage objects. "wechat_cash" results
 * exchange the code for a token, fetch the union id, store it in UserPrefs and announce it by
 * local broadcast. Share results are relayed by a separate local broadcast. Most paths end in
 * finish, but the cash failure alert defers finish until it is dismissed.
 */
package com.app.pocketmoney.debug.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.login.WechatLoginEntity;
import com.app.pocketmoney.bean.login.WechatUserInfoEntity;
import com.smallgoal.luck.release.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.core.ToastUtils;
import app.core.UserApi;
import app.prefs.UserPrefs;
import d.a.a.model.StatusMessage;
import d.a.a.net.callback.JsonCallback;
import d.a.a.m.login.WxApiHolder;
import app.net.params.Analytics;
import app.dialog.DialogUtils;
import app.dialog.LoadingDialog;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  @Override
  public void finish() {
    super.finish();
    // Zero animations on every finish path, so the activity closes without a visible transition.
    overridePendingTransition(0, 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wx_entry_layout);
    // Without an intent nothing is dispatched and the activity stays open.
    if (getIntent() != null) {
      WxApiHolder.getApi(MyApplication.getAppContext()).handleIntent(getIntent(), this);
    }
  }

  @Override
  public void onReq(BaseReq baseReq) {
  }

  @Override
  public void onResp(BaseResp baseResp) {
    // Responses of any other type are ignored and do not finish the activity.
    if (baseResp instanceof SendAuth.Resp) {
      handleAuthResponse(baseResp);
    } else if (baseResp instanceof SendMessageToWX.Resp) {
      broadcastMessageResult(baseResp);
    }
  }

  public final void handleAuthResponse(BaseResp baseResp) {
    if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
      // Success is acted on only when the response carries no transaction.
      if (baseResp.transaction == null) {
        final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        String action = resp.state;
        // state selects the flow: cash binding or app login.
        if (action.equals("wechat_cash")) {
          // Two chained requests: the code is exchanged for a token and openid, then those fetch
          // the user info. Every outcome ends in broadcastLoginSuccess, which finishes the
          // activity.
          UserApi.getWechatLoginToken(MyApplication.getAppContext(), resp.code,
              new JsonCallback<WechatLoginEntity>(WechatLoginEntity.class) {
                @Override
                public void onSuccess(String tag, WechatLoginEntity result, int resultCode) {
                  if (result != null) {
                    UserApi.fetchWechatUserInfo(MyApplication.getAppContext(),
                        result.getAccess_token(), result.getOpenid(),
                        new JsonCallback<WechatUserInfoEntity>(WechatUserInfoEntity.class) {
                          @Override
                          public void onSuccess(String tag, WechatUserInfoEntity result,
                              int resultCode) {
                            if (result != null) {
                              // The union id is stored only when the info request returns a body;
                              // a null body or an error broadcasts a null union id instead.
                              UserPrefs.setUnionId(result.getUnionid());
                            }
                            broadcastLoginSuccess(result == null ? null : result.getUnionid());
                          }

                          @Override
                          public void onError(String errorTag, int resultCode) {
                            broadcastLoginSuccess(null);
                          }
                        });
                  } else {
                    broadcastLoginSuccess(null);
                  }
                }

                @Override
                public void onError(String errorTag, int resultCode) {
                  broadcastLoginSuccess(null);
                }
              });
        } else if (action.equals("wechat_login")) {
          org.greenrobot.eventbus.EventBus.getDefault().post(new StatusMessage(true, resp.code));
          Analytics.trackEvent("THIRD_LOGIN_WECHAT_SUCCESS");
          finish();
        }
      }
    } else {
      // The cast holds because onResp passes only SendAuth.Resp responses here.
      SendAuth.Resp resp = (SendAuth.Resp) baseResp;
      String action = resp.state;
      if ("wechat_login".equals(action)) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
          ToastUtils.showLongToast(R.string.wechat_login_cancelled);
          Analytics.trackEvent("THIRD_LOGIN_WECHAT_CANCEL");
        } else {
          // Non-cancel errors show the failure text with the numeric error code appended.
          ToastUtils.showLongToast(getString(R.string.alert_wechat_login_failed_code) + baseResp.errCode);
          Analytics.trackEvent("THIRD_LOGIN_WECHAT_FAILURE");
        }
        // The login screen's "logging in" dialog can't be cancelled: close it, as QQ's cancel does.
        LoadingDialog.dismissCurrent();
        org.greenrobot.eventbus.EventBus.getDefault().post(new StatusMessage(false, null));
      } else if ("wechat_cash".equals(action)) {
        if (baseResp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
          Dialog dialog = DialogUtils.createAlertDialog(this,
              R.string.alert_login_error,
              getString(R.string.alert_wechat_login_failed_code) + baseResp.errCode,
              R.string.alert_ok_i_know, false, null);
          // Back and outside touches cannot close the alert, so only its button dismisses it.
          dialog.setCancelable(false);
          dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
              finish();
            }
          });
          dialog.show();
        }
        // Example: ERR_USER_CANCEL gives "wx login canceled" and any other code gives "wx login
        // error". The broadcast goes out before the user closes the alert.
        String message = baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
            ? "wx login canceled" : "wx login error";
        broadcastLoginError(new Exception(message));
        if (baseResp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
          // The alert's dismiss listener finishes once the user closes it.
          return;
        }
      }
      // Reached for login results, cash cancellations and any other state.
      finish();
    }
  }

  public final void broadcastMessageResult(BaseResp result) {
    // Receivers must register for this exact action string; the extras carry the share's
    // transaction and its errCode.
    Intent intent = new Intent("com.app.pockeymoney.login.wechat_send_message_result");
    intent.putExtra("extra_transaction", result.transaction);
    intent.putExtra("extra_error", result.errCode);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    finish();
  }

  /**
   * Does not finish by itself, because the cash failure path must wait for its alert.
   */
  public final void broadcastLoginError(Exception e) {
    Intent intent = new Intent("com.app.pockeymoney.login.wechat_login_result");
    intent.putExtra("extra_wx_login", false);
    // The Exception travels as a Serializable extra.
    intent.putExtra("extra_error", e);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  /**
   * Uses the same action as broadcastLoginError but sets no extra_wx_login flag. A null unionId is
   * sent when a request failed or returned no body.
   */
  public final void broadcastLoginSuccess(String unionId) {
    Intent intent = new Intent("com.app.pockeymoney.login.wechat_login_result");
    intent.putExtra("extra_wx_union_id", unionId);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    finish();
  }
}
