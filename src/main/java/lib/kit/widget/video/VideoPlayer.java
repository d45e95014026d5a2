package lib.kit.widget.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.smallgoal.luck.release.R;

/**
 * A plain video player for the news video page, built on VideoView inside the activity's
 * video_layout container. On Wi-Fi (setVideoUrl) it starts by itself; on a mobile network
 * (setMobileVideoUrl) it waits for a tap on play. The cover shows until playback starts. The
 * full-screen button turns the activity to landscape; the player then covers the whole window
 * until back or the button turns it to portrait again.
 */
public class VideoPlayer {

    /** Share requests from the player's share button. */
    public interface ShareListener {
        void onShare(String type, String url);

        void onShare(String type);
    }

    private final Activity activity;
    private final ViewGroup container;
    private final FrameLayout root;
    private final VideoView videoView;
    private final ImageView coverView;
    private final ImageView playButton;
    private final ProgressBar loadingView;
    private final TextView mobileHint;
    private final TextView titleView;
    private final TextView fullScreenButton;

    private String videoUrl;
    private Runnable onPrepared;
    private ShareListener shareListener;

    private boolean started = false;
    private boolean playingBeforePause = false;
    private int position = 0;
    private boolean fullScreen = false;

    public VideoPlayer(Activity activity) {
        this.activity = activity;
        this.container = (ViewGroup) activity.findViewById(R.id.video_layout);

        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        videoView = new VideoView(activity);
        root.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        coverView = new ImageView(activity);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(coverView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout center = new LinearLayout(activity);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        playButton = new ImageView(activity);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        int playSize = dp(56);
        center.addView(playButton, new LinearLayout.LayoutParams(playSize, playSize));
        mobileHint = new TextView(activity);
        mobileHint.setTextColor(Color.WHITE);
        mobileHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mobileHint.setText("当前为移动网络，播放将消耗流量");
        mobileHint.setVisibility(View.GONE);
        center.addView(mobileHint, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(center, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        int pad = dp(10);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setPadding(pad, pad, pad, pad);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        fullScreenButton = createBarButton("全屏");
        topBar.addView(fullScreenButton);
        TextView shareButton = createBarButton("分享");
        topBar.addView(shareButton);
        root.addView(topBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        if (container != null) {
            container.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        MediaController controller = new MediaController(activity);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                if (onPrepared != null) {
                    onPrepared.run();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                position = 0;
                playButton.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                started = false;
                return true;
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayer.this.activity.setRequestedOrientation(fullScreen
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare((String) null);
                }
            }
        });
    }

    /** Runs each time the video is ready to play. */
    public void setOnPrepared(Runnable onPrepared) {
        this.onPrepared = onPrepared;
    }

    /** On Wi-Fi: plays url at once. */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
        mobileHint.setVisibility(View.GONE);
        play();
    }

    /** On a mobile network: shows the cover and a data warning; plays url when play is tapped. */
    public void setMobileVideoUrl(String url) {
        this.videoUrl = url;
        mobileHint.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    public void setCover(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
        if (!videoView.isPlaying()) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /** Before a share dialog opens over the page: stops the playback. */
    public void prepareShare() {
        if (videoView.isPlaying()) {
            videoView.pause();
            position = videoView.getCurrentPosition();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /** In full screen, back returns to portrait and is consumed (true). */
    public boolean handleBackPressed() {
        if (fullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /** Title shown over the video; null or empty hides it. */
    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /** Landscape: the player covers the whole window; portrait: back into its container. */
    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape == fullScreen) {
            return;
        }
        fullScreen = landscape;
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullScreenButton.setText("退出全屏");
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (container != null) {
                container.addView(root, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            fullScreenButton.setText("全屏");
        }
    }

    public void pause() {
        playingBeforePause = videoView.isPlaying();
        if (playingBeforePause) {
            videoView.pause();
        }
        if (started) {
            position = videoView.getCurrentPosition();
        }
    }

    /** Continues only if the video was playing when the page was paused. */
    public void resume() {
        if (playingBeforePause && started) {
            if (position > 0) {
                videoView.seekTo(position);
            }
            videoView.start();
            playButton.setVisibility(View.GONE);
        }
        playingBeforePause = false;
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
    }

    private void play() {
        if (videoUrl == null || videoUrl.length() == 0) {
            return;
        }
        playButton.setVisibility(View.GONE);
        mobileHint.setVisibility(View.GONE);
        if (!started) {
            started = true;
            loadingView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(videoUrl));
        } else if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
    }

    private TextView createBarButton(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = dp(10);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
