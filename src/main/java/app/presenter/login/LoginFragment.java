/*
 * Login screen that shows one qq or wechat login button, links to the bundled agreement and
 * privacy pages, and shows dialogs on behalf of LoginPresenterImpl. onCreate reads its arguments,
 * builds the presenter, which registers itself back through setPresenter, and starts it; onDestroy
 * stops it. Dialogs are posted through a PausableHandler that is paused in onPause and resumed in
 * onResume. Clicks on the login buttons check that the matching app package is installed before
 * calling the presenter, and show a toast otherwise.
 */
package app.presenter.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;

import app.core.PausableHandler;
import app.core.ToastUtils;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogUtils;
import app.base.BaseFragment;
import app.net.params.AppInstallChecker;

public class LoginFragment extends BaseFragment implements LoginView, View.OnClickListener {
    /**
     * At most one of these is visible at a time, as set by showWechatButton or showQqButton.
     */
    private View qqButton, wechatButton;
    private TextView contractText, privacyText;
    /**
     * Set by the LoginPresenterImpl constructor through setPresenter before onCreate calls start.
     */
    private LoginPresenter presenter4;
    private View rootView;
    /**
     * Taken from the "extra_login_source" argument; the presenter reads it through getLoginSource
     * for analytics.
     */
    private String loginSource;
    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter4 = presenter;
    }

    @Override
    public String getPageKey() {
        return "com.app.pocketmoney.LoginFragment";
    }
    /**
     * Created in onCreate; showDialog posts through it so that dialogs follow its pause and resume
     * calls.
     */
    private PausableHandler messageHandler;

    @Override
    public Context getContext() {
        return this.getActivity();
    }

    /**
     * avatar runs whichever login button is visible, checking qq first. The two big buttons call
     * the presenter only when their app package is installed, and otherwise show a short toast.
     * contract and privacy open the bundled HTML asset in NormalWebViewActivity.
     */
    @Override
    public void onClick(View v) {
        Context context = this.getContext();
        switch (v.getId()) {
            case R.id.avatar:
                if (qqButton.getVisibility() == View.VISIBLE)
                    presenter4.loginQq();
                else if (wechatButton.getVisibility() == View.VISIBLE)
                    presenter4.loginWechat();

                break;
            case R.id.login_qq_big:
                if (AppInstallChecker.isInstalled("com.tencent.mobileqq"))
                    presenter4.loginQq();
                else
                    ToastUtils.showShortToast(getString(R.string.alert_uninstall_qq));
                break;
            case R.id.login_wechat_big:
                if (AppInstallChecker.isInstalled("com.tencent.mm"))
                    presenter4.loginWechat();
                else
                    ToastUtils.showShortToast(getString(R.string.alert_uninstall_wechat));
                break;
            case R.id.contract: {
                NormalWebViewActivity.start(context, null, "file:///android_asset/agreement.html", true);
            }
            break;
            case R.id.privacy:
                NormalWebViewActivity.start(context, null, "file:///android_asset/privacy.html", true);
                break;
        }
    }


    /**
     * Arguments come from newInstance. new LoginPresenterImpl(this) sets presenter4 through
     * setPresenter, so start can follow on the next line; start registers the presenter for login
     * events until onDestroy calls stop. shouldQueue answers true for every message.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent destIntent = (Intent) getArguments().getParcelable("extra_dest_intent");
        loginSource = getArguments().getString("extra_login_source");
        new LoginPresenterImpl(this);
        presenter4.start();
        messageHandler  = new PausableHandler() {
            @Override
            public boolean shouldQueue(Message msg) {
                return true;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container,false);
        initViews(rootView);
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter4.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        messageHandler.pause();
    }

    /**
     * The handler is resumed before the presenter, whose resume can reach showDialog through the
     * IMEI check.
     */
    @Override
    public void onResume() {
        super.onResume();
        messageHandler.resume();
        presenter4.resume();
    }

    private void setClickListeners() {
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        contractText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    /**
     * The keys must match those read in onCreate.
     */
    public static LoginFragment newInstance(Intent intent, String loginSource){
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_dest_intent",intent);
        args.putString("extra_login_source", loginSource);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The two text views show HTML-formatted string resources through Html.fromHtml.
     */
    private void initViews(View rootView) {
        qqButton = rootView.findViewById(R.id.login_qq_big);
        wechatButton = rootView.findViewById(R.id.login_wechat_big);
        contractText = (TextView) rootView.findViewById(R.id.contract);
        privacyText = (TextView) rootView.findViewById(R.id.privacy);

        contractText.setText(Html.fromHtml(getString(R.string.contract_alert_in_feedback)));
        privacyText.setText(Html.fromHtml(getString(R.string.privacy_alert_in_feedback)));
    }

    /**
     * Called by the presenter on LOGIN_SUCCESS; ends the whole host activity, not just this
     * fragment.
     */
    @Override
    public void finishActivity() {
        this.getActivity().finish();
    }

    @Override
    public String getLoginSource() {
        return loginSource;
    }

    @Override
    public void showWechatButton() {
        wechatButton.setVisibility(View.VISIBLE);
        qqButton.setVisibility(View.GONE);
    }

    @Override
    public void showQqButton() {
        qqButton.setVisibility(View.VISIBLE);
        wechatButton.setVisibility(View.GONE);
    }

    /**
     * The dialog is built inside the posted Runnable, using the activity at run time, and cannot
     * be cancelled with back; checkImei passes a null listener.
     */
    @Override
    public void showDialog(final Object title, final Object msg, final Object leftBtnText,final DialogConfirmListener dialogConfirmListener) {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = DialogUtils.createAlertDialog(LoginFragment.this.getActivity(),title,msg,leftBtnText,false,dialogConfirmListener);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }
}
