package app.ads.splash;

public interface SplashFinishListener {

    void onFinish2();
}
