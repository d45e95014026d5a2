/*
 * Contract the profile screen implements for its presenter. It renders user info and details,
 * banners and sign-in results with credit totals, and gives loading, error and toast feedback. It
 * also hands out an Android Handler so callers can post work to it.
 */
package app.mvp.mine;

import app.presenter.BaseView;

import com.app.pocketmoney.bean.my.MyInfoEntity;

public interface MyInfoView extends BaseView<MyInfoPresenter> {
    void showMyInfo(MyInfoEntity entity);

    void showUserDetails(String cash, String credit, String phone, String device);

    void showBanner(MyInfoEntity.Banner banner);

    void showSignInResult(boolean success, String message, String credit, String sum_credit);

    void showError(String message);

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void refreshView();

    android.os.Handler getHandler();
}
