/*
 * Lays children out in a fixed-column grid. Every child gets the same column width, rows fill left
 * to right by child index, and each row is as tall as its tallest visible child plus margins.
 * onMeasure sizes the children and sums the row heights; onLayout repeats the same arithmetic to
 * place them.
 */
package com.app.pocketmoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** 
 * 自定义的流式布局
 */
public class ColumnFlowLayout extends ViewGroup {
	// 水平间距和竖直间距
	public int horizontalSpacing = 10;
	public int verticalSpacing = 10;
	// 列数
	public int columns = 1;

	public ColumnFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setSpacing(int h, int v){
		horizontalSpacing = h;
		verticalSpacing = v;
	}

	/**
	 * All three factories return MarginLayoutParams because onMeasure and onLayout cast each
	 * child's params to that type.
	 */
	@Override
	public LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int lineHeight = 0;
		int childL = getPaddingLeft();
		int childT = getPaddingTop();
		int childB;
		int availableWidth = r - l;
		// Column width example: width 1000, horizontalSpacing 10 and columns 3 give (1000 - 20) /
		// 3 = 326.
		availableWidth -= horizontalSpacing * (columns - 1);
		availableWidth /= columns;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// A gone child takes no width but still counts toward its row by index, so it can
			// close a row.
			if (childView.getVisibility() == GONE) {
				if ((i + 1) % columns == 0) {
					childL = getPaddingLeft();
					childT += lineHeight;
					if(i != childCount -1)
						childT += verticalSpacing;
					lineHeight = 0;
				}
				continue;
			}

			MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
			int childMeasuredHeight = childView.getMeasuredHeight();

			int left = childL + lp.leftMargin;
			// Half the spacing is added left of each non-first column and half after the previous
			// child, so a horizontalSpacing of 10 gives a full gap of 10.
			if(i % columns != 0)
				left += horizontalSpacing/2;
			
			int top = childT + lp.topMargin;
			int childR = left + availableWidth;
			childB = top + childMeasuredHeight;
			childView.layout(left, top, childR, childB);

			lineHeight = Math.max(lineHeight, childMeasuredHeight + lp.topMargin + lp.bottomMargin);

			if ((i + 1) % columns == 0) {
				childL = getPaddingLeft();
				childT += lineHeight;
				// Vertical spacing goes only between rows, never after a row that ends with the
				// last child.
				if(i != childCount -1)
					childT += verticalSpacing;
				lineHeight = 0;
			} else {
				childL = childR + lp.rightMargin;
				childL += horizontalSpacing/2;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		int height = 0;
		int lineHeight = 0;
		int childCount = getChildCount();
		int availableWidth = widthSize;
		availableWidth -= horizontalSpacing * (columns - 1);
		availableWidth /= columns;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// Each child is measured at the column width in the parent's width mode; the parent's
			// height spec is passed through unchanged.
			measureChild(childView, MeasureSpec.makeMeasureSpec(availableWidth, widthSpecMode), heightMeasureSpec);

			MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
			int childMeasuredHeight = childView.getMeasuredHeight();

			if (childView.getVisibility() != GONE)
				lineHeight = Math.max(lineHeight, childMeasuredHeight + lp.topMargin + lp.bottomMargin);

			if ((i + 1) % columns == 0) {
				if(i != childCount -1)
					lineHeight += verticalSpacing;
				height += lineHeight;
				lineHeight = 0;
			} else if(i == childCount - 1){//最后一次循环
				height += lineHeight;
			}
		}

		if(widthSpecMode != MeasureSpec.EXACTLY){
			width = 0;
		}else{
			width = widthSize;
		}

		if(heightSpecMode != MeasureSpec.EXACTLY){
			setMeasuredDimension(width, height);
		}else{
			setMeasuredDimension(width, availableHeight);
		}
	}

	/**
	 * Zero is ignored because both measuring and layout divide by columns.
	 */
	public void setColumn(int c) {
		if(c == 0)
			return;
		
		columns = c;
	}

}
