/*
 * Contract for the profile screen's presenter: loading and editing user info, banners, sign-in,
 * and opening withdraw, invites and tasks.
 */
package app.mvp.mine;

import app.presenter.BasePresenter;

public interface MyInfoPresenter extends BasePresenter {
    void loadMyInfo();

    void updateProfileField(String field, String value);

    void destroy();

    void refreshBanners();

    void openWithdraw();

    void openInviteFriends();

    void signIn();

    void openTaskCenter();
}
