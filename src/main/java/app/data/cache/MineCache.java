/*
 * Fetches the user's account data through UserApi and hands each parsed result to the caller's
 * callback, and most loaders report a null body as onFailure. The only result written to
 * CacheManager is the profile. A daily-share result also starts background work: saveShareContent
 * downloads the share image, and ShareImageTask draws the invite code onto it, or onto a bundled
 * default image, then stores the saved file's path on the share held by AppData. Two more link
 * images are requested into the StoragePaths directory through downloadFile.
 */
package app.data.cache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.cash.CashHistoryEntity;
import com.app.pocketmoney.bean.cash.CashStatusEntity;
import com.app.pocketmoney.bean.cash.PaymentTypesEntity;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.CoinHistoryEntity;
import com.app.pocketmoney.bean.entity.CompletedTasksEntity;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.InviteHistoryEntity;
import com.app.pocketmoney.bean.entity.InviteInfoEntity;
import com.app.pocketmoney.bean.entity.RewardHistoryEntity;
import com.app.pocketmoney.bean.my.MyInfoEntity;
import com.google.gson.Gson;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.core.CacheManager;
import app.core.StoragePaths;
import app.core.UserApi;
import app.download.FileCallback;
import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoader;
import d.a.a.net.HttpRequester;
import d.a.a.net.callback.BaseCallback;
import app.net.params.Analytics;
import app.net.params.Logger2;
import app.net.params.ShareUtils;
import app.repository.Callback;
import app.repository.UserInfoSource;
import util.common.EmptyUtils;
import util.system.ImageSaver;

import java.io.File;
import java.io.IOException;

public class MineCache implements UserInfoSource{

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static MineCache instance;

    public static MineCache getInstance() {
        if (instance==null) {
            instance = new MineCache();
        }
        return instance;
    }

    @Override
    public void loadCashHistory(int page, int count, final Callback<CashHistoryEntity> callback) {
        // Page and count go to UserApi unchanged, and BaseCallback is given the entity class for
        // the response type. A null body is turned into onFailure, so onSuccess only ever gets a
        // non-null entity. Every other loader here maps results the same way, except
        // loadDailyShare and loadInviteInfo.
        UserApi.getPaymentHistory(page, count, new BaseCallback<CashHistoryEntity>(CashHistoryEntity.class) {
            @Override
            public void onSuccess(String url, CashHistoryEntity response, int statusCode) {
                if (response!=null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                // No status code or url reaches the caller, so a request failure looks the same to
                // it as a null body.
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadCashStatus(final Callback<CashStatusEntity> callback) {
        UserApi.getCheckMoney(new BaseCallback<CashStatusEntity>(CashStatusEntity.class) {
            @Override
            public void onSuccess(String url, CashStatusEntity cashStatus, int statusCode) {
                if (cashStatus != null) {
                    callback.onSuccess(cashStatus);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadCompletedTasks(final Callback<CompletedTasksEntity> callback) {
        UserApi.checkCompletedTask(new BaseCallback<CompletedTasksEntity>(CompletedTasksEntity.class) {
            @Override
            public void onSuccess(String url, CompletedTasksEntity completedTasks, int statusCode) {
                if (completedTasks!=null) {
                    callback.onSuccess(completedTasks);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadMyInfo(final Callback<MyInfoEntity> callback) {
        UserApi.getMyInfo(new BaseCallback<MyInfoEntity>(MyInfoEntity.class){
            @Override
            public void onSuccess(String url, MyInfoEntity myInfos, int statusCode) {
                if (myInfos!=null){
                    // The JSON is built with default Gson settings, so it mirrors the entity's
                    // fields. The cache write is issued before callback.onSuccess.
                    Gson gson = new Gson();
                    final String info = gson.toJson(myInfos);
                    Logger2.logInfo("MyInfoCache", "MyInfo : setCache:" + info);
                    // The info JSON is stored under getMyInfoKey() in the "json" bucket, where
                    // UserLocalSource reads it, only when the body is non-null.
                    CacheManager.putString(CacheManager.getMyInfoKey(), info, "json");
                    callback.onSuccess(myInfos);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadBalance(final BalanceCallback callback) {
        UserApi.getBalance(MyApplication.getAppContext(), new BaseCallback<BalanceEntity>(BalanceEntity.class) {
            @Override
            public void onSuccess(String url, BalanceEntity balance, int statusCode) {
                if (balance!=null) {
                    callback.onSuccess(balance);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadRewardHistory(int page, int count, final RewardHistoryCallback callback) {
        UserApi.getRewardHistory(page, count,
                new BaseCallback<RewardHistoryEntity>(RewardHistoryEntity.class) {
                    @Override
                    public void onSuccess(String url, RewardHistoryEntity rewardHistory, int statusCode) {
                        if (rewardHistory!=null) {
                            callback.onSuccess(rewardHistory);
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        callback.onFailure();
                    }
                });
    }

    @Override
    public void loadCoinHistory(int page, int count, final CoinHistoryCallback callback) {
        UserApi.getCoinHistory(page, count, new BaseCallback<CoinHistoryEntity>(CoinHistoryEntity.class) {
            @Override
            public void onSuccess(String url, CoinHistoryEntity coinHistory, int statusCode) {
                if (coinHistory!=null) {
                    callback.onSuccess(coinHistory);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadDailyShare(final DailyShareCallback callback) {
        UserApi.getDailyShare(MyApplication.getAppContext(), new BaseCallback<DailyShareEntity>(DailyShareEntity.class) {
            @Override
            public void onSuccess(String url, DailyShareEntity response, int statusCode) {
                // onSuccess runs first on every path: with the entity, with null for a null body,
                // and with null again from onFailure below. Callers must therefore treat a null
                // entity as "no share data".
                callback.onSuccess(response);
                if (response != null) {
                    // Only a non-null entity starts the image downloads; a null body is reported
                    // to Analytics instead.
                    saveShareContent(response);
                } else {
                    Analytics.trackErrorInContext(MyApplication.getAppContext(),
                            new Throwable("getShareContent onResponse : response = null"));
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                // The status code and url are kept only in the Analytics error, not passed to the
                // caller.
                callback.onSuccess(null);
                Analytics.trackErrorInContext(MyApplication.getAppContext(), new Throwable("getShareContent onFailure : " +
                        "statusCode = " + statusCode + " url = " + url));
            }
        });
    }

    @Override
    public void loadInviteHistory(int page, int count, final Callback<InviteHistoryEntity> callback) {
        UserApi.getInviteHistory(page, count, new BaseCallback<InviteHistoryEntity>(InviteHistoryEntity.class) {
            @Override
            public void onSuccess(String url, InviteHistoryEntity history, int statusCode) {
                if (history!=null) {
                    callback.onSuccess(history);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadInviteInfo(final Callback<InviteInfoEntity> callback) {
        UserApi.getInviteInfo(new BaseCallback<InviteInfoEntity>(InviteInfoEntity.class) {
            @Override
            public void onSuccess(String url, InviteInfoEntity info, int statusCode) {
                // The entity is passed through as is, so a null body reaches onSuccess as null
                // rather than onFailure.
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadPaymentTypes(final Callback<PaymentTypesEntity> callback) {
        UserApi.getPaymentQuota(new BaseCallback<PaymentTypesEntity>(PaymentTypesEntity.class) {
            @Override
            public void onSuccess(String url, PaymentTypesEntity types, int statusCode) {
                if (types!=null) {
                    callback.onSuccess(types);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }

    /**
     * Starts up to three downloads, none waiting for another, and returns before any of them
     * finishes. The share-image path runs only when getImageShare() and its image URL are both
     * present. getArrLinks() is read with no null check, so the entity must carry it.
     */
    public final void saveShareContent(final DailyShareEntity share){
        if (share.getImageShare() !=null && !EmptyUtils.isStringEmpty(share.getImageShare().getImage())) {
            ImageLoader.downloadBitmap(share.getImageShare().getImage(), new ImageLoadCallback() {
                @Override
                public void onFailure(Exception e, String url) {
                    Analytics.trackErrorInContext(MyApplication.getAppContext(),
                            new Exception("GetShareContent loadImageRemote failed : " + e, e));
                    // On a failed download the task still runs with only the entity. params then
                    // has length 1, and doInBackground falls back to the bundled default image.
                    new ShareImageTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, share);
                }

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // Passing the bitmap makes params length 2, which selects the remote-image
                    // branch. SERIAL_EXECUTOR runs these tasks one at a time in submission order,
                    // so their file writes happen one after another.
                    new ShareImageTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,share, bitmap);
                }
            });
        }
        // Each link image uses a fixed file name, so every share load targets the same two files.
        if (!EmptyUtils.isStringEmpty(share.getArrLinks().getQqFriendImageUrl())) {
            downloadFile(share.getArrLinks().getQqFriendImageUrl(), "qqFriendImage.png");
        }
        if (!EmptyUtils.isStringEmpty(share.getArrLinks().getQqZoneImageUrl())){
            downloadFile(share.getArrLinks().getQqZoneImageUrl(), "qqZoneImage.png");
        }
    }

    /**
     * Inner non-static class, so each task holds its enclosing MineCache. The params are the
     * DailyShareEntity and, optionally, a downloaded Bitmap. The task returns no result, and all
     * of its work happens in doInBackground.
     */
    public class ShareImageTask extends AsyncTask<Object, Void, Void> {
        /**
         * Text area for the default image, used only in the fallback branch. As Rect(left, top,
         * right, bottom) it is 532 − 188 = 344 pixels wide and 985 − 895 = 90 high.
         */
        public Rect imageRect = new Rect(188, 895, 532, 985); // top:895, left:188, bottom:985, right:532

        /**
         * Writes to the share held by AppData, not to the entity passed to the task. If AppData
         * has no daily share yet, the path is dropped, and setLoaded(true) is set only together
         * with a path.
         */
        public final void setSharePath(String path) {
            if(AppData.getInstance().getDailyShare() != null) {
                AppData.getInstance().getDailyShare().getImageShare().setImagePath(path);
                AppData.getInstance().getDailyShare().setLoaded(true);
            }
        }

        @Override
        public Void doInBackground(Object... params) {
            DailyShareEntity share = (DailyShareEntity) params[0];
            // A missing invite code is drawn as empty text rather than stopping the task.
            String inviteCode = AppData.getInstance().getInviteCode();
            if (inviteCode == null) {
                inviteCode = "";
            }
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for text it cannot read.
            final String color = share.getImageShare().getText().getColor();
            // The server sends x, y, width and height as strings, but the Rect stores edges, so
            // right and bottom are offsets from left and top. Example: x "40", y "600", width
            // "300", height "80" give left 40, top 600, right 340, bottom 680. Integer.parseInt
            // needs each of them to be a decimal integer string.
            final Rect rect = new Rect();
            rect.left = Integer.parseInt(share.getImageShare().getRect().getX());
            rect.top = Integer.parseInt(share.getImageShare().getRect().getY());
            rect.right = rect.left + Integer.parseInt(share.getImageShare().getRect().getWidth());
            rect.bottom = rect.top + Integer.parseInt(share.getImageShare().getRect().getHeight());

            if (params.length >= 2) {
                Bitmap base = (Bitmap) params[1];
                try {
                    // The drawn server image goes to one fixed path on every run.
                    String path = StoragePaths.getXiguaDir() + "ServerShareImage.png";
                    Bitmap bitmap;
                    bitmap = ShareUtils.drawTextOnBitmap(base, inviteCode, Color.parseColor(color), rect);
                    ImageSaver.saveAsPng(bitmap, 80, path);
                    setSharePath(path);
                    // Recycled once the file is written, since only the saved path is kept.
                    bitmap.recycle();
                } catch (IOException e) {
                    Logger2.logTrace("loadShareImageRemote failed : " + e);
                    Analytics.trackErrorInContext(MyApplication.getAppContext(), new Exception("GetShareContent DrawImageTask(remote) failed : " + e, e));
                }
            } else {
                File file = new File(StoragePaths.getXiguaDir() + "ShareImage.png");
                // The default image is drawn only when no file exists yet. An existing file is
                // reused as is, so its invite code and color come from the run that created it.
                if (!file.isFile() || !file.exists()) {
                    try {
                        // Draws into the fixed imageRect, not the rect parsed from the server,
                        // though the server color is still used.
                        Bitmap bitmap = ShareUtils.decodeBitmapWithText(MyApplication.getAppContext(), R.drawable.default_image_share, inviteCode, Color.parseColor(color), imageRect);
                        ImageSaver.saveAsPng(bitmap, 80, file.getPath());
                        setSharePath(file.getPath());
                        bitmap.recycle();
                    } catch (IOException e) {
                        Logger2.logTrace("loadShareImageLocal failed : " + e);
                        Analytics.trackErrorInContext(MyApplication.getAppContext(), new Exception("GetShareContent DrawImageTask(default) failed : " + e, e));
                    }
                } else {
                    setSharePath(file.getPath());
                }
            }
            return null;
        }
    }

    /**
     * All three callbacks are empty, so progress, errors and success are not reported anywhere.
     * Where the bytes are written is up to FileCallback, which is given the StoragePaths directory
     * and fileName.
     */
    public final void downloadFile(@NonNull String path, @NonNull String fileName) {
        HttpRequester.get(MyApplication.getAppContext(), path,
                new FileCallback(StoragePaths.getXiguaDir(),fileName) {
                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    @Override
                    public void onError(String url, int statusCode) {
                    }

                    @Override
                    public void onSuccess(String url, File file, int statusCode) {
                    }
                });
    }

}
