/*
 * Builds in code the platform picker for one ShareRequest: a rounded light-grey window with a
 * title, a 1dp divider and a grid of ShareItem cells. onCreate derives the items from the request,
 * and if there are none it shows only an error text. The grid's ShareAdapter and ItemClickListener
 * read items, context and request straight from this dialog's public fields, and a tap dispatches
 * the share and dismisses the dialog.
 */
package app.share.wechat;

import app.sdk.ads.core.base.util.DensityUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 分享平台选择对话框
 */
public class ShareDialog extends Dialog {

	public Context context;
	/**
	 * Raw list of ShareItem, null until onCreate runs and still null afterwards if buildItems
	 * threw.
	 */
	public List items;
	public GridView gridView;
	public ShareRequest request;
	/**
	 * 父布局
	 */
	public RelativeLayout layout;
	/**
	 * GridView的Title
	 */
	public TextView titleView;
	/**
	 * Title和Grid的分割线
	 */
	public TextView dividerView;

	/**
	 * context is kept because the grid, its cells and ItemClickListener all read it, and it must
	 * be an Activity for a tap to work.
	 */
	public ShareDialog(Context context, int theme, ShareRequest request) {
		super(context, theme);
		this.context = context;
		this.request = request;
	}

	public ShareDialog(Context context, ShareRequest request) {
		// Theme 0 leaves the platform's default dialog theme in place.
		this(context, 0, request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content view is set, so this stays ahead of
		// both setContentView calls below.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);

		float dp = DensityUtil.dp(context, 6);
		// Eight values because RoundRectShape takes an x and a y radius for each of the four
		// corners, all 6dp here.
		float[] radius = { dp, dp, dp, dp, dp, dp, dp, dp };
		RoundRectShape shape = new RoundRectShape(radius, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
		shapeDrawable.getPaint().setColor(Color.parseColor("#EEEEEE"));
		getWindow().setBackgroundDrawable(shapeDrawable);

		items = ShareItem.buildItems(request);
		// With nothing to show, a centred message saying the ad does not support sharing replaces
		// the whole grid and the method returns early, leaving layout, titleView, dividerView and
		// gridView null.
		if (items == null || items.isEmpty()) {
			TextView text = new TextView(context);
			int size = DensityUtil.dp(context, 10);
			text.setPadding(size, size, size, size);
			text.setText("错误：当前广告不支持分享");
			text.setTextColor(Color.parseColor("#4A4A4A"));
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			text.setLayoutParams(layoutParams);
			setContentView(text, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return;
		}

		/* @1.父布局 */
		layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
		int padding = DensityUtil.dp(context, 8);
		layout.setPadding(padding, padding, padding, padding);

		/* @2.Grid标题 */
		titleView = new TextView(context);
		// Ids 1 and 2 serve the RelativeLayout BELOW rules that stack the divider under the title
		// and the grid under the divider.
		titleView.setId(1);
		titleView.setGravity(Gravity.CENTER);
		final String descInfo = "您可以通过以下途径分享";
		titleView.setText(descInfo);
		titleView.setTextColor(Color.parseColor("#4A4A4A"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setPadding(0, DensityUtil.dp(context, 4), 0,
				DensityUtil.dp(context, 12));
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(titleView, lp1);

		/* @3.分割线 */
		dividerView = new TextView(context);
		dividerView.setId(2);
		dividerView.setText("");
		dividerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		dividerView.setBackgroundColor(Color.parseColor("#DDDDDD"));
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp(context, 1));
		lp2.addRule(RelativeLayout.BELOW, titleView.getId());
		layout.addView(dividerView, lp2);

		/* @4.Grid显示平台 */
		gridView = new ShareGridView(this, context);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.BELOW, dividerView.getId());
		// Columns match the item count up to three: 2 items give 2 columns, and 5 items give 3
		// columns over 2 rows.
		if (items.size() == 1) {
			gridView.setNumColumns(1);
		} else if (items.size() == 2) {
			gridView.setNumColumns(2);
		} else {
			gridView.setNumColumns(3);
		}
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		ShareAdapter adapter = new ShareAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener(this, adapter));
		layout.addView(gridView, lp3);

		this.setContentView(layout);
	}
}
