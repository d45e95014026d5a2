/*
 * Draws a fixed seven-step new-user task timeline, taking names, rewards and icons from parallel
 * resource arrays indexed by position. The current task type is read from AppData at construction
 * or set later, and stageIndexes turns it into a step index. Rows before that index are drawn as
 * done, the row at it as current, and rows after it greyed out. Connector sticks above and below
 * each icon are coloured to link the steps, and taps are forwarded to the base adapter's click
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class NewUserTaskAdapter extends BaseRecyclerAdapter {

    /**
     * Maps a task type code to the timeline row it has reached. Codes -1 and 0 map to 9999, which
     * places every row before the index, so all seven show as done. For example, type 12 gives
     * index 2: rows 0 and 1 are done, row 2 is current, and rows 3 to 6 are grey.
     */
    public static Map<Integer, Integer> stageIndexes = new HashMap<>(7);

    static {
        stageIndexes.put(16, 0);
        stageIndexes.put(2, 1);
        stageIndexes.put(12, 2);
        stageIndexes.put(13, 3);
        stageIndexes.put(14, 4);
        stageIndexes.put(1, 5);
        stageIndexes.put(15, 6);
        stageIndexes.put(-1, 9999);
        stageIndexes.put(0, 9999);
    }

    /**
     * icons, colors, greyIcons, names and rewards each hold seven entries and share indexes, so
     * row n reads entry n from every array.
     */
    public int[] icons =
            new int[]{R.drawable.home_icon_novice_color1, R.drawable.home_icon_novice_color2,
                    R.drawable.home_icon_novice_color3, R.drawable.home_icon_novice_color4,
                    R.drawable.home_icon_novice_color5, R.drawable.home_icon_novice_color6,
                    R.drawable.home_icon_novice_color7};

    public int[] colors = new int[]{R.color.new_user_task_icon_color1,
            R.color.new_user_task_icon_color2, R.color.new_user_task_icon_color3,
            R.color.new_user_task_icon_color4, R.color.new_user_task_icon_color5,
            R.color.new_user_task_icon_color6, R.color.new_user_task_icon_color7};

    public int[] greyIcons = new int[]{R.drawable.home_icon_novice_grey1,
            R.drawable.home_icon_novice_grey2, R.drawable.home_icon_novice_grey3,
            R.drawable.home_icon_novice_grey4, R.drawable.home_icon_novice_grey5,
            R.drawable.home_icon_novice_grey6, R.drawable.home_icon_novice_grey7};

    public int[] names = new int[]{R.string.new_user_task_name1, R.string.new_user_task_name2,
            R.string.new_user_task_name3, R.string.new_user_task_name4,
            R.string.new_user_task_name5, R.string.new_user_task_name6,
            R.string.new_user_task_name7};

    public int[] rewards = new int[]{R.string.new_user_task_reward1,
            R.string.new_user_task_reward2, R.string.new_user_task_reward3,
            R.string.new_user_task_reward4, R.string.new_user_task_reward5,
            R.string.new_user_task_reward6, R.string.new_user_task_reward7};

    public int currentStage = AppData.getInstance().getCurrentTaskType();

    public NewUserTaskAdapter(Context context) {
        super(context);
    }

    public static ItemClickListener getListenerForTask(NewUserTaskAdapter adapter) {
        return adapter.listener;
    }

    public static ItemClickListener getItemClickListener(NewUserTaskAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_new_user_task;
    }

    @Override
    public int getItemCount() {
        // The row count comes from names, so all the parallel arrays must keep the same length.
        return names.length;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        viewHolder.findTextView(R.id.new_user_task_name).setText(names[position]);
        viewHolder.findTextView(R.id.new_user_task_reward).setText(rewards[position]);

        Integer currentIndex = stageIndexes.get(currentStage);
        // Done rows show the colour icon and a completed mark. The stick above takes the previous
        // step's colour and the stick below takes this step's colour, so adjacent done rows form
        // one continuous coloured line.
        if (position < currentIndex) {
            viewHolder.findImageView(R.id.new_user_task_icon).setImageResource(icons[position]);
            viewHolder.findImageView(R.id.new_user_task_right_icon)
                    .setImageResource(R.drawable.home_icon_complete_today);
            viewHolder.findImageView(R.id.new_user_task_right_icon).setVisibility(View.VISIBLE);
            // Row 0 has nothing above it and row 6 nothing below it, so those outer ends are
            // painted white in every state.
            if (position != 0) {
                if (position != 6) {
                    viewHolder.findView(R.id.new_user_above_stick)
                            .setBackgroundColor(context.getResources().getColor(colors[position - 1]));
                    viewHolder.findView(R.id.new_user_below_stick)
                            .setBackgroundColor(context.getResources().getColor(colors[position]));
                } else {
                    viewHolder.findView(R.id.new_user_above_stick)
                            .setBackgroundColor(context.getResources().getColor(colors[position - 1]));
                    viewHolder.findView(R.id.new_user_below_stick)
                            .setBackgroundColor(context.getResources().getColor(com.cc.evangelion.R.color.white));
                }
            } else {
                viewHolder.findView(R.id.new_user_above_stick)
                        .setBackgroundColor(context.getResources().getColor(com.cc.evangelion.R.color.white));
                viewHolder.findView(R.id.new_user_below_stick)
                        .setBackgroundColor(context.getResources().getColor(colors[position]));
            }
        } else if (position == currentIndex) {
            // The current row keeps its colour icon and shows a next arrow; its lower stick is
            // grey because the following step has not been reached.
            viewHolder.findImageView(R.id.new_user_task_icon).setImageResource(icons[position]);
            viewHolder.findImageView(R.id.new_user_task_right_icon)
                    .setImageResource(R.drawable.common_btn_next_normal);
            viewHolder.findImageView(R.id.new_user_task_right_icon).setVisibility(View.VISIBLE);
            if (position != 0) {
                if (position != 6) {
                    viewHolder.findView(R.id.new_user_above_stick)
                            .setBackgroundColor(context.getResources().getColor(colors[position - 1]));
                    viewHolder.findView(R.id.new_user_below_stick)
                            .setBackgroundColor(context.getResources().getColor(R.color.new_user_task_grey));
                }else {
                    viewHolder.findView(R.id.new_user_above_stick)
                            .setBackgroundColor(context.getResources().getColor(colors[position - 1]));
                    viewHolder.findView(R.id.new_user_below_stick)
                            .setBackgroundColor(context.getResources().getColor(com.cc.evangelion.R.color.white));
                }
            } else {
                viewHolder.findView(R.id.new_user_above_stick)
                        .setBackgroundColor(context.getResources().getColor(com.cc.evangelion.R.color.white));
                viewHolder.findView(R.id.new_user_below_stick)
                        .setBackgroundColor(context.getResources().getColor(R.color.new_user_task_grey));
            }
        } else {
            // Rows past the index get the grey icon, a hidden right mark and grey sticks, except
            // for the white outer ends.
            viewHolder.findImageView(R.id.new_user_task_icon).setImageResource(greyIcons[position]);
            // INVISIBLE rather than GONE keeps the right icon's space, so the row layout does not
            // shift between states.
            viewHolder.findImageView(R.id.new_user_task_right_icon).setVisibility(View.INVISIBLE);
            if (position != 0) {
                if (position != 6) {
                    viewHolder.findView(R.id.new_user_above_stick)
                            .setBackgroundColor(context.getResources().getColor(R.color.new_user_task_grey));
                    viewHolder.findView(R.id.new_user_below_stick)
                            .setBackgroundColor(context.getResources().getColor(R.color.new_user_task_grey));
                }else {
                    viewHolder.findView(R.id.new_user_above_stick)
                            .setBackgroundColor(context.getResources().getColor(R.color.new_user_task_grey));
                    viewHolder.findView(R.id.new_user_below_stick)
                            .setBackgroundColor(context.getResources().getColor(com.cc.evangelion.R.color.white));
                }
            } else {
                viewHolder.findView(R.id.new_user_above_stick)
                        .setBackgroundColor(context.getResources().getColor(com.cc.evangelion.R.color.white));
                viewHolder.findView(R.id.new_user_below_stick)
                        .setBackgroundColor(context.getResources().getColor(R.color.new_user_task_grey));
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static accessors return the same listener field, and a null listener means
                // taps do nothing. Only the position and row view are passed; the item payload is
                // null.
                if (getListenerForTask(NewUserTaskAdapter.this) != null) {
                    getItemClickListener(NewUserTaskAdapter.this).onItemClick(position, null, viewHolder.itemView);
                }
            }
        });
    }

    /**
     * Changing the stage redraws every row, since any of them can switch between done, current and
     * grey.
     */
    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
        notifyDataSetChanged();
    }
}
