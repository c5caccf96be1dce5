/*
 * Tab layout in which every tab present when initTab runs gets an inflated custom view with a
 * hidden badge text and a background chosen by its position. showBadgeText and hideBadgeView then
 * reach a badge by tab index through the list that initTab fills.
 */
package cn.elsavia.meetingplus.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;

import java.util.ArrayList;
import java.util.List;

import lib.utils.ui.DpUtil;

public class BadgeTabLayout extends TabLayout {

    private final static String TAG = "BadgeTabLayout";

    /**
     * Badge text views in tab order, filled by initTab; the field is null until then, so the badge
     * methods need initTab to have run first.
     */
    private List<TextView> badgeViews;

    public BadgeTabLayout(Context context) {
        super(context);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new rounded rectangle with an 8dp radius on every corner (eight values, an x and a
     * y radius per corner), filled with the badge background colour; each badge gets its own
     * drawable.
     */
    private ShapeDrawable getDefaultBackground() {
        int r = DpUtil.dip2px(8);
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(getResources().getColor(R.color.colorTabBadgeBg));
        return drawable;
    }

    /**
     * Must run after all tabs are added: a tab added later gets no custom view and no badge entry,
     * so its index is out of range for the badge methods.
     */
    public void initTab(){
        badgeViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0;i<getTabCount();i++){
            View tabLayoutCustomView = inflater.inflate(R.layout.item_badge_tab_layout, null);
            getTabAt(i).setCustomView(tabLayoutCustomView);
            // Once setCustomView has attached the view, its parent is the tab's own container;
            // that container keeps this layout's left, top and bottom padding and gets 5dp on the
            // right.
            LinearLayout parent = (LinearLayout) tabLayoutCustomView.getParent();
            parent.setPadding(getPaddingLeft(),getPaddingTop(),DpUtil.dip2px(5),getPaddingBottom());
            // The first tab gets the left background, the last the right one, and the rest the
            // middle one; with a single tab the first branch wins, so it gets the left background.
            if (i == 0){
                parent.setBackgroundResource(R.drawable.selector_common_tab_layout_left_item_bg);
            }else if(i == getTabCount()-1){
                parent.setBackgroundResource(R.drawable.selector_common_tab_layout_right_item_bg);
            }else{
                parent.setBackgroundResource(R.drawable.selector_common_tab_layout_mid_item_bg);
            }
            TextView badgeView =  (TextView)tabLayoutCustomView.findViewById(R.id.tab_layout_tips_badge_view);
            badgeView.setBackgroundDrawable(getDefaultBackground());
            badgeView.setVisibility(GONE);
            badgeViews.add(badgeView);
            // Copies the current selection onto the new custom view, so the tab that is already
            // selected draws in its selected state.
            tabLayoutCustomView.setSelected(i == getSelectedTabPosition() ? true : false);
        }
    }

    /**
     * index is the tab position; an index beyond the tabs that initTab saw throws
     * IndexOutOfBoundsException.
     */
    public void showBadgeText(int index,String content){
        TextView badgeView = badgeViews.get(index);
        badgeView.setText(content);
        badgeView.setVisibility(VISIBLE);
    }

    public void hideBadgeView(int index){
        TextView badgeView = badgeViews.get(index);
        badgeView.setVisibility(GONE);
    }
}
