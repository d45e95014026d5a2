/*
 * Shows a reading-achievement popup that shares a link card and then reports whether a red-packet
 * reward arrived. Share data come in through arguments read in onCreate. Tapping share records a
 * start time in seconds, downloads the card image, shares it and registers a one-shot local
 * broadcast receiver for the share result. A matching successful result triggers refreshReward,
 * and each onResume after a share runs the same reward check; both write the outcome into
 * readCountText. The receiver unregisters itself when the broadcast arrives, and dismiss and
 * onDestroy also unregister it if it is still set.
 */
package app.dialog.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.net.params.ShareUtils;
import app.core.UserApi;
import app.dialog.LoadingDialog;
import app.mobile.main.listener.DataCallback;
import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoader;
import d.a.a.net.callback.BaseCallback;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import app.net.params.Analytics;
import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.DidiRewardEntity;
import com.app.pocketmoney.bean.share.ShareEntity;
import com.smallgoal.luck.release.R;

public class RedPacketShareDialog extends DialogFragment implements View.OnClickListener {
    public View rootView;
    public String title;
    public String content;
    public String url;
    public String picUrl;
    public String readCount;
    public TextView readCountText;
    /**
     * Set to true only in shareToWechat and never reset, so every later onResume repeats the
     * reward check.
     */
    public boolean shareRequested = false;
    public BroadcastReceiver receiver;
    public String transactionId;
    public DailyShareEntity dailyShare;
    public DailyShareEntity.ShareAppEntity shareApp;
    public UserInfoCache shareRepo;

    /**
     * Unix time in seconds at the share tap. A reward counts as new only if its time is later than
     * this.
     */
    public long startTime;

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The event is sent after super.show, that is, when showing is requested.
        Analytics.trackEvent("DIDI_RED_SHOW");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Arguments go into a Bundle via setArguments, which the framework keeps across fragment
     * recreation. onCreate reads them back by the same keys.
     */
    public static RedPacketShareDialog newInstance(String title, String content, String url,
                                                   String picUrl, String readCount) {
        RedPacketShareDialog dialog = new RedPacketShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("args_title", title);
        bundle.putString("args_content", content);
        bundle.putString("args_url", url);
        bundle.putString("args_pic_url", picUrl);
        bundle.putString("args_read_count", readCount);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so the dialog must be created through
        // newInstance.
        title = getArguments().getString("args_title");
        content = getArguments().getString("args_content");
        url = getArguments().getString("args_url");
        picUrl = getArguments().getString("args_pic_url");
        readCount = getArguments().getString("args_read_count");
        // A missing picture URL is replaced by a default share icon URL, so loadPicture always has
        // a URL to try.
        if (picUrl == null) {
            picUrl = "http://download.app.example/image/icon_share.png";
        }
        // Built here so onResume can load the daily share data.
        shareRepo = UserInfoCache.getInstance(MineCache.getInstance(),
                UserLocalSource.getInstance(MyApplication.getAppContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dialog_red_packet_share, container);
        rootView.findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.dismiss).setOnClickListener(this);
        readCountText = rootView.findViewById(R.id.tv_read_red_packet);
        TextView achievementText = rootView.findViewById(R.id.tv_read_achievement);
        // readCount fills the format argument of the achievement text. readCountText keeps its
        // layout text until a reward check answers.
        achievementText.setText(getString(R.string.finish_read_n_articles, readCount));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_share_wechat:
                shareToWechat();
                break;
            case R.id.dismiss:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded lazily until a non-null entity is stored, so a failed or empty load is retried on
        // the next resume.
        if (dailyShare == null) {
            shareRepo.loadDailyShare(new UserInfoSource.DailyShareCallback() {
                @Override
                public void onSuccess(@Nullable DailyShareEntity entity) {
                    if (entity != null) {
                        dailyShare = entity;
                        shareApp = dailyShare.getShareApp();
                    }
                }
            });
        }

        // Returning to this screen after sharing triggers the reward check again, identical to
        // refreshReward.
        if (shareRequested) {
            UserApi.checkLuckyMoney(new BaseCallback<DidiRewardEntity>(DidiRewardEntity.class) {
                @Override
                public void onSuccess(String tag, DidiRewardEntity data, int statusCode) {
                    // Skips the update once the fragment is detached, since getString and the view
                    // need a live host.
                    if (getActivity() != null && isAdded()) {
                        String money = data.getMoney();
                        String time = data.getTime();
                        // Reward time and startTime are both in seconds. With startTime 1000, a
                        // time of "1005" gives 5 and shows the money, while "1000" gives 0 and
                        // shows the reminder instead. A null or empty money also shows the
                        // reminder.
                        if (money == null || money.isEmpty() || (Long.parseLong(time) - startTime <= 0)) {
                            readCountText.setText(getString(R.string.remind_own_red));
                            return;
                        }
                        readCountText.setText(getString(R.string.you_get_n_red, money));
                    }
                }

                @Override
                public void onError(String tag, int statusCode) {

                }
            });
        }
    }

    public final void shareToWechat() {
        Analytics.trackEvent("DIDI_RED_SHARE");
        // Seconds are taken before the share starts, so a reward granted during the share compares
        // as later.
        startTime = System.currentTimeMillis() / 1000;
        // The loading dialog stays up until the image callback runs, whether the download
        // succeeded or fell back.
        LoadingDialog.showMessage(getActivity(), null);
        loadPicture(picUrl, new DataCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                LoadingDialog.dismissCurrent();
                ShareEntity shareEntity = ShareUtils.buildBitmapShare(title, content, result, url);
                transactionId = ShareUtils.shareEntityToSession(MyApplication.getAppContext(),
                        shareEntity);
            }
        });
        // The receiver and the flag are set at once, before the image finishes loading, while
        // transactionId is assigned only inside the callback. A broadcast arriving before then
        // cannot match.
        registerResultReceiver();
        shareRequested = true;
    }

    public final void loadPicture(String picUrl, final DataCallback<Bitmap> callback) {
        // Both outcomes call the callback, with a failed download substituting the bundled icon,
        // so the caller always gets a bitmap.
        ImageLoader.downloadBitmap(picUrl, new ImageLoadCallback() {
            @Override
            public void onFailure(Exception e, String url) {
                Bitmap defaultBitmap = BitmapFactory.decodeResource(
                        MyApplication.getAppContext().getResources(), R.drawable.pocket_money_icon);
                callback.onResult(defaultBitmap);
            }

            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                callback.onResult(bitmap);
            }
        });
    }

    public final void registerResultReceiver() {
        // Guarded so repeated taps do not register a second receiver while one is pending.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // getInt yields 0 when the extra is absent, so a missing error code reads
                        // as success. The transaction must still equal the one from this share.
                        int errcode = bundle.getInt("extra_error");
                        String transaction = bundle.getString("extra_transaction");
                        if (errcode == 0 && transactionId != null && transactionId.equals(transaction)) {
                            refreshReward();
                        }
                    }
                    // Unregisters itself after the first broadcast whether or not it matched, so a
                    // later unrelated result cannot refresh the reward.
                    LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                            .unregisterReceiver(this);
                    receiver = null;
                }
            };
            IntentFilter filter = new IntentFilter("com.app.pockeymoney.login.wechat_send_message_result");
            LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                    .registerReceiver(receiver, filter);
        }
    }

    /**
     * Asks the server for the latest lucky-money reward and applies the same seconds-based
     * freshness rule as onResume before writing to readCountText. Errors leave the text unchanged.
     */
    public final void refreshReward() {
        UserApi.checkLuckyMoney(new BaseCallback<DidiRewardEntity>(DidiRewardEntity.class) {
            @Override
            public void onSuccess(String tag, DidiRewardEntity data, int statusCode) {
                if (getActivity() != null && isAdded()) {
                    String money = data.getMoney();
                    String time = data.getTime();
                    if (money == null || money.isEmpty() || (Long.parseLong(time) - startTime <= 0)) {
                        readCountText.setText(getString(R.string.remind_own_red));
                        return;
                    }
                    readCountText.setText(getString(R.string.you_get_n_red, money));
                }
            }

            @Override
            public void onError(String tag, int statusCode) {

            }
        });
    }
}
