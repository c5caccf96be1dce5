/*
 * Modal list dialog that shows a caller-supplied list of airports, each row with name, city and
 * code in parentheses, and reports the tapped one through OnSelectedListener. onCreate sets
 * dimming, removes the title, inflates the layout, binds the list and fills the adapter. Tapping a
 * row flags only that airport as checked, notifies the listener and closes the dialog, while show
 * resizes the window once it is visible.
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
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.vo.normal.Airport;

import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class AirportDialog extends Dialog {
	private Activity context;
	AirportAdapter airportAdapter;

    @BindView(R.id.lv_item)
	ListView listView;
	OnSelectedListener onSelectedListener;

    List<Airport> airportList;
	public AirportDialog(Activity context, OnSelectedListener listener, List<Airport> airport) {
		super(context, R.style.dialog);
		this.context = context;
		this.onSelectedListener = listener;
		this.airportList = airport;
	}

	/**
	 * Width is the screen width minus one eighth, using integer division; for example, 1080 px
	 * gives 1080 - 135 = 945. The window must already exist, which is why show calls this after
	 * super.show().
	 */
	public static void updateDialogWidth(Activity context, Dialog dialog) {
		Display display = context.getWindowManager().getDefaultDisplay();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (display.getWidth() - display.getWidth() / 8);
		window.setAttributes(lp);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Window features must be requested before setContentView on the next line, or Android
		// throws an exception.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_flight_filter);
		// Binding only works after the layout is set; listView stays null until then.
		ButterKnife.bind(this);

		this.initListView();

	}

	private void initListView() {
		airportAdapter = new AirportAdapter(context);
		listView.setAdapter(airportAdapter);


		airportAdapter.setData(airportList);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener, the check flags stay as they were, but the dialog still
				// dismisses.
				if (onSelectedListener != null) {

					// Clears every other flag, so exactly one airport ends up checked.
					for (int i = 0; i < airportAdapter.getData().size(); i++) {
						Airport bean = airportAdapter.getItem(i);
						if (position == i) {
							bean.setCheck(true);
							onSelectedListener.onSelected(bean);
						}else {
							bean.setCheck(false);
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
		updateDialogWidth(context, this);
	}

	public interface OnSelectedListener {
		void onSelected(Airport code);
	}

	class AirportAdapter extends SimpleBeanAdapter<Airport> {
		public AirportAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_city_dialog_list, null);
			}

			TextView tv = ViewHolder.get(convertView, R.id.tv);
			ImageView img = ViewHolder.get(convertView, R.id.img);
			TextView tv_code = ViewHolder.get(convertView, R.id.tv_code);

			TextView tv_city = ViewHolder.get(convertView, R.id.tv_city);
			
			Airport bean = (Airport) getItem(position);
			CommUtil.setText(tv,bean.getName());
			CommUtil.setText(tv_city,bean.getCityName());
			CommUtil.setText(tv_code, "("+bean.getCode()+")");
			img.setVisibility(bean.isCheck() ? View.VISIBLE : View.GONE);

			return convertView;
		}
	}

}
