/*
 * Dialog with a province list and a city list, shown over a dimmed background at five sixths of
 * the screen width. The list views and buttons are bound after the layout is set, and the cancel
 * button dismisses the dialog.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class CityDialog extends Dialog {

    class Item{

    }

    /**
     * The hosting activity, kept to read the display size each time the dialog is shown.
     */
    private Activity context;
    @BindView(R.id.lv_province)
    ListView lstProvince;
    @BindView(R.id.lv_city)
    ListView lstCity;

    public CityDialog(Activity context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Half-strength dimming behind the dialog; the dim amount only takes effect together with
        // FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount= 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city);

        // Binding has to follow setContentView so the list and button ids can be found in the
        // dialog's content.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.txt_ok)
    public void onClickOk(View v){

    }

    @OnClick(R.id.txt_cancel)
    public void onClickCancel(View v){
        dismiss();
    }

    @Override
    public void show() {
        // Resizes after super.show() so the new width applies to the window that is now on screen.
        super.show();
        updateDialogWidth(context, this);
    }

    /**
     * Sets the window width to the display width minus a sixth, using integer division: a 1080
     * pixel wide display gives 1080 - 180 = 900.
     */
    public static void updateDialogWidth(Activity context, Dialog dialog) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth() - (display.getWidth() / 6);
        window.setAttributes(lp);
    }

    class ItemAdapter extends SimpleBeanAdapter<Item> {

        public ItemAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A row is inflated only when there is no view to reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city, null);
            }
            TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
            ImageView view = ViewHolder.get(convertView,R.id.img_check);

            tvName.setText("");
            return convertView;
        }
    }

}
