/*
 * Grid that draws its own cell separators after the children are drawn, deriving the column and
 * row counts from the laid-out children.
 */
package app.share.wechat;

import app.sdk.ads.core.base.util.DensityUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

/**
 * 动态绘制分割线
 */
public class ShareGridView extends GridView {
	public final ShareDialog dialog;

	public ShareGridView(ShareDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		/*
		 * 获取GridView总列数
		 */
		View view0 = getChildAt(0);
		// Columns are inferred from the first child's width: a 600px grid with 200px cells gives
		// 3.
		int total = getWidth() / view0.getWidth();

		/*
		 * 获取GridView行数
		 */
		int count = getChildCount();
		// Ceiling division: 5 children over 3 columns gives 2 rows.
		int rows = count % total == 0 ? count / total : count / total + 1;

		/*
		 * 开始绘制分割线
		 */
		Paint paint = new Paint();
		paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(DensityUtil.dp(dialog.context, 1));
		paint.setColor(Color.parseColor("#DDDDDD"));

		for (int i = 0; i < count; ++i) {
			View view = getChildAt(i);
			int j = i + 1;
			// Vertical line on the right edge of every cell except those in the last column, inset
			// by 20% of the cell height at top and bottom.
			if (j % total != 0) { /* 列，不是最后列 */
				canvas.drawLine(view.getRight(), view.getTop() + (int) (view.getHeight() * 0.2),
						view.getRight(), view.getBottom() - (int) (view.getHeight() * 0.2),
						paint);
			}
			// Bottom line only for cells outside the last row: with 5 children and 3 columns,
			// cells 1 to 3 get one.
			if (j <= (rows - 1) * total) { /* 行，不是最后一行 */
				canvas.drawLine(view.getLeft(), view.getBottom(),
						view.getRight(), view.getBottom(), paint);
			}
		}
	}
}
