/*
 * Runs a one-shot eight-cell prize wheel: the start button launches a worker thread that steps a
 * highlight around the cells while a server request picks the prize. The reply's reward amount
 * selects cells through positionMap, and the chosen cell's tag becomes targetPosition; four
 * seconds later spinning is cleared, the worker switches to runSpinLoop, slows onto that cell and
 * posts showResult to the main thread. The flags spinning, settling and stopRequested are shared
 * between the worker, the main-thread handler and the network callbacks, and stopRequested aborts
 * the spin when the request fails. Today's income is loaded at start and after each result.
 */
package com.app.pocketmoney.business.lottery;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.DoTaskEntity;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.core.ToastUtils;
import app.core.UserApi;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import d.a.a.net.callback.BaseCallback;
import app.net.params.Analytics;
import app.net.params.JsonUtils;
import app.net.params.ShareUtils;
import app.dialog.DialogChoiceListener;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LotteryActivity extends BaseActivity {
    /**
     * True while the wheel free-spins; the worker keeps stepping until the delayed runnable from
     * requestLotteryResult clears it.
     */
    public boolean spinning;
    /**
     * True during the slow-down onto targetPosition; together with spinning it blocks a second
     * start.
     */
    public boolean settling = false;
    /**
     * Set by a failed or refused request; the worker checks it after each step and ends the spin
     * on cell 0.
     */
    public boolean stopRequested = false;
    public Handler handler;
    /**
     * Sleep between highlight steps in milliseconds; adjustDelay reshapes it each step, so steps
     * speed up while spinning and slow while settling.
     */
    public long frameDelay = 800L;
    /**
     * Reward amount from the server, -1 until a reply arrives.
     */
    public float reward = -1f;
    /**
     * Index 0-7 of the prize cell, parsed from the chosen layout's tag; it indexes selectedBorders
     * and unselectedStatuses.
     */
    public double targetPosition = 2;
    /**
     * Cell the free-spin loop had reached when it stopped; runSpinLoop starts settling from here.
     */
    public double currentPosition = 0;
    public UserInfoCache balanceLoader;
    /**
     * Keys are the reward amount times 100, values the cells that show that amount;
     * requestLotteryResult picks one of them at random.
     */
    public Map<Integer, ArrayList<FrameLayout>> positionMap;
    public ArrayList<ImageView> selectedBorders;
    public ArrayList<ImageView> unselectedStatuses;
    /**
     * Drives the low-income warning in bindStartButton; stays 0 until loadBalance succeeds.
     */
    public float todayIncome = 0;

    /**
     * Number of cells on the wheel; the free-spin index wraps back to 0 at this value.
     */
    private final static int ROTATION_RATIO = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        handler = new Handler();
        bindBackButton();
        bindStartButton();
        bindResultButtons();
        initViews();
        // balanceLoader must exist before loadBalance runs, and initViews has already filled the
        // view lists any spin will touch.
        balanceLoader = UserInfoCache.getInstance(MineCache.getInstance(), UserLocalSource.getInstance(getApplicationContext()));
        loadBalance();
    }

    public final void bindBackButton() {
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void bindStartButton() {
        findViewById(com.db.ta.sdk.R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a spin or slow-down is under way, so a second worker is not
                // started mid-spin.
                if (spinning || settling) {
                    return;
                }
                // Below 0.5 the user is warned first: the confirm button leaves the screen, while
                // the cancel button, labelled to continue, starts the spin anyway.
                if (todayIncome < 0.5) {
                    DialogUtils.createTwoButtonDialog(LotteryActivity.this, "温馨提示", "亲，你今天的收入少于0.5元，幸运指数过低，抽不到大奖哦_(:3 」∠)_", "先去赚钱", "继续抽奖", false, new DialogChoiceListener() {
                        @Override
                        public void onConfirm(Dialog customAlertDialog) {
                            customAlertDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onCancel(Dialog customAlertDialog) {
                            customAlertDialog.dismiss();
                            startSpinning();
                        }
                    }).show();
                } else {
                    startSpinning();
                }
            }
        });
    }

    public final void bindResultButtons() {

        findViewById(R.id.result_green_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        findViewById(R.id.result_purple_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Shared by the red and blue result buttons; the clicked view's id picks the share image,
        // and the screen closes after sharing.
        View.OnClickListener shareButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyShareEntity dailyShareEntity = AppData.getInstance().getDailyShare();
                // Without daily share content nothing is shared and the screen stays open.
                if (dailyShareEntity == null) {
                    ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
                    return;
                }

                if (v.getId() == R.id.result_red_confirm) {
                    ShareUtils.shareLotteryResult(LotteryActivity.this,
                            R.drawable.share_lottery_one_yuan,
                            AppData.getInstance().getInviteCode(),
                            dailyShareEntity);

                } else if (v.getId() == R.id.result_blue_confirm) {
                    ShareUtils.shareLotteryResult(LotteryActivity.this,
                            R.drawable.share_lottery_five_jiao,
                            AppData.getInstance().getInviteCode(),
                            dailyShareEntity);
                }

                finish();
            }
        };
        findViewById(R.id.result_red_confirm)
                .setOnClickListener(shareButtonOnClickListener);
        findViewById(R.id.result_blue_confirm)
                .setOnClickListener(shareButtonOnClickListener);
    }

    public final void showResult() {
        // Dims every cell except the winner by showing all unselected overlays and then hiding the
        // one at targetPosition.
        findViewById(R.id.unselected_status_start_button).setVisibility(View.VISIBLE);
        for (ImageView unselectedStatus : unselectedStatuses) {
            unselectedStatus.setVisibility(View.VISIBLE);
        }
        unselectedStatuses.get((int) targetPosition).setVisibility(View.INVISIBLE);
        // After a 2000 ms pause the wheel is hidden and the result panel for the winning cell is
        // shown; cells 0 and 4 share the red panel and toggle between its ten-yuan and one-yuan
        // images.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.turntable).setVisibility(View.INVISIBLE);
                // 更新对应的结果框
                switch ((int) targetPosition) {
                    case 1:
                    case 3:
                        findViewById(R.id.result_purple).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 6:
                        findViewById(R.id.result_green).setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        findViewById(R.id.result_red).setVisibility(View.VISIBLE);
                        findViewById(R.id.result_one_yuan).setVisibility(View.VISIBLE);
                        findViewById(R.id.result_ten_yuan).setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                    case 7:
                        findViewById(R.id.result_blue).setVisibility(View.VISIBLE);
                        break;
                    case 0: // 10元
                        findViewById(R.id.result_red).setVisibility(View.VISIBLE);
                        findViewById(R.id.result_ten_yuan).setVisibility(View.VISIBLE);
                        findViewById(R.id.result_one_yuan).setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }, 2000);
        // Refreshes today's income now that the draw is done.
        loadBalance();
    }

    public final void loadBalance() {
        // On success todayIncome and the income text are updated; on failure both keep their
        // previous values.
        balanceLoader.loadBalance(new UserInfoSource.BalanceCallback() {
            @Override
            public void onSuccess(BalanceEntity entity) {
                todayIncome = entity.getTodayMoney();
                TextView incomeView = (TextView) findViewById(R.id.income);
                incomeView.setText(String.valueOf(todayIncome));
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * selectedBorders and unselectedStatuses list the cells in the same clockwise order from the
     * top-left, so one index means the same cell in both lists and in targetPosition.
     */
    public final void initViews() {
        positionMap = new HashMap<Integer, ArrayList<FrameLayout>>(8) {{
            put(1000, new ArrayList<FrameLayout>(1) {{
                add((FrameLayout)findViewById(R.id.item_left_top));
            }});
            put(100, new ArrayList<FrameLayout>(2) {{
                add((FrameLayout)findViewById(R.id.item_right_bottom));
            }});
            put(50, new ArrayList<FrameLayout>(1) {{
                add((FrameLayout)findViewById(R.id.item_left));
                add((FrameLayout)findViewById(R.id.item_bottom));
            }});
            put(10, new ArrayList<FrameLayout>(2) {{
                add((FrameLayout)findViewById(R.id.item_top));
                add((FrameLayout)findViewById(R.id.item_right));
            }});
            put(5, new ArrayList<FrameLayout>(2) {{
                add((FrameLayout)findViewById(R.id.item_right_top));
                add((FrameLayout)findViewById(R.id.item_left_bottom));
            }});
        }};
        selectedBorders = new ArrayList<ImageView>(8) {{
            add((ImageView)findViewById(R.id.selected_border_left_top));
            add((ImageView)findViewById(R.id.selected_border_top));
            add((ImageView)findViewById(R.id.selected_border_right_top));
            add((ImageView)findViewById(R.id.selected_border_right));
            add((ImageView)findViewById(R.id.selected_border_right_bottom));
            add((ImageView)findViewById(R.id.selected_border_bottom));
            add((ImageView)findViewById(R.id.selected_border_left_bottom));
            add((ImageView)findViewById(R.id.selected_border_left));
        }};
        unselectedStatuses = new ArrayList<ImageView>(8) {{
            add((ImageView)findViewById(R.id.unselected_status_left_top));
            add((ImageView)findViewById(R.id.unselected_status_top));
            add((ImageView)findViewById(R.id.unselected_status_right_top));
            add((ImageView)findViewById(R.id.unselected_status_right));
            add((ImageView)findViewById(R.id.unselected_status_right_bottom));
            add((ImageView)findViewById(R.id.unselected_status_bottom));
            add((ImageView)findViewById(R.id.unselected_status_left_bottom));
            add((ImageView)findViewById(R.id.unselected_status_left));
        }};
    }

    /**
     * Hides every border and then shows the one at position, so a single cell looks selected; it
     * touches views, which is why the worker threads post it through handler.
     */
    public final void highlightBorder(Integer position) {
        for (ImageView selectedBorder : selectedBorders) {
            selectedBorder.setVisibility(View.INVISIBLE);
        }
        selectedBorders.get(position).setVisibility(View.VISIBLE);
    }

    /**
     * Works on the square root of the delay: while spinning the root drops by 3 down to a floor,
     * otherwise it rises by 3 up to a ceiling, then it is squared back. From 800 the root 28
     * becomes 25, giving 625, then 484, 361, 256 and 169 once the root reaches 13, where it stays;
     * while settling 169 grows to 256, 361, 484, 625 and stops at 784 when the root reaches 28.
     */
    public final long adjustDelay(long delay) {
        long adjustedDelay = (long) Math.sqrt(delay);
        if (spinning) {
            if (adjustedDelay > 13) {
                adjustedDelay-=3;
            }
        } else {
            if (adjustedDelay < 28) {
                adjustedDelay+=3;
            }
        }
        return (long) Math.pow(adjustedDelay, 2);
    }

    /**
     * Resets the flags, fires the server request, then starts a worker that advances the highlight
     * one cell per frameDelay. The worker leaves its loop either when spinning is cleared, handing
     * over to runSpinLoop, or when stopRequested is set, parking the highlight on cell 0 and
     * clearing all flags.
     */
    public final void startSpinning() {
        spinning = true;
        settling = false;
        stopRequested = false;
        requestLotteryResult();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int position = 0;
                while (true) {
                    // Records the next cell to light before checking spinning, so settling resumes
                    // from where the free spin left off.
                    currentPosition = (double) position;
                    if (!spinning) {
                        break;
                    }
                    // Copied into a final local because the posted runnable runs later on the main
                    // thread while position keeps changing.
                    final int pos = position;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            highlightBorder(pos);
                        }
                    });
                    position++;
                    if (position == ROTATION_RATIO) {
                        position = 0;
                    }
                    try {
                        Thread.sleep(frameDelay);
                        frameDelay = adjustDelay(frameDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after each sleep, so a failure reply stops the wheel within one
                    // frame.
                    if (stopRequested) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                highlightBorder(0);
                            }
                        });
                        spinning = false;
                        settling = false;
                        stopRequested = false;
                        return;
                    }
                }

                // Slows down to the target on this worker thread
                runSpinLoop();
            }
        }).start();
    }

    /**
     * Runs on the worker thread. The step count is targetPosition minus currentPosition, plus a
     * full turn of 8 when that difference is below 5. Example: current 6 and target 2 give -4 + 8
     * = 4, and the loop lights 6, 7, 0, 1, 2; current 1 and target 2 give 1 + 8 = 9, so ten frames
     * end on 2.
     */
    public final void runSpinLoop() {
        spinning = false;
        settling = true;
        double target = targetPosition - currentPosition >= 5 ? targetPosition - currentPosition : targetPosition - currentPosition + 8;
        for (int i = 0; i < target + 1; i++) {
            final int pos = (int) ((currentPosition + i) % 8);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    highlightBorder(pos);
                }
            });
            try {
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Slowing starts only once at most five steps remain; earlier settling frames keep the
            // current delay.
            if (target - i <= 5) {
                frameDelay = adjustDelay(frameDelay);
            }
        }
        // Posted after the last highlight, so the result appears on the main thread once the wheel
        // has landed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showResult();
            }
        });
    }

    /**
     * 发起请求，获取返回结果
     */
    public final void requestLotteryResult() {
        // Every failure path in this callback sets stopRequested, so the spinning worker stops
        // instead of waiting for a target.
        UserApi.doTask(3, new BaseCallback<DoTaskEntity>(DoTaskEntity.class) {
            @Override
            public void onSuccess(String requestKey, DoTaskEntity response, int statusCode) {
                if (response == null) {
                    ToastUtils.showLongToast(R.string.network_error_gentle);
                    stopRequested = true;
                    return;
                }
                // Flag 0 is treated as an allowed draw; any other flag shows a dialog whose button
                // closes the screen.
                if (response.getFlag() == 0) {
                    reward = response.getDailyLotteryReward();
                    // The reward is scaled by 100 to find its cells; for 0.5 the key is 50, whose
                    // list holds the left and bottom cells, one of which is then picked at random.
                    ArrayList<FrameLayout> rewardLayouts = positionMap.get((int)(reward * 100));
                    Random random = new Random();
                    int location = 0;
                    // An amount with no entry leaves rewardLayouts null, so the size call throws;
                    // the catch logs the reward, response and map, then stops the spin.
                    try {
                        location = random.nextInt(rewardLayouts.size());
                    } catch (Exception e) {
                        Analytics.trackErrorInContext(MyApplication.getAppContext(), new Throwable(
                                "reward : " + reward  + ", " +
                                        "server response : " + JsonUtils.toJson(response) + ", " +
                                        "positionMap : " + (positionMap == null ? "null" : positionMap.toString())
                        ));
                        stopRequested = true;
                        return;
                    }
                    // Each layout's tag holds its cell index as a string.
                    targetPosition = Double.parseDouble((String) rewardLayouts.get(location).getTag());
                    // Lets the wheel free-spin four more seconds after the answer; clearing
                    // spinning then hands over to the slow-down.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            spinning = false;
                        }
                    }, 4000);
                } else {
                    stopRequested = true;
                    DialogUtils.createAlertDialog(LotteryActivity.this,
                            getString(R.string.alert_default_title),
                            getString(R.string.lottery_has_been_done),
                            getString(R.string.alert_default_ok),
                            false,
                            new DialogConfirmListener() {
                                @Override
                                public void onConfirm(Dialog customAlertDialog) {
                                    customAlertDialog.dismiss();
                                    finish();
                                }
                            }
                    ).show();
                }
            }

            @Override
            public void onError(String requestKey, int statusCode) {
                ToastUtils.showLongToast(R.string.network_error_gentle);
                stopRequested = true;
            }
        });
    }
}
