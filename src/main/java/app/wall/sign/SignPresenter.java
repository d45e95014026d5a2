/*
 * Gathers daily sign entries from several wall providers and turns them into sectioned rows for
 * the sign list. loadSignLists queries each provider named in CHANNELS. Each non-empty answer is
 * merged into the shared signs list, sorted by date and rebuilt into the full row list, which is
 * then pushed to the view. A flag array records which providers have answered, and the view's
 * empty state is set only once every flag is set. Rows are grouped by date under headers that hold
 * a relative day label, a day total and a today flag.
 */
package app.wall.sign;

import com.app.pocketmoney.bean.wall.SignEntity;
import com.app.pocketmoney.bean.wall.SignListEntity;
import com.smallgoal.luck.release.R;

import app.adapter.DailySignAdapter;
import app.wall.WallCallback;
import app.wall.WallManager;
import app.wall.WallProvider;
import app.net.params.ShareUtils;
import app.net.params.Logger2;
import util.common.EmptyUtils;
import util.common.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SignPresenter implements SignContract {

    public static final String TAG = "__PM." + SignPresenter.class.getSimpleName();

    /**
     * Provider keys passed to WallManager.getProvider; the list's size fixes how many answers
     * loadSignLists waits for.
     */
    public static List<String> CHANNELS;

    static {
        CHANNELS = new ArrayList<>();
        CHANNELS.add("CC");
        CHANNELS.add("DIANJOY");
        CHANNELS.add("YOUMI");
    }

    public SignView view;
    /**
     * Entries merged from all providers. The list is cleared at each load and left sorted by date
     * by addSigns.
     */
    public List<SignEntity> signs;

    public SignPresenter(SignView view) {
        signs = new ArrayList<>();
        this.view = view;
        // Hands itself to the view through setPresenter.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadSignLists();
    }

    /**
     * Each successful answer rebuilds the rows from every entry merged so far, so the view is
     * given the whole growing list rather than one provider's part.
     */
    public final void loadSignLists() {
        // Clearing first keeps a reload from repeating entries from the previous load.
        signs.clear();
        // One flag per channel, set when that channel answers (success or failure)
        final boolean[] dones = new boolean[CHANNELS.size()];
        for (int i = 0; i < CHANNELS.size(); i++) {
            final int channelIndex = i;
            WallManager.getProvider(CHANNELS.get(i)).loadSignList(view.getContext(), new WallCallback<SignListEntity>() {
                @Override
                public void onLoaded(WallProvider requestProvider, List<SignListEntity> resultList) {
                    // The flag is set before the result is checked, so an empty result still
                    // counts toward completion.
                    dones[channelIndex] = true;
                    if (!EmptyUtils.isListEmpty(resultList)) {
                        List<SignEntity> results = new ArrayList<>();
                        for (int i = 0; i < resultList.size(); i++) {
                            // Each SignListEntity carries its own list, and all of them are
                            // flattened into one batch.
                            results.addAll(resultList.get(i).getList());
                        }
                        Logger2.logDebug(TAG + " stringGet sign list onsuccess listSize::" + resultList.size());
                        List<DailySignAdapter.ListItem> resultItems = addSigns(results);
                        view.showSignItems(resultItems);
                    } else {
                        Logger2.logDebug(TAG + " stringGet sign list onsuccess listSize:: empty");
                    }
                    // Called after every answer; only the answer that completes the set finds
                    // every flag true.
                    checkAllDone(dones);
                }

                @Override
                public void onLoadFailed(WallProvider requestProvider) {
                    dones[channelIndex] = true;
                    Logger2.logDebug(requestProvider.getAppSource() + " sign list onfailure");
                    checkAllDone(dones);
                }
            });
        }
    }

    /**
     * Expects entries sorted by date, as addSigns leaves them, because a new header starts
     * whenever an entry's date differs from the previous one. For two entries on the same date
     * worth 150 and 250 points, the output is a header, then two sign rows, and the header's total
     * is 4.00.
     */
    public final List<DailySignAdapter.ListItem> buildItems(List<SignEntity> signEntities) {
        List<DailySignAdapter.ListItem> items = new ArrayList<>();
        String date = null;
        Double amount = 0.0;
        boolean needSeparator = false;
        // Section header data: date label, day total, "1" if the section is today
        String[] separatorData = null;
        for (SignEntity entity : signEntities) {
            // The date starts as null, so the first entry never matches and always opens a
            // section.
            if (entity.getDate().equals(date)) {
                items.add(new DailySignAdapter.ListItem(R.layout.item_daily_sign, entity));
                amount += Double.valueOf(entity.getPoints());
            } else {
                // A separator row goes between sections, never before the first one.
                if (needSeparator) {
                    items.add(new DailySignAdapter.ListItem(R.layout.item_separator, null));
                } else {
                    needSeparator = true;
                }
                date = entity.getDate();
                if (separatorData != null) {
                    // Closes the previous section by writing its total into the array given to its
                    // header: points are divided by 100 and shown with two decimals.
                    separatorData[1] = "合计" + NumberUtils.formatTwoDecimals(amount / 100) + "元";
                }
                separatorData = new String[3];
                separatorData[0] = formatDateLabel(entity);
                // "1" marks the section whose date string equals today's formatted date.
                separatorData[2] = ShareUtils.formatDate(System.currentTimeMillis())
                        .equals(entity.getDate()) ? "1" : "0";
                items.add(new DailySignAdapter.ListItem(R.layout.item_daily_sign_section_header, separatorData));
                items.add(new DailySignAdapter.ListItem(R.layout.item_daily_sign, entity));
                // Restarts the running total with the points of the entry that opens the new
                // section.
                amount = Double.valueOf(entity.getPoints());
            }
        }
        // The loop closes a section only when the next one begins, so the last total is set here.
        // A null value means the input was empty, and no rows are returned.
        if (separatorData != null) {
            separatorData[1] = "合计" + NumberUtils.formatTwoDecimals(amount / 100) + "元";
        }
        return items;
    }

    /**
     * Synchronized so that callbacks merging into the shared list do not interleave.
     * Collections.sort is stable, so entries with the same date stay in arrival order and sit next
     * to each other, as buildItems needs.
     */
    synchronized public List<DailySignAdapter.ListItem> addSigns(List<SignEntity> results) {
        signs.addAll(results);

        Collections.sort(signs, new Comparator<SignEntity>() {
            @Override
            public int compare(SignEntity o1, SignEntity o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });

        return buildItems(signs);
    }

    /**
     * Returns early while any channel is still pending. Once all have answered, the empty state
     * shows whether any entry was merged at all.
     */
    public final void checkAllDone(boolean[] dones) {
        for (int i = 0; i < dones.length; i++) {
            if (!dones[i]) {
                return;
            }
        }

        if (signs.size() == 0) {
            view.showEmptyState(true);
        } else {
            view.showEmptyState(false);
        }
    }

    /**
     * Today, tomorrow and the day after get relative labels. Every other offset, including past
     * dates and the -1 returned on a parse failure, falls back to the raw date string. The
     * entity's day text is appended in parentheses, so an offset of 1 gives 明天(day).
     */
    public final String formatDateLabel(SignEntity entity) {
        String label;
        String date = entity.getDate();
        String day = entity.getDay();
        int offset = dayOffsetFromToday(date);
        switch (offset) {
            case 0:
                label = "今天";
                break;
            case 1:
                label = "明天";
                break;
            case 2:
                label = "后天";
                break;
            default:
                label = date;
                break;
        }
        return label + "(" + day + ")";
    }

    /**
     * Today's formatted date and the target are parsed with the same yyyy-MM-dd pattern, so both
     * fall at midnight before they are subtracted.
     */
    public final int dayOffsetFromToday(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date todayDate = sdf.parse(ShareUtils.formatDate(System.currentTimeMillis()));
            Date targetDate = sdf.parse(dateStr);
            return daysBetween(todayDate, targetDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int daysBetween(Date date1, Date date2) {
        // Integer division by the milliseconds in a day truncates toward zero. A target two days
        // after today gives 172800000 / 86400000 = 2.
        int nDay = (int) ((date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000));
        return nDay;
    }
}
