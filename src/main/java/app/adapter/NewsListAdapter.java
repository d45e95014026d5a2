/*
 * Feeds a RecyclerView from newsList, picking a layout for each entry from its type code and image
 * count, then binding text, images, ads and click handlers. When lastReadPosition is positive, one
 * extra marker row sits at that adapter position, so every entry from that list index on is shown
 * one row lower. getItemCount, getViewType, onBindViewHolder, addItems, updateCommentCount and
 * removeAd all apply that same shift. replaceItems puts a fresh batch on top and sets the marker
 * between it and the older entries. Native ad entries carry their own views, which bindNativeAd
 * moves into the row's container; closing one removes its entry through removeAd, and destroyAds
 * releases them all.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.bean.news.NewsCustomAdEntity;
import com.app.pocketmoney.bean.news.NewsEntity;
import com.app.pocketmoney.bean.news.NewsNativeAdEntity;
import com.app.pocketmoney.bean.news.NewsVideoEntity;
import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import app.mobile.main.core.state.holder.AppConfigHolder;
import app.core.AppData;
import app.infoflow.stat.NewsShowCache;
import app.net.params.ActionRouter;
import app.net.params.Analytics;
import app.net.params.TimeUtil;
import app.news.push.NewsListFragment;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ads.core.NativeAdClosedListener;
import d.a.a.m.image.ImageLoader;
import util.common.EmptyUtils;
import util.system.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : adapter for news list.
 */

public class NewsListAdapter extends BaseRecyclerAdapter {

    /**
     * Entries in display order. replaceItems swaps in a new list object, so a reference taken
     * earlier stops tracking the adapter.
     */
    public List<NewsEntity> newsList = new ArrayList<>(20);

    //the index of the “上次看到这里” layout
    public int lastReadPosition = -1;
    public NewsListFragment fragment;

    /**
     * The fragment handles the marker row's scroll-and-refresh and supplies the Activity when a
     * custom ad routes its action.
     */
    public NewsListAdapter(Context context, NewsListFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Example: 15 entries with the marker at 5 give 16 rows, while a marker of -1 (none) adds no
     * row.
     */
    @Override
    public int getItemCount() {
        // there will be one extra layout (the "上次看到这里" layout)
        if (lastReadPosition > 0) {
            return newsList.size() + 1;
        } else {
            return newsList.size();
        }
    }

    /**
     *
     * @param itemList the news list data
     */
    public void addItems(List<NewsEntity> itemList) {
        // A batch of size zero leaves the list untouched and sends no notification.
        if (EmptyUtils.sizeOf(itemList) == 0) {
            return;
        }
        int startPosition = newsList.size();
        this.newsList.addAll(itemList);
        // Appended entries always land after the marker, so their rows start one further down. For
        // example, 15 entries with the marker at 5 plus 10 more notify rows 16 to 25.
        if (lastReadPosition > 0) {
            notifyItemRangeInserted(startPosition + 1, itemList.size());
        } else {
            notifyItemRangeInserted(startPosition, itemList.size());
        }
    }


    /**
     * Puts a fresh batch at the top: old entries equal to one in the batch are dropped, the batch
     * goes first, and the remaining older entries follow. The marker goes between the two parts
     * only when older entries remain. For example, 5 new plus 10 surviving old sets
     * lastReadPosition to 5 and gives 16 rows. A full refresh is notified because any position may
     * change.
     */
    public void replaceItems(List<NewsEntity> itemList) {
        if (EmptyUtils.sizeOf(itemList) == 0) {
            return;
        }
        // Copying into a new list leaves the caller's list unchanged when the older entries are
        // appended.
        List<NewsEntity> newList = new ArrayList<>();
        newList.addAll(itemList);
        newsList.removeAll(itemList);
        if (newsList.size() > 0) {
            lastReadPosition = newList.size();
        } else {
            lastReadPosition = -1;
        }
        newList.addAll(newsList);
        newsList = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType(int position) {
        // The marker row is checked first; with lastReadPosition at -1 no row matches.
        if (position == lastReadPosition) {
            return R.layout.item_last_read;
        }

        NewsEntity newsItem;
        // Rows past the marker map back one list index, e.g. with the marker at 5, row 6 shows
        // list index 5.
        if (lastReadPosition > 0 && position > lastReadPosition) {
            newsItem = newsList.get(position - 1);
        } else {
            newsItem = newsList.get(position);
        }

        // news type codes
        switch (newsItem.getType()) {
            // View types are layout resource ids, so onBindViewHolder switches on the same
            // constants. Codes 2, 402, 401 and 3 select the video, pm native ad, ad and custom ad
            // layouts.
            case 2:
                return R.layout.item_news_video_layout;
            case 402:
                return R.layout.item_pm_native_ad_layout;
            case 401:
                return R.layout.item_ad_layout;
            case 3:
                return R.layout.item_news_custom_ad;
            default:
                // Any other type is a plain article: two or more thumbnails give the three-image
                // layout, and fewer give the single-image one. For example, 3 images pick the
                // third layout and 1 picks the single layout.
                if (EmptyUtils.sizeOf(newsItem.getMiniImg()) > 1) {
                    return R.layout.item_news_third_layout;
                } else {
                    return R.layout.item_news_single_layout;
                }
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        final NewsEntity newsEntity;
        // Same marker shift as getViewType, so the entry matches the view type chosen for this
        // row.
        if (lastReadPosition > 0 && position > lastReadPosition) {
            newsEntity = newsList.get(position - 1);
        } else {
            newsEntity = newsList.get(position);
        }
        // Only entries with a non-null getNews are passed to NewsShowCache, keyed by their
        // category, and this happens each time the row binds.
        if (newsEntity.getNews() != null) {
            NewsShowCache.INSTANCE.addNews(newsEntity.getCategory(), newsEntity);
        }

        switch (holder.getViewType()) {
            case R.layout.item_invitation_guide:
                ImageView invitationImg = holder.findView(R.id.invitation_guide);
                // The invite_guide_5yuan image shows only when a config exists and its invite
                // reward is exactly 5.0; otherwise the 2yuan image is used.
                if (AppConfigHolder.getConfig() != null && AppConfigHolder.getConfig().getInviteReward() == 5.0) {
                    invitationImg.setImageDrawable(context.getResources().getDrawable(R.drawable.invite_guide_5yuan));
                } else {
                    invitationImg.setImageDrawable(context.getResources().getDrawable(R.drawable.invite_guide_2yuan));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.getInstance().shareContent("_NEWS_LIST");
                        Analytics.trackEventWithBranch(context, "INVITATION_INFO_FLOW", "click");
                    }
                });
                break;
            case R.layout.item_last_read:
                // Tapping the marker row asks the fragment to scroll to the top and refresh.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.scrollToTopAndRefresh();
                    }
                });
                break;
            case R.layout.item_ad_layout:
            case R.layout.item_pm_native_ad_layout:
                // Both ad layouts bind the same way. The cast expects entries of type 401 and 402
                // to be NewsNativeAdEntity.
                bindNativeAd(holder, (NewsNativeAdEntity) newsEntity);
                break;
            case R.layout.item_news_custom_ad:
                //TODO 是否要统计自定义广告
                final NewsCustomAdEntity customAdItem = (NewsCustomAdEntity) newsEntity;
                ImageView adView = holder.findView(R.id.image_ad);
                // The custom ad shows its first thumbnail, so its image list must hold at least
                // one entry.
                ImageLoader.display(context, customAdItem.getMiniImg().get(0), adView);
                // A positive height is taken as dp and converted to pixels for the image. Zero or
                // less keeps whatever height the layout params already hold.
                if (customAdItem.getHeight() > 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                    params.height = ViewBinder.dpToPx(context, customAdItem.getHeight());
                    adView.setLayoutParams(params);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // action route
                        ActionRouter.routeAction(fragment.getActivity(), customAdItem.getAction(), customAdItem.getUrl(), "_NEWS_LIST");
                        Analytics.trackEvent("CUSTOM_AD_CLICK_NEWS_LIST_" + AppData.getInstance().getGroupId());
                        Analytics.trackUmengEvent("CUSTOM_AD_CLICK_NEWS_LIST_" + AppData.getInstance().getGroupId());
                    }
                });
                break;
            case R.layout.item_news_third_layout:
            case R.layout.item_news_video_layout:
            case R.layout.item_news_single_layout:
                // The three article layouts share title, source, comment count and relative time;
                // the comment count is formatted into the news_comment_count string resource.
                holder.findTextView(R.id.news_title).setText(newsEntity.getTitle());
                holder.findTextView(R.id.news_source).setText(newsEntity.getSource());
                holder.findTextView(R.id.news_comment_count).setText(context.getString(R.string.news_comment_count, newsEntity.getCommentNum()));
                holder.findTextView(R.id.news_time).setText(TimeUtil.formatRelativeTime(newsEntity.getTime()));
                // The else branch must set the normal color explicitly, because a recycled holder
                // keeps the last title color it was given.
                if (newsEntity.isRead()) {//该新闻已经阅读过
                    holder.findTextView(R.id.news_title).setTextColor(context.getResources().getColor(R.color.gray_a9));
                } else {
                    holder.findTextView(R.id.news_title).setTextColor(context.getResources().getColor(R.color.news_title_color));
                }


                //display the image left, right, middle for third image layout
                if (holder.getViewType() == R.layout.item_news_third_layout) {
                    // Left and middle images load without a size check because getViewType picks
                    // this layout only for entries with two or more thumbnails.
                    holder.findImageView(R.id.news_left_img).setVisibility(View.VISIBLE);
                    holder.findImageView(R.id.news_middle_img).setVisibility(View.VISIBLE);
                    ImageLoader.displayWithPlaceholder2(context, newsEntity.getMiniImg().get(0), holder.findImageView(R.id.news_left_img), R.drawable.news_load_pic);
                    ImageLoader.displayWithPlaceholder2(context, newsEntity.getMiniImg().get(1), holder.findImageView(R.id.news_middle_img), R.drawable.news_load_pic);
                    if (EmptyUtils.sizeOf(newsEntity.getMiniImg()) > 2) {
                        holder.findImageView(R.id.news_right_img).setVisibility(View.VISIBLE);
                        ImageLoader.displayWithPlaceholder2(context, newsEntity.getMiniImg().get(2), holder.findImageView(R.id.news_right_img), R.drawable.news_load_pic);
                    } else {
                        // INVISIBLE keeps the empty right slot's space in the layout, unlike the
                        // GONE used for the single image below.
                        holder.findImageView(R.id.news_right_img).setVisibility(View.INVISIBLE);
                    }
                } else if (holder.getViewType() == R.layout.item_news_single_layout) {
                    if (EmptyUtils.sizeOf(newsEntity.getMiniImg()) > 0) {
                        holder.findImageView(R.id.news_single_img).setVisibility(View.VISIBLE);
                        ImageLoader.displayWithPlaceholder2(context, newsEntity.getMiniImg().get(0), holder.findImageView(R.id.news_single_img), R.drawable.news_load_pic);
                    } else {
                        // With no thumbnail, the single image is taken out of the layout entirely.
                        holder.findImageView(R.id.news_single_img).setVisibility(View.GONE);
                    }
                } else if (holder.getViewType() == R.layout.item_news_video_layout) {
                    // The cast expects type-2 entries to be NewsVideoEntity. The preview image is
                    // set only when a thumbnail exists.
                    NewsVideoEntity videoNews = (NewsVideoEntity) newsEntity;
                    holder.findTextView(R.id.news_video_duration).setText(videoNews.getDuration());
                    if (EmptyUtils.sizeOf(newsEntity.getMiniImg()) > 0) {
                        ImageLoader.display(context, newsEntity.getMiniImg().get(0), holder.findImageView(R.id.news_video_preview));
                    }
                }
                // The click uses the position captured at bind time. It is reported only when the
                // base class's listener is set; the entry is then marked read and its row rebound,
                // so the title turns gray.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, newsEntity, holder.itemView);
                            newsEntity.setRead(true);
                            notifyItemChanged(position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Moves the entry's own ad view into this row's container. A view can have only one parent, so
     * it is first detached from whatever row held it before, since addView throws for a view that
     * still has a parent. If the container's first child is already this exact view, the method
     * returns, so show and the closed listener run only when the view actually moves.
     */
    public final void bindNativeAd(BaseViewHolder holder, NewsNativeAdEntity newsEntity) {
        final NativeADView nativeADView = newsEntity.getNativeADView();
        ViewGroup container = holder.findView(R.id.container);
        //if we view already be bound, we will do nothing here
        if (container.getChildCount() > 0 && container.getChildAt(0) == nativeADView) {
            return;
        }
        // Clears any other ad left in a recycled holder's container.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (nativeADView.getParent() != null) {
            ((ViewGroup) nativeADView.getParent()).removeView(nativeADView);
        }
        container.addView(nativeADView);
        nativeADView.show();

        // Closing the ad removes its entry through removeAd, which finds the entry by this view
        // instance.
        nativeADView.setOnADClosedListener(new NativeAdClosedListener() {
            @Override
            public void onAdClosed(NativeADView adView) {
                removeAd(adView);
            }
        });
    }

    /**
     * refresh comment nums
     *
     * @param newsEntity
     */
    public void updateCommentCount(NewsEntity newsEntity) {
        // A null entry or null id returns early, before equals is called on the id.
        if (newsEntity == null || newsEntity.getId() == null) {
            return;
        }
        // Entries match on id and type together, and every match is updated and notified with no
        // early stop. For example, with the marker at 5, a match at list index 7 notifies row 8,
        // and one at index 2 notifies row 2.
        for (int i = 0; i < newsList.size(); i++) {
            NewsEntity item = newsList.get(i);
            if (newsEntity.getId().equals(item.getId()) && newsEntity.getType() == item.getType()) {
                item.setCommentNum(newsEntity.getCommentNum());
                if (lastReadPosition > 0 && i >= lastReadPosition) {
                    notifyItemChanged(i + 1);
                } else {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Calls destroy on the view of every native ad entry; the entries themselves stay in newsList.
     */
    public void destroyAds() {
        for (NewsEntity item : newsList) {
            if (item instanceof NewsNativeAdEntity) {
                ((NewsNativeAdEntity) item).getNativeADView().destroy();
            }
        }
    }

    /**
     * Finds the first native ad entry holding this exact view (compared by reference), removes it,
     * notifies the matching rows and stops.
     */
    public void removeAd(NativeADView adView) {
        for (int i = 0; i < newsList.size(); i++) {
            NewsEntity item = newsList.get(i);
            if (item instanceof NewsNativeAdEntity) {
                NewsNativeAdEntity nativeAdItem = (NewsNativeAdEntity) item;
                if (nativeAdItem.getNativeADView() == adView) {
                    newsList.remove(i);
                    // Same marker shift as in updateCommentCount. An entry above the marker moves
                    // the marker up; with no fresh entry left the marker row goes too.
                    if (lastReadPosition > 0 && i >= lastReadPosition) {
                        notifyItemRemoved(i + 1);
                    } else if (i < lastReadPosition && --lastReadPosition == 0) {
                        lastReadPosition = -1;
                        notifyItemRangeRemoved(i, 2);
                    } else {
                        notifyItemRemoved(i);
                    }
                    break;
                }
            }
        }
    }

}
