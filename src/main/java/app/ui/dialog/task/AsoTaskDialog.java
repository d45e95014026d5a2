/*
 * Shows a keyword task dialog. The caller's Bundle supplies the texts, the icon URL, a market
 * package and a Serializable app entry; setArguments stores them and onCreateView binds them to
 * the views. The copy button displays the keyword and copies it to the clipboard. The do-task
 * button also copies it, passes the entry to the CC wall provider, opens the market app if it can
 * be launched, and shows the activation notice as a toast. The whole argument Bundle is saved
 * under "data" so onCreateView can rebind it after recreation.
 */
package app.ui.dialog.task;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.evangelion.Rei;
import com.smallgoal.luck.release.R;

import app.core.ToastUtils;
import d.a.a.m.image.ImageLoader;
import app.wall.WallManager;
import app.wall.provider.CcWallProvider;
import app.dialog.BaseTaskDialog;

import java.io.Serializable;

/**
 * Aso任务站
 */
public class AsoTaskDialog extends BaseTaskDialog implements View.OnClickListener {

    public Bundle arguments;

    public TextView nameView;
    public TextView rewardView;
    public TextView viewsView;
    public TextView sizeView;
    public TextView stepsView;
    public Button copyButton;
    public ImageView iconView;

    public String marketPackage;
    public Serializable app;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // During a restore, the saved "data" Bundle replaces whatever setArguments stored; either
        // way, bindArguments needs a non-null Bundle.
        if (savedInstanceState != null) {
            arguments = savedInstanceState.getBundle("data");
        }
        View view = inflater.inflate(R.layout.dialog_aso_task, container);
        // initViews must run before bindArguments, because bindArguments writes into the view
        // fields that initViews assigns.
        initViews(view);
        bindArguments(arguments);
        initBaseViews(view);
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        // Caches the Bundle and extracts the market package and app entry right away, so args must
        // be non-null here; doTask later reads both fields.
        super.setArguments(args);
        this.arguments = args;
        this.marketPackage = args.getString("market");
        this.app = args.getSerializable("app");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so that onCreateView finds the same Bundle under "data" when the
        // dialog is recreated.
        outState.putBundle("data", arguments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        switch (id) {
            case R.id.close:
                close();
                break;
            case R.id.do_task:
                doTask();
                break;
            case R.id.copy:
                copyAndNotify();
                break;

        }
    }

    public final void initViews(View rootView) {
        rootView.findViewById(R.id.close).setOnClickListener(this);
        rootView.findViewById(R.id.copy).setOnClickListener(this);
        rootView.findViewById(R.id.do_task).setOnClickListener(this);

        // The copy button's label holds the keyword, and copyToClipboard reads that label, so the
        // text shown is exactly the text copied.
        this.copyButton = (Button) rootView.findViewById(R.id.copy);
        this.nameView = (TextView) rootView.findViewById(R.id.name);
        this.rewardView = (TextView) rootView.findViewById(R.id.reward);
        this.viewsView = (TextView) rootView.findViewById(R.id.views);
        this.sizeView = (TextView) rootView.findViewById(R.id.size);
        this.stepsView = (TextView) rootView.findViewById(R.id.steps);

        this.iconView = (ImageView) rootView.findViewById(com.db.ta.sdk.R.id.icon);
    }

    public final void bindArguments(Bundle args) {
        nameView.setText(args.getString("name"));
        rewardView.setText(args.getString("reward"));
        viewsView.setText(args.getString("count"));
        sizeView.setText(args.getString("size"));
        stepsView.setText(args.getString("steps"));
        copyButton.setText(args.getString("keyword"));

        ImageLoader.display(getActivity(), args.getString("icon"), iconView);
    }

    public final void doTask() {
        // Only a Rei entry can be handed to the CC provider; any other value, including null,
        // produces only an error toast.
        if (app instanceof Rei) {

            // The keyword is put on the clipboard first, then the CC provider handles the entry,
            // and only then is the market launched.
            copyToClipboard();
            ((CcWallProvider) WallManager.getProvider("CC")).handleApp(getActivity(), (Rei) app);

            // getLaunchIntentForPackage returns null when the market package is not installed or
            // has no launcher entry; no activity starts in that case, but the notice toast still
            // appears.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(marketPackage);
            if (intent != null) {
                startActivity(intent);
            }

            String message = arguments.getString("activationNotice");
            ToastUtils.showCustomToast(getActivity(), getActivity().getString(R.string.toast_title_make_money), message);
        } else {
            ToastUtils.showShortToast("出错了！" + "\"entity is not rei\"");
        }
    }

    public final void close() {
        dismiss();
    }

    /**
     * Action for the copy button: performs the same clipboard write as doTask, followed by a short
     * confirmation toast.
     */
    public final void copyAndNotify() {
        copyToClipboard();
        ToastUtils.showShortToast(R.string.toast_text_copied);
    }

    public final void copyToClipboard() {
        // Replaces the clipboard contents with the copy button's current label, using the
        // text-only setText method of ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(copyButton.getText());
    }
}
