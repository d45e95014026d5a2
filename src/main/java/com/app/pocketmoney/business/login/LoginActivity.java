/*
 * Hosts the sign-in screen: callers launch it through the static start methods, which pack a
 * destination intent, a closable flag and a source label into extras that onCreate reads back.
 * onCreate passes the destination and source to a LoginFragment placed in the content frame. The
 * activity itself only handles back press, the slide animations and forwarding activity results to
 * the QQ SDK.
 */
package com.app.pocketmoney.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pocketmoney.base.BaseActivity;
import com.smallgoal.luck.release.R;

import app.presenter.login.LoginFragment;
import app.net.params.FragmentHelper;
import app.net.params.Analytics;
import com.tencent.tauth.Tencent;
import push.core.PushManager;

/**
 * <h1>登录页面Activity</h1>
 * <p>
 *
 * <p>该Activity承担着登录Fragment容器的角色</p>
 *
 */
public class LoginActivity extends BaseActivity {

  /**
   * Launches with an explicit closable flag; context must be an Activity, since it is cast to
   * apply the slide-up entry animation.
   */
  public static void start(Context context, Intent destIntent, boolean canBeClosed,
      String from) {
    context.startActivity(buildIntent(context, destIntent, canBeClosed, from));
    ((Activity) context).overridePendingTransition(R.anim.activity_open_up, 0);
  }

  /**
   * Same as the four-argument start with canBeClosed fixed to true, so back press can leave the
   * screen.
   */
  public static void start(Context context, Intent destIntent, String from) {
    context.startActivity(buildIntent(context, destIntent, true, from));
    ((Activity) context).overridePendingTransition(R.anim.activity_open_up, 0);
  }

  /**
   * The extra keys here must match the ones onCreate reads; destIntent is stored as a Parcelable
   * and later handed to the login fragment.
   */
  public static Intent buildIntent(Context context, Intent destIntent, boolean canbeClosed,
      String from) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("extra_dest_intent", destIntent);
    intent.putExtra("extra_can_be_closed", canbeClosed);
    intent.putExtra("extra_login_source", from);
    return intent;
  }

  public Intent destIntent;
  public boolean canBeClosed;
  public LoginFragment loginFragment;

  @Override
  public void finish() {
    super.finish();
    // Pairs the slide-down exit with the slide-up entry used by both start methods.
    overridePendingTransition(0, R.anim.activity_close_down);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The QQ SDK answers its sign-in through this activity's result.
    Tencent.onActivityResultData(requestCode, resultCode, data, null);
  }

  @Override
  public void onBackPressed() {
    // When the screen was opened as not closable, back press is swallowed and the screen stays.
    if (canBeClosed) {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    destIntent = getIntent().getParcelableExtra("extra_dest_intent");
    // A missing extra defaults to closable, matching the three-argument start.
    canBeClosed = getIntent().getBooleanExtra("extra_can_be_closed", true);
    String fromSource = getIntent().getStringExtra("extra_login_source");
    // On recreation the fragment manager restores the existing fragment under this tag; a new one
    // is built and added only when none exists, so a second copy is not stacked.
    loginFragment = (LoginFragment) getSupportFragmentManager()
        .findFragmentByTag("tag_login_fragment");
    if (loginFragment == null) {
      loginFragment = LoginFragment.newInstance(destIntent, fromSource);
      FragmentHelper.addFragment(getSupportFragmentManager(), loginFragment,
          R.id.contentFrame, "tag_login_fragment");
    }

    PushManager.notifyFirstActivityCreate(this);

    Analytics.trackEvent("THIRD_LOGIN_SHOW");
  }
}
