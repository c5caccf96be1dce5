/*
 * Single-choice filter dialog listing three entries built in initListView: all (code 0, checked at
 * start), and codes 1 and 2 for the two meeting check statuses. Tapping a row marks only that
 * entry checked, passes it to the listener and dismisses the dialog. The adapter draws a check
 * image only on the checked entry, and the dialog is shown dimmed at seven eighths of the display
 * width.
 */
package cn.elsavia.meetingplus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;

import java.util.ArrayList;
import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class FlightFilterDialog extends Dialog {

    private Activity context;

    /**
     * One filter row: its label, whether it is the current choice, and the code handed to the
     * listener. As an inner class, each instance holds a reference to its dialog.
     */
    public class FilterEntity {
        private String tv;
        private boolean check = false;
        private int code;

        public String getTv() {
            return tv;
        }

        public void setTv(String tv) {
            this.tv = tv;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    @BindView(R.id.lv_item)
    ListView listView;

    FilterAdapter adapter;

    /**
     * May be null; then a tap still dismisses the dialog but changes no check state and notifies
     * nobody.
     */
    OnSelectedListener onSelectedListener;
    public interface OnSelectedListener{
        void onSelected(FilterEntity entity);
    }

    public FlightFilterDialog(Activity context, OnSelectedListener onSelectedListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount= 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_flight_filter);

        ButterKnife.bind(this);

        // initListView needs the bound list view, so it must come after ButterKnife.bind.
        initListView();
    }

    private void initListView(){
        // The adapter is attached to the list first, and the entries arrive afterwards through
        // setData.
        adapter = new FilterAdapter(context);
        listView.setAdapter(adapter);
        List<FilterEntity> list = new ArrayList<>();
        FilterEntity entity = new FilterEntity();
        entity.setTv(getContext().getString(R.string.filter_all));
        entity.setCheck(true);
        entity.setCode(0);
        list.add(entity);

        entity = new FilterEntity();
        entity.setTv(getContext().getString(R.string.flight_check_meeting_status_un_checked));
        entity.setCode(1);
        list.add(entity);

        entity = new FilterEntity();
        entity.setTv(getContext().getString(R.string.flight_check_meeting_status_checked));
        entity.setCode(2);
        list.add(entity);

        adapter.setData(list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Walks every entry so that exactly one stays checked: tapping position 2 clears
                // positions 0 and 1, checks position 2 and sends that entry, code 2, to the
                // listener.
                if (onSelectedListener != null){
                    for(int k=0;k<adapter.getData().size();k++){
                        FilterEntity item = adapter.getItem(k);
                        if(k == i){
                            item.setCheck(true);
                            onSelectedListener.onSelected(item);
                        }else{
                            item.setCheck(false);
                        }
                    }

                }
                // Dismisses after any tap, with or without a listener.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        updateDialogWidth(context, this);
    }

    public static void updateDialogWidth(Activity context, Dialog dialog) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division: a 720 pixel wide display gives 720 - 720 / 8 = 720 - 90 = 630.
        lp.width = display.getWidth() - (display.getWidth() / 8);
        window.setAttributes(lp);
    }

    class FilterAdapter extends SimpleBeanAdapter<FilterEntity> {

        public FilterAdapter(Activity activity) {
            super(activity);
        }

        /**
         * Reuses the row view when one is given; the check image is shown only for the checked
         * entry and is removed from the layout otherwise.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_filter_, null);
            }
            TextView tv = ViewHolder.get(convertView, R.id.tv);
            ImageView img = ViewHolder.get(convertView,R.id.img);
            FilterEntity entity = getItem(i);
            tv.setText(entity.getTv());
            img.setVisibility(entity.isCheck()?View.VISIBLE:View.GONE);
            return convertView;
        }
    }
}
