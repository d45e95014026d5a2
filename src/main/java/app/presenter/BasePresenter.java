/*
 * Presenter contract whose single start method begins the presenter's work.
 */
package app.presenter;

public interface BasePresenter {

    void start();

}
