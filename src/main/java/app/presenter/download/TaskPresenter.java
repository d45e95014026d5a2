/*
 * Marker presenter contract for the download task screen, adding nothing to BasePresenter.
 */
package app.presenter.download;

import app.presenter.BasePresenter;

public interface TaskPresenter extends BasePresenter {
}
