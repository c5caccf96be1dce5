// Stand-in for StickyDecoration (com.gavin.com.library): draws a title bar above the first row of each group (rows
// in a row with the same group name), and keeps the top group's bar pinned under the list's top edge until the
// next group's bar pushes it away.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gavin.com.library.listener.GroupListener;

public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener groupListener;
    private final int groupHeight;
    private final int textSideMargin;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(Builder builder) {
        groupListener = builder.groupListener;
        groupHeight = builder.groupHeight;
        textSideMargin = builder.textSideMargin;
        backgroundPaint.setColor(builder.groupBackground);
        textPaint.setColor(builder.groupTextColor);
        textPaint.setTextSize(builder.groupTextSize);
    }

    private String groupName(int position) {
        return position < 0 ? null : groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        if (name == null) return false;
        return position == 0 || !name.equals(groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, isFirstInGroup(position) ? groupHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String previous = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = groupName(position);
            if (name == null || name.equals(previous)) {
                continue;
            }
            previous = name;
            int bottom = child.getTop();
            if (i == 0) {
                // The top group's bar sticks to the top, pushed up by the next group's first row.
                bottom = Math.max(groupHeight + parent.getPaddingTop(), child.getTop());
                if (position + 1 < state.getItemCount() && !name.equals(groupName(position + 1))) {
                    bottom = Math.min(bottom, child.getBottom());
                }
            }
            int top = bottom - groupHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            float baseline = top + (groupHeight - textPaint.descent() - textPaint.ascent()) / 2f;
            c.drawText(name, left + textSideMargin, baseline, textPaint);
        }
    }

    public static class Builder {
        private final GroupListener groupListener;
        private int groupHeight = 120;
        private int groupBackground = 0xFF48BDFF;
        private int groupTextColor = 0xFFFFFFFF;
        private int groupTextSize = 50;
        private int textSideMargin = 10;

        private Builder(GroupListener groupListener) {
            this.groupListener = groupListener;
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(@ColorInt int background) {
            this.groupBackground = background;
            return this;
        }

        public Builder setGroupTextColor(@ColorInt int color) {
            this.groupTextColor = color;
            return this;
        }

        public Builder setGroupTextSize(int textSize) {
            this.groupTextSize = textSize;
            return this;
        }

        public Builder setTextSideMargin(int textSideMargin) {
            this.textSideMargin = textSideMargin;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(this);
        }
    }
}
