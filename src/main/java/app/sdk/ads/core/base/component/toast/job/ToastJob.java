package app.sdk.ads.core.base.component.toast.job;

/** A prepared toast; execute shows it. */
public interface ToastJob {
    void execute();
}
