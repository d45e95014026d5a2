/*
 * Presenter contract for the daily sign list; it adds nothing beyond BasePresenter.
 */
package app.wall.sign;

import app.presenter.BasePresenter;

public interface SignContract extends BasePresenter {

}
