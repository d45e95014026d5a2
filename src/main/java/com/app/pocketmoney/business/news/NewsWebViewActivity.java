/*
 * Shows one news article in a WebView, or a video article through a VideoPlayer, and runs a timed
 * read-reward progress bar beside it. The static start helpers put the NewsEntity into the intent;
 * onCreate reads it back, builds the views, loads the URL and fetches share and reward settings.
 * Read progress lives in the AppData singleton as a task state from 0 to 200, and each round lasts
 * the selected task type in seconds, so progress carries over between articles and pauses. The
 * countdown starts only after the first page finish and stops after six seconds without a touch
 * move. When a round ends, finishReadTime reports it, shows the reward and starts the next round.
 */
package com.app.pocketmoney.business.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.base.BaseWebViewActivity;
import com.app.pocketmoney.bean.BaseObj;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.MixShareEntity;
import com.app.pocketmoney.bean.entity.RewardVideoMoneyEntity;
import com.app.pocketmoney.bean.news.FinishReadTimeEntity;
import com.app.pocketmoney.bean.news.NewsEntity;
import com.app.pocketmoney.bean.news.NewsVideoEntity;
import com.app.pocketmoney.bean.news.XiguaNewsEntity;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.app.pocketmoney.third.rewardvideo.RewardVideoActivity;
import com.app.pocketmoney.widget.alert.custom.ReadCoinRewardView;
import com.app.pocketmoney.widget.alert.custom.RedPacketSmallView;
import com.app.pocketmoney.widget.alert.custom.RedReadProgressView;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.core.PausableHandler;
import app.core.ToastUtils;
import app.core.UserApi;
import app.prefs.UserPrefs;
import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoader;
import app.news.source.NewsSourceFactory;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import d.a.a.net.callback.BaseCallback;
import d.a.a.net.callback.RewardVideoCallback;
import app.infoflow.stat.NewsReadStat;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.fragment.CommentDialogFragment;
import app.dialog.fragment.RewardVideoDialog;
import app.dialog.fragment.ShareDialog;
import app.net.params.JsonUtils;
import app.net.params.Logger2;
import lib.kit.utils.CollectionUtils;
import lib.kit.utils.network.NetworkUtils2;
import lib.kit.widget.video.VideoPlayer;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

import java.util.Date;

public class NewsWebViewActivity extends BaseWebViewActivity
    implements ShareDialog.Listener, View.OnClickListener, CommentDialogFragment.CommentListener {

  /**
   * Starts the activity with the article and the push flag. The slide-in animation is applied only
   * when the context is an Activity, because overridePendingTransition is an Activity method.
   */
  public static void start(Context context, NewsEntity newsEntity, boolean push) {
    context.startActivity(buildIntent(context, newsEntity, push));
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
          android.R.anim.fade_out);
    }
  }

  /**
   * Builds the same intent as start but launches it for a result. The caller then receives the
   * updated article that updateNews stores under "result_extra_news".
   */
  public static void startForResult(Activity activity, NewsEntity entity, boolean push,
      int requestCode) {
    activity.startActivityForResult(buildIntent(activity, entity, push), requestCode);
    activity.overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
  }

  /**
   * Stores the article as a Serializable under "extra_news_entity" and the push flag under
   * "extra_push". onCreate reads both keys back, so the two must stay in step.
   */
  public static Intent buildIntent(Context context, NewsEntity newsEntity, boolean push) {
    Intent intent = new Intent(context, NewsWebViewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("extra_news_entity", newsEntity);
    bundle.putBoolean("extra_push", push);
    intent.putExtras(bundle);
    return intent;
  }

  private UserInfoCache mInfoCache;
  private NewsEntity newsEntity;
  private boolean isFromPush = false;
  private Toolbar toolbar;
  private TextView titleTv;
  private WebView mWebView;

  private View mVideoLayout;
  private View mContentLayout;
  private View mErrorLayout;
  private View mThirdLayout;
  private TextView commentNumTv;
  private RedPacketSmallView mRedPacketView;
  private ReadCoinRewardView mReadCoinRewardView;

  /**
   * Posts UI work such as dialogs and the timers that hide tips. It is paused in onPause and
   * resumed in onResume, and its shouldQueue returns true for every message.
   */
  private PausableHandler mHandler;
  /**
   * Paused in landscape and resumed in portrait by onConfigurationChanged.
   */
  private PausableHandler mWorkingHandler;

  /**
   * Base share link taken from the daily share data that onResume loads. While it is null,
   * buildShareUrl falls back to the article URL.
   */
  private String mShareUrl;
  private DailyShareEntity mDailyShareEntity;

  /**
   * Set on the first onPageFinished. No read countdown may start before it is true.
   */
  private boolean mPageFinished;
  private SwipeBackLayout mSwipeBack;

  private VideoPlayer mVideoPlayer;

  private RedReadProgressView mRedReadProgressView;
  /**
   * Time of the last reader activity: a touch move, a resume or a timer start. The running round
   * stops once this is more than six seconds old.
   */
  private long mRecentTs;
  /**
   * Non-null only while a read countdown runs. cancelRedReadTask sets it back to null so that
   * tryStartRedReadProgress can start a new round.
   */
  private CountDownTimer mRedReadTimer;
  private View mRewardLimitTopView;
  private TextView mRewardLimitTopText;
  private TextView mRedReadTips;

  private AppData app;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_news_web_view);
    setSwipeBackEnable(true);

    mSwipeBack = getSwipeBackLayout();
    // track the left edge
    mSwipeBack.setEdgeTrackingEnabled(1);

    app = AppData.getInstance();

    mHandler = new PausableHandler() {
      @Override
      public boolean shouldQueue(Message msg) {
        return true;
      }
    };
    mWorkingHandler = new PausableHandler() {
      @Override
      public boolean shouldQueue(Message msg) {
        return true;
      }
    };

    // Reads back the two extras that buildIntent wrote.
    newsEntity = (NewsEntity) getIntent().getExtras().getSerializable("extra_news_entity");
    isFromPush = getIntent().getExtras().getBoolean("extra_push");

    // Without an article there is nothing to show, so the activity shows a long toast and closes.
    // The return stops the setup below, which dereferences newsEntity.
    if (newsEntity == null) {
      ToastUtils.showLong("参数错误");
      finish();
      return;
    }

    // initViews must run before initVideo, because initVideo uses mVideoLayout and the support
    // action bar that initViews installs.
    initViews();
    initVideo();
    loadUrl(newsEntity.getUrl());

    //user info
    mInfoCache = UserInfoCache.getInstance(MineCache.getInstance(),
        UserLocalSource.getInstance(MyApplication.getInstance()));

    //news stats
    if (isFromPush) {
      NewsReadStat.reportClick("push", newsEntity);
    } else {
      NewsReadStat.reportClick("click", newsEntity);
    }
    NewsReadStat.uploadCachedReadTime(null);

    //news share
    loadNewsShareData();

    //red progress
    showRedReadTips();
  }

  /**
   * Converts a parsed article into the app's NewsEntity. Type 2 becomes a NewsVideoEntity that
   * carries the video URL and duration; any other type becomes a plain NewsEntity. The channel is
   * fixed to "xiguatoutiao", and the raw article is kept through setNews.
   */
  private NewsEntity toNewsEntity(XiguaNewsEntity.Article article) {
    NewsEntity newsEntity;
    if (2 == article.getType()) {
      NewsVideoEntity videoEntity = new NewsVideoEntity();
      newsEntity = videoEntity;

      videoEntity.setVideoUrl(article.getVideo_url());
      videoEntity.setDuration(article.getDuration());
    } else {
      newsEntity = new NewsEntity();
    }

    newsEntity.setId(article.getId());
    newsEntity.setType(article.getType());
    newsEntity.setTitle(article.getTitle());
    newsEntity.setSource(article.getSource());
    newsEntity.setUrl(article.getUrl());
    newsEntity.setChannel("xiguatoutiao");
    newsEntity.setMiniImg(article.getCover());
    newsEntity.setCommentNum(article.getComment_num());
    newsEntity.setTime(article.getCreated_at());

    newsEntity.setCategory(article.getCategory());
    newsEntity.setNews(article);

    return newsEntity;
  }

  /**
   * Only video articles get a player. The action bar is hidden and the video layout shown. The URL
   * goes through setVideoUrl when the network type is "WIFI" and through setMobileVideoUrl
   * otherwise.
   */
  private void initVideo() {
    if (!(newsEntity instanceof NewsVideoEntity)) {
      return;
    }

    getSupportActionBar().hide();
    mVideoLayout.setVisibility(View.VISIBLE);

    mVideoPlayer = new VideoPlayer(this);
    mVideoPlayer.setOnPrepared(new Runnable() {
      @Override
      public void run() {
      }
    });

    if ("WIFI".equals(NetworkUtils2.getNetworkType(this))) {
      mVideoPlayer.setVideoUrl(((NewsVideoEntity) newsEntity).getVideoUrl());
    } else {
      mVideoPlayer.setMobileVideoUrl(((NewsVideoEntity) newsEntity).getVideoUrl());
    }

    // Must run after mVideoPlayer is created, because its success callback sets the cover on the
    // player.
    loadVideoCover();

    // The two-argument onShare passes the chosen share type on to the dialog. The one-argument
    // form passes null, as the toolbar buttons do.
    mVideoPlayer.setShareListener(new VideoPlayer.ShareListener() {
      @Override
      public void onShare(String type, String url) {
        shareNewsFor(type);
      }

      @Override
      public void onShare(String type) {
        shareNewsFor(null);
      }
    });
  }

  /**
   * Prepares the player for sharing and uses the first mini image as the share image, or null when
   * there is none. The share dialog is then posted through mHandler.
   */
  private void shareNewsFor(final String type) {
    if (mVideoPlayer != null) {
      mVideoPlayer.prepareShare();
    }

    final String imageUrl = CollectionUtils.size(newsEntity.getMiniImg()) > 0 ?
        newsEntity.getMiniImg().get(0) : null;
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        DialogHelper.showShareDialog(NewsWebViewActivity.this, newsEntity.getTitle(),
            getString(com.db.ta.sdk.R.string.app_name), buildShareUrl(newsEntity.getUrl()),
            imageUrl, type);
      }
    });
  }

  /**
   * Does nothing when the article has no mini image. A failed download leaves the player without a
   * cover.
   */
  private void loadVideoCover() {
    if (CollectionUtils.size(newsEntity.getMiniImg()) <= 0) {
      return;
    }
    ImageLoader.downloadBitmap(newsEntity.getMiniImg().get(0), new ImageLoadCallback() {
      @Override
      public void onSuccess(String imageUrl, Bitmap bitmap) {
        mVideoPlayer.setCover(bitmap);
      }

      @Override
      public void onFailure(Exception e, String imageUrl) {
      }
    });
  }

  /**
   * With a loaded share base S and article id 123 the result is "S?id=123". Before the daily share
   * data loads, the article's own link is returned.
   */
  private String buildShareUrl(String link) {
    String url;
    if (mShareUrl != null) {
      url = mShareUrl + "?id=" + newsEntity.getId();
    } else {
      url = link;
    }

    return url;
  }

  /**
   * Sends titles to the toolbar's own TextView rather than the default activity title.
   */
  @Override
  public void setTitle(CharSequence title) {
    titleTv.setText(title);
  }

  /**
   * Request code 1 is the code that showRewardVideoDialog passes to RewardVideoActivity. The
   * reward id returned under "result_extra" is then exchanged for coins.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      final String rewardId = data.getStringExtra("result_extra");
      fetchRewardVideoMoney(rewardId);
    }
  }

  /**
   * A null entity and a failed request both end in a toast. Only a non-null entity opens the
   * reward dialog with its coin count.
   */
  private void fetchRewardVideoMoney(String rewardId) {
    UserApi.getRewardVideoMoney(rewardId, new RewardVideoCallback() {
      @Override
      public void onSuccess(String url, RewardVideoMoneyEntity entity, int code) {
        super.onSuccess(url, entity, code);
        if (entity != null) {
          showRewardMoneyDialog(entity.getCoin());
        } else {
          ToastUtils.show("获取视频广告奖励失败");
        }
      }

      @Override
      public void onFailure(String url, int code) {
        ToastUtils.show("获取视频广告奖励失败 : " + code);
      }
    });
  }

  /**
   * The video player gets the first chance to consume back. The activity handles it only when the
   * player returns false.
   */
  @Override
  public void onBackPressed() {
    if (mVideoPlayer != null && mVideoPlayer.handleBackPressed()) {
      return;
    }
    super.onBackPressed();
  }

  /**
   * Portrait resumes mWorkingHandler and clears the player title; landscape pauses the handler and
   * shows the article title in the player. Non-video articles are locked to portrait in initViews.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      mWorkingHandler.resume();
    } else {
      mWorkingHandler.pause();
    }
    if (mVideoPlayer != null) {
      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        mVideoPlayer.setTitle(null);
      } else {
        mVideoPlayer.setTitle(newsEntity.getTitle());
      }
      mVideoPlayer.onConfigurationChanged(newConfig);
    }
  }

  /**
   * Uploads the cached read time for this article, then releases the player.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    NewsReadStat.uploadCachedReadTime(newsEntity);
    if (mVideoPlayer != null) {
      mVideoPlayer.release();
    }
  }

  /**
   * Stops the read statistics and cancels the countdown, so time spent away from the screen does
   * not count. onTick has already stored the progress in AppData, so onResume can continue from
   * it.
   */
  @Override
  public void onPause() {
    super.onPause();
    mHandler.pause();
    NewsReadStat.stopRead(newsEntity);
    if (mVideoPlayer != null) {
      mVideoPlayer.pause();
    }

    cancelRedReadTask();
  }

  @Override
  public void onResume() {
    super.onResume();
    mHandler.resume();

    // Daily share data is requested until a non-null result arrives. A null result leaves
    // mDailyShareEntity unset, so the next resume tries again.
    if (mDailyShareEntity == null) {
      mInfoCache.loadDailyShare(new UserInfoSource.DailyShareCallback() {
        @Override
        public void onSuccess(@Nullable DailyShareEntity result) {
          if (result == null) {
            return;
          }

          mDailyShareEntity = result;
          // Video articles use the video share link; other articles use the info-flow share link.
          if (newsEntity instanceof NewsVideoEntity) {
            mShareUrl = mDailyShareEntity.getArrLinks().getVideoShare();
          } else {
            mShareUrl = mDailyShareEntity.getArrLinks().getInfoFlowShare();
          }
        }
      });
    }

    NewsReadStat.startRead(newsEntity);
    if (mVideoPlayer != null) {
      mVideoPlayer.resume();
    }

    // Counts resuming as reader activity. It restarts the countdown when the page has finished and
    // no timer is running.
    tryStartRedReadProgress();
  }

  /**
   * Every finish plays the fade-in and slide-out-right animation pair.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_right);
  }

  private void initViews() {
    // Only video articles may rotate; all other articles stay in portrait.
    if (!(newsEntity instanceof NewsVideoEntity)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // toolbar
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    titleTv = (TextView) findViewById(com.db.ta.sdk.R.id.title);
    commentNumTv = (TextView) findViewById(R.id.text_comment_count);

    // content view
    mWebView = (WebView) findViewById(R.id.web_view);
    mVideoLayout = findViewById(R.id.video_layout);
    mContentLayout = findViewById(R.id.content_layout);
    mErrorLayout = findViewById(R.id.error_layout);
    mThirdLayout = findViewById(R.id.third_layout);
    mContentLayout.setVisibility(View.GONE);
    mErrorLayout.setVisibility(View.GONE);
    mThirdLayout.setVisibility(View.GONE);
    mRedPacketView = (RedPacketSmallView) findViewById(R.id.red_packet);
    mReadCoinRewardView = (ReadCoinRewardView) findViewById(R.id.read_coin_layout);

    mRedReadProgressView = (RedReadProgressView) findViewById(R.id.view_red_read_progress);
    // Progress runs on a 0 to 200 scale. It starts from the task state that an earlier article or
    // round left in AppData.
    mRedReadProgressView.setMaxProgress(200);
    mRedReadProgressView.setProgress(app.getTaskState());
    mRewardLimitTopView = findViewById(R.id.tips_red_read_reward_top);
    mRewardLimitTopText = (TextView) findViewById(R.id.tips_reward_top_text);
    mRewardLimitTopView.setVisibility(View.GONE);
    mRedReadTips = (TextView) findViewById(R.id.tips_red_read_progress);
    mRedReadTips.setVisibility(View.GONE);

    // The bar starts hidden when the balance is unknown, when the remaining money is not below 45,
    // or when the reward limit was reached. startRedReadProgress makes it visible again whenever a
    // round starts. The tip methods check this visibility.
    if (!shouldRedReadEnabled()) {
      mRedReadProgressView.setVisibility(View.GONE);
    }

    findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        reloadPage();
      }
    });
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });

    setupWebView(mWebView);

    findViewById(R.id.share).setOnClickListener(this);
    findViewById(R.id.btn_share_bottom).setOnClickListener(this);
    findViewById(R.id.btn_comment).setOnClickListener(this);
    findViewById(R.id.btn_comment_count).setOnClickListener(this);
    findViewById(R.id.tips_reward_top_close).setOnClickListener(this);

    mRedReadProgressView.setOnClickListener(this);

    commentNumTv.setText(newsEntity.getCommentNum());

    // Exposes JsBridge to the page script as the global object NEWS_APP.
    mWebView.addJavascriptInterface(new JsBridge(), "NEWS_APP");
    // Each finger move counts as reading activity. Returning false lets the WebView still handle
    // the touch and scroll.
    mWebView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
          tryStartRedReadProgress();
        }
        return false;
      }
    });
  }

  /**
   * Shows the content layout only when neither the content nor the third layout is visible. A new
   * load therefore does not hide an error description already shown in the third layout.
   */
  @Override
  public void onPageLoadStarted(WebView view, String url) {
    if (mContentLayout.getVisibility() != View.VISIBLE
        && mThirdLayout.getVisibility() != View.VISIBLE) {
      // start loading content
      mContentLayout.setVisibility(View.VISIBLE);
      mErrorLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onProgressUpdated(int progress) {
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    mErrorLayout.setVisibility(View.GONE);
  }

  /**
   * Every finished load shows the content. Only the first one starts the read countdown, so later
   * reloads such as the refresh after a comment do not restart it.
   */
  @Override
  public void onPageFinished(WebView view, String url) {
    mContentLayout.setVisibility(View.VISIBLE);
    mErrorLayout.setVisibility(View.GONE);
    mThirdLayout.setVisibility(View.GONE);
    if (!mPageFinished) {
      // first time
      mPageFinished = true;
      startRedReadProgress();
    }
  }

  /**
   * A cleared page switches to the error layout, whose reload button calls reloadPage.
   */
  @Override
  public void onPageCleared() {
    mContentLayout.setVisibility(View.GONE);
    mErrorLayout.setVisibility(View.VISIBLE);
    mThirdLayout.setVisibility(View.GONE);
  }

  /**
   * Load errors use the third layout, not the error layout, and show the description when one is
   * given.
   */
  @Override
  public void onReceivedError(WebView view, String errorCode, String description) {
    mContentLayout.setVisibility(View.GONE);
    mErrorLayout.setVisibility(View.GONE);
    mThirdLayout.setVisibility(View.VISIBLE);

    if (description != null) {
      ((TextView) findViewById(R.id.third_desc)).setText(description);
    }
  }

  @Override
  public boolean interceptBack() {
    return false;
  }

  /**
   * The comment-count button calls the page's own scrollToComment function. The progress bar opens
   * the reward URL that loadNewsShareData stored in AppData.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share:
      case R.id.btn_share_bottom:
        shareNewsFor(null);
        break;
      case R.id.btn_comment:
        DialogHelper.showCommentDialog(this, newsEntity.getId());
        break;
      case R.id.btn_comment_count:
        mWebView.loadUrl("javascript:scrollToComment()");
        break;
      case R.id.tips_reward_top_close:
        mRewardLimitTopView.setVisibility(View.GONE);
        break;
      case R.id.view_red_read_progress:
        NormalWebViewActivity.start(this, null, app.getRewardUrl(), false);
        break;
    }
  }

  /**
   * Maps the four known share types to statistics events. Any other type reports nothing.
   */
  @Override
  public void onShareStart(String type) {
    String event = null;
    switch (type) {
      case "share_type_wechat":
        event = "share_wechat";
        break;
      case "share_type_moments":
        event = "share_moments";
        break;
      case "share_type_qq":
        event = "share_qq";
        break;
      case "share_type_qzone":
        event = "share_qzone";
        break;
    }
    if (event != null) {
      NewsReadStat.reportShow(event, newsEntity);
    }
  }

  /**
   * Only two share types report a success event; all other types are ignored.
   */
  @Override
  public void onShareEnd(String type) {
    String event = null;
    switch (type) {
      case "share_type_qq":
        event = "share_qq_success";
        break;
      case "share_type_qzone":
        event = "share_qzone_success";
        break;
    }
    if (event != null) {
      NewsReadStat.reportShow(event, newsEntity);
    }
  }

  /**
   * Page script calls these methods through the NEWS_APP name. JavascriptInterface methods run on
   * a WebView background thread, not on the main thread.
   */
  public class JsBridge {

    /**
     * Time of the last accepted showNews call, used to drop repeated calls.
     */
    private long lastCallTime = 0;

    public JsBridge() {
    }

    @JavascriptInterface
    public void showNews(String newsJson) {
      Logger2.logInfo("__WebJavascriptIntf", "showNews : newsJson = " + newsJson);
      final NewsEntity news;

      // Calls less than 500 ms after the last accepted call are ignored. If a call is accepted at
      // 1000, a call at 1300 is dropped and one at 1600 passes. Only accepted calls move
      // lastCallTime.
      long currentTime = new Date().getTime();
      if (currentTime - lastCallTime < 500) {
        return;
      }
      lastCallTime = currentTime;

      // Only the source for which isXiguaSource holds is handled; for any other source the call
      // does nothing.
      if (NewsSourceFactory.isXiguaSource(NewsSourceFactory.getInstance().getSourceName())) {
        XiguaNewsEntity.Article article = JsonUtils.fromJson(newsJson,
            XiguaNewsEntity.Article.class);

        String udid = UserPrefs.getUdid();
        // Appends the device udid to the article URL as an "&udid=" parameter.
        article.setUrl(article.getUrl() + "&udid=" + udid);
        news = toNewsEntity(article);
      } else {
        return;
      }
      // Opens the new article in a fresh activity and closes this one. The final
      // overridePendingTransition call re-applies the slide-in after finish set its own exit
      // animation.
      start(NewsWebViewActivity.this, news, false);
      finish();
      overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
    }

    /**
     * Rebuilds the article from the page's JSON and sets it as the activity result, so a caller
     * that used startForResult gets the latest data. The comment count is updated through mHandler
     * because this method runs off the main thread.
     */
    @JavascriptInterface
    public void updateNews(String newsJson) {
      Logger2.logInfo("__WebJavascriptIntf", "updateNews : newsJson = " + newsJson);
      final NewsEntity news;

      if (NewsSourceFactory.isXiguaSource(NewsSourceFactory.getInstance().getSourceName())) {
        XiguaNewsEntity.Article article = JsonUtils.fromJson(newsJson,
            XiguaNewsEntity.Article.class);
        news = toNewsEntity(article);
      } else {
        return;
      }

      Intent data = new Intent();
      data.putExtra("result_extra_news", news);
      setResult(Activity.RESULT_OK, data);

      mHandler.post(new Runnable() {
        @Override
        public void run() {
          commentNumTv.setText(news.getCommentNum());
        }
      });
    }
  }

  /**
   * Without a connection the dialog closes at once and nothing is sent. Otherwise a loading dialog
   * covers the request.
   */
  @Override
  public void onCommentSent(final CommentDialogFragment f, String content) {
    String network = NetworkUtils2.getNetworkType(this.getApplicationContext());
    if ("NO_CONNECTION".equals(network)) {
      ToastUtils.showWithImage(R.string.common_no_network, R.drawable.toast_image_error);
      if (f.isAdded()) {
        f.dismissAllowingStateLoss();
      }
      return;
    }

    LoadingDialog.showMessage(this, R.string.sending_comment);
    UserApi.addComment(newsEntity.getId(), String.valueOf(newsEntity.getType()), content,
        new BaseCallback<BaseObj>(BaseObj.class) {
          @Override
          public void onSuccess(String url, BaseObj entity, int code) {
            // Callbacks that arrive after the activity began finishing return at once. Dialogs and
            // the WebView of a closing screen are therefore left alone.
            if (isFinishing()) {
              return;
            }

            LoadingDialog.dismissCurrent();
            ToastUtils.showWithImage(R.string.send_comment_finished,
                R.drawable.toast_image_success);

            // Reloads the page so that the new comment appears. The dialog is touched only while
            // it is still added.
            mWebView.reload();
            if (f.isAdded()) {
              f.clearComment();
              f.dismissAllowingStateLoss();
            }
          }

          @Override
          public void onFailure(String url, int code) {
            if (isFinishing()) {
              return;
            }

            LoadingDialog.dismissCurrent();

            ToastUtils.showWithImage(R.string.send_comment_failed, R.drawable.toast_image_error);

            if (f.isAdded()) {
              // The typed comment is cleared on failure as well as on success.
              f.clearComment();
              f.dismissAllowingStateLoss();
            }
          }
        });
  }

  /**
   * All method below are used for red read news.
   */

  private void loadNewsShareData() {
    // Asks the server for this article's read data. The response may open one of two share
    // dialogs, and it carries the reward URL and the round duration.
    UserApi.getReadNum(newsEntity.getId(), String.valueOf(newsEntity.getType()),
        new BaseCallback<MixShareEntity>(MixShareEntity.class) {
      @Override
      public void onSuccess(String url, final MixShareEntity entity, int code) {
        if (entity != null) {
          if (entity.isDidiShare()) {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                DialogHelper.showRedPacketShareDialog(NewsWebViewActivity.this, entity.getTitle(),
                    entity.getContent(), entity.getUrl(), entity.getPicUrl(),
                    entity.getRead_count());
              }
            });
          } else if (entity.isQuestionShare()) {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                DialogHelper.showShareQuestionDialog(NewsWebViewActivity.this,
                    entity.getQuestionUrl(), entity.getQuestionId(), entity.getRead_count());
              }
            });
          }

          // A selected task type below zero means no round is set. In that case a non-negative
          // server duration is adopted. The countdown starts here only if the page has already
          // finished, because otherwise onPageFinished starts it.
          app.setRewardUrl(entity.getReadRewardUrl());
          if (app.getSelectedTaskType() < 0) {
            if (entity.getReadRewardTime() >= 0) {
              app.setSelectedTaskType(entity.getReadRewardTime());

              if (mPageFinished) {
                startRedReadProgress();
              }
            }
          }
        }
      }

      // Failures are ignored, and the progress bar keeps its current state.
      @Override
      public void onFailure(String tag, int code) {

      }
    });
  }

  // Reports the finished read and shows the reward that came back.
  private void finishReadTime() {
    // The server's readRewardTime becomes the new selected task type. A value of zero or more
    // resets progress to 0 for a new round; -2 shows the limit banner once and records that in
    // UserPrefs; -3 shows the read-too-long tip. startRedReadProgress then starts the next round,
    // or fills the bar when the value is negative.
    UserApi.finishReadTimeV1(newsEntity.getId(), String.valueOf(newsEntity.getType()),
        new BaseCallback<FinishReadTimeEntity>(FinishReadTimeEntity.class) {
      @Override
      public void onSuccess(String url, final FinishReadTimeEntity entity, int code) {
        if (entity != null) {
          app.setSelectedTaskType(entity.getReadRewardTime());

          if (app.getSelectedTaskType() >= 0) {
            app.setTaskState(0);
          } else if (app.getSelectedTaskType() == -2) {
            if (!UserPrefs.isReadRewardLimitReached()) {
              showRewardLimit(entity.getTodayReadMoney());
              UserPrefs.setReadRewardLimitReached();
            }
          } else if (app.getSelectedTaskType() == -3) {
            showRedReadTips3();
          }
          startRedReadProgress();

          //show money in some form
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              // Chooses how to show the reward. A coin value shows "+coin" on the bar; otherwise a
              // money value shows "+money" with the currency unit. If coin, money and extra coin
              // are all empty, a non-empty extra money opens the red packet view. The last branch,
              // where only extra coin is set, opens the coin reward view.
              if (!TextUtils.isEmpty(entity.getCoin())) {
                mRedReadProgressView.setRewardText("+" + entity.getCoin());
              } else if (!TextUtils.isEmpty(entity.getMoney())) {
                mRedReadProgressView.setRewardText("+" + entity.getMoney()
                    + getString(R.string.common_monetary_unit));
              } else if (TextUtils.isEmpty(entity.getCoin())
                  && TextUtils.isEmpty(entity.getExtraCoin())) {
                if (!TextUtils.isEmpty(entity.getMoney())
                    || !TextUtils.isEmpty(entity.getExtraMoney())) {
                  mRedPacketView.showRewards(entity.getMoney(), entity.getExtraMoney());
                }
              } else {
                mReadCoinRewardView.show(entity.getCoin(), entity.getExtraCoin(),
                    entity.getExtraMoney());
              }

              // show reward video dialog
              if (entity.getShowRewardVideo() == 1
                  && AppData.getInstance().canShowRewardVideoInArticle()) {
                showRewardVideoDialog();
              }
            }
          });
        } else {
          // A missing body or a failed request resets progress to 0 without changing the task
          // type. The round that tryStartRedReadProgress starts next then begins from zero.
          app.setTaskState(0);
        }
      }

      @Override
      public void onFailure(String url, int code) {
        app.setTaskState(0);
      }
    });
  }


  /**
   * First-time tip, shown once ever through UserPrefs and only while the bar is visible. It hides
   * after 3 seconds.
   */
  private void showRedReadTips() {
    if (mRedReadProgressView.getVisibility() != View.VISIBLE) {
      return;
    }

    if (UserPrefs.isRedReadTips1Shown()) {
      return;
    }

    UserPrefs.setRedReadTips1Shown(true);
    mRedReadTips.setText(R.string.tips_red_read_progress_1);
    mRedReadTips.setVisibility(View.VISIBLE);
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        mRedReadTips.setVisibility(View.GONE);
      }
    }, 3 * 1000);
  }

  /**
   * Idle tip, shown once ever, when a round stops after six seconds without activity.
   */
  private void showRedReadTips2() {
    if (mRedReadProgressView.getVisibility() != View.VISIBLE) {
      return;
    }

    if (UserPrefs.isRedReadTips2Shown()) {
      return;
    }

    UserPrefs.setRedReadTips2Shown(true);
    mRedReadTips.setText(R.string.tips_red_read_progress_2);
    mRedReadTips.setVisibility(View.VISIBLE);
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        mRedReadTips.setVisibility(View.GONE);
      }
    }, 3 * 1000);
  }

  /**
   * Unlike the tips, the limit banner stays until its close button is pressed.
   */
  private void showRewardLimit(String limit) {
    if (mRedReadProgressView.getVisibility() != View.VISIBLE) {
      return;
    }

    mRewardLimitTopView.setVisibility(View.VISIBLE);
    mRewardLimitTopText.setText(getString(R.string.tips_red_read_reward_limit, limit));
  }

  /**
   * The read-too-long tip appears at most twice in total and never for the article it was last
   * shown for. Articles without an id never show it.
   */
  private void showRedReadTips3() {
    if (mRedReadProgressView.getVisibility() != View.VISIBLE) {
      return;
    }
    if (UserPrefs.getReadTooLongTipsCount() < 2) {
      if (newsEntity.getId() != null
          && !newsEntity.getId().equals(UserPrefs.getReadTooLongNewsId())) {
        mRedReadTips.setText(R.string.tips_red_read_read_too_long);
        mRedReadTips.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            mRedReadTips.setVisibility(View.GONE);
          }
        }, 3 * 1000);

        UserPrefs.increaseReadTooLongTipsCount();
        UserPrefs.setReadTooLongNewsId(newsEntity.getId());
      }
    }
  }

  /**
   * Records the activity time first, so the idle clock is fresh even before the page finishes. It
   * never replaces a timer that is already running.
   */
  private void tryStartRedReadProgress() {
    mRecentTs = new Date().getTime();
    if (!mPageFinished) {
      return;
    }

    if (mRedReadTimer == null) {
      startRedReadProgress();
    }
  }

  /**
   * Cancelling only stops the ticks; the progress already stored in AppData is kept.
   */
  private void cancelRedReadTask() {
    if (mRedReadTimer != null) {
      mRedReadTimer.cancel();
      mRedReadTimer = null;
    }
  }

  /**
   * A task type of 30 with stored progress 50 gives 30 × 1000 × (150 / 200) = 22500 ms. A stored
   * value of 200 or more counts as a finished round and restarts from 0. A negative task type
   * fills the bar and starts no timer.
   */
  private void startRedReadProgress() {
    cancelRedReadTask();

    if (app.getSelectedTaskType() < 0) {
      mRedReadProgressView.setProgress(200);
      return;
    }

    int startProgress = app.getTaskState();
    if (startProgress >= 200) {
      startProgress = 0;
    }

    mRedReadProgressView.setVisibility(View.VISIBLE);
    mRedReadProgressView.setProgress(startProgress);

    mRecentTs = new Date().getTime();
    final long totalDuration = (long) (app.getSelectedTaskType() * 1000
        * ((200 - startProgress) / 200.0f));

    final int finalStartProgress = startProgress;
    mRedReadTimer = new CountDownTimer(totalDuration, 40) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Progress rises linearly from the start value. With start 50 and 11250 ms left of 22500,
        // progress is 50 + 150 × 11250 / 22500 = 125. The value is saved to AppData on every 40 ms
        // tick.
        int progress = (int) (finalStartProgress + (200 - finalStartProgress)
            * (totalDuration - millisUntilFinished) / totalDuration);

        mRedReadProgressView.setProgress(progress);
        app.setTaskState(progress);

        // check if time out
        long timeNow = new Date().getTime();
        long readTimeOut = 6 * 1000;
        if (timeNow - mRecentTs > readTimeOut) {
          cancelRedReadTask();
          showRedReadTips2();
        }
      }

      // Pins progress to 200 and reports the finished read. finishReadTime then resets the
      // progress or starts a new round.
      @Override
      public void onFinish() {
        mRedReadProgressView.setProgress(200);
        app.setTaskState(200);

        finishReadTime();
        mRedReadTimer = null;
      }
    };
    mRedReadTimer.start();
    mRedReadProgressView.startPulse();
  }

  /**
   * Enabled only when a balance is known, its remaining money is below 45, and the reward limit
   * has not been reached.
   */
  private boolean shouldRedReadEnabled() {
    return (app.getBalance() != null && app.getBalance().getRemainingMoney() < 45)
        && !UserPrefs.isReadRewardLimitReached();
  }

  /**
   * The button starts RewardVideoActivity with request code 1, and the result returns to
   * onActivityResult. Dismissing the dialog is recorded in UserPrefs.
   */
  public void showRewardVideoDialog() {
    RewardVideoDialog.Listener listener = new RewardVideoDialog.Listener() {
      @Override
      public void onButtonClick(RewardVideoDialog dialog) {
        dialog.dismissAllowingStateLoss();
        RewardVideoActivity.startRewardVideo(NewsWebViewActivity.this, 1);
      }

      @Override
      public void onDismiss(RewardVideoDialog dialog) {
        dialog.dismissAllowingStateLoss();
        UserPrefs.recordRewardVideoDialogDismissed();
      }
    };
    RewardVideoDialog.newReadVideoDialog(listener).show(getSupportFragmentManager(),
        "RewardVideoDialog");
  }

  /**
   * The title carries the coin count. The content mentions the remaining reward videos only when
   * that count is above zero.
   */
  public void showRewardMoneyDialog(int coin) {
    String content;
    if (AppData.getInstance().getRemainingRewardVideoCount() > 0) {
      content = getString(R.string.content_reward_video_got_reward_read,
          AppData.getInstance().getRemainingRewardVideoCount());
    } else {
      content = getString(R.string.content_reward_video_got_reward);
    }
    RewardVideoDialog.Listener listener = new RewardVideoDialog.Listener() {
      @Override
      public void onButtonClick(RewardVideoDialog dialog) {
        dialog.dismissAllowingStateLoss();
      }

      @Override
      public void onDismiss(RewardVideoDialog dialog) {
        dialog.dismissAllowingStateLoss();
      }
    };
    RewardVideoDialog.newReadRewardDialog(getString(R.string.title_reward_video_got_reward, coin),
        content, listener).show(getSupportFragmentManager(), "RewardVideoMoneyDialog");
  }
}
