/*
 * Shows a dim-backed dialog that lists staff-type options read from the app's option cache, with a
 * "不限" entry of value 0 placed first. Tapping a row marks that option as checked, clears the check
 * on every other row, passes the option to the listener and then closes the dialog. Each time it
 * is shown, the dialog is resized to seven eighths of the screen width.
 */
package cn.elsavia.meetingplus.features.single.dialog;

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
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.Option;

import java.util.ArrayList;
import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * 员工类型选择信息框
 */

public class StaffTypeDialog extends Dialog {
    /**
     * Kept as an Activity because updateDialogWidth needs its window manager and the adapter is
     * built from it.
     */
    private Activity context;
    StaffTypeAdapter staffTypeAdapter;
    OnSelectedListener onSelectedListener;
    @BindView(R.id.lv_item)
    ListView listView;

    public interface OnSelectedListener {
        public void onSelected(Option option);
    }

    public StaffTypeDialog(Activity context, OnSelectedListener onSelectedListener) {
        super(context);
        this.context = context;
        this.onSelectedListener = onSelectedListener;
    }

    public static void updateDialogWidth(Activity context, Dialog dialog) {
        Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division rounds the eighth down: a 1080-pixel screen gives 1080 - 135 = 945, and
        // a 1000-pixel screen gives 1000 - 125 = 875.
        lp.width = (int) (display.getWidth() - display.getWidth() / 8); // 宽度为屏幕宽度减去八分之一
        // 当改变dialog的属性时可以使用该方法
        window.setAttributes(lp);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestFeature must run before setContentView, or Android throws; binding then has to
        // follow setContentView so that listView can be found, and initListView has to follow the
        // binding.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_flight_filter);

        ButterKnife.bind(this);

        initListView();
    }


    private void initListView() {
        staffTypeAdapter = new StaffTypeAdapter(context);
        listView.setAdapter(staffTypeAdapter);

        // The cached list is copied so that inserting the extra entry leaves the cache unchanged;
        // the copy is shallow, so the checked flags set later land on the cached Option objects. A
        // missing "staff_type" key makes the copy constructor throw NullPointerException.
        List<Option> list = new ArrayList<>(CacheHelper.getOptionMap().get("staff_type"));
        Option option = new Option();
        option.setOptionText("不限");
        option.setOptionValue(0);
        // Inserting at index 0 shifts every cached option down by one row, so position 0 always
        // means the value-0 "不限" choice.
        list.add(0, option);
        staffTypeAdapter.setData(list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without a listener no check state changes, but the dialog is still dismissed.
                if (onSelectedListener != null) {
                    for (int i = 0; i < staffTypeAdapter.getData().size(); i++) {
                        Option option = staffTypeAdapter.getItem(i);
                        if (position == i) {
                            option.setChecked(true);
                            onSelectedListener.onSelected(option);
                        } else {
                            option.setChecked(false);
                        }
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog on first use and lays out its window, so the width is
        // applied after that, on every show.
        updateDialogWidth(context, this);
    }

    class StaffTypeAdapter extends SimpleBeanAdapter<Option> {
        public StaffTypeAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_filter_, null);
            TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv);
            ImageView img = (ImageView) ViewHolder.get(convertView, R.id.img);
            Option option = getItem(position);
            tv.setText(option.getOptionText());
            // GONE rather than a skipped update, so a recycled row never keeps the tick of the
            // option it showed before.
            img.setVisibility(option.isChecked() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

}
