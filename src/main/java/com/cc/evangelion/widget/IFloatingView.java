package com.cc.evangelion.widget;

/**
 * A view that floats over other apps (window overlay).
 */
public interface IFloatingView {

    void show();

    void hide();

    void update(String text);
}
