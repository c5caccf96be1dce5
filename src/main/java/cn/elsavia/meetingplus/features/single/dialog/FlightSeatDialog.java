/*
 * Modal picker for a flight seat class. It builds a fixed list of four options with codes -1, 1, 2
 * and 3 and localized names, marks the one matching the preselected code, and hands the tapped
 * FlightSeatEntity to OnSelectedListener before closing. Window setup and resizing follow the same
 * steps as AirportDialog. The options exist only inside this dialog, because FlightSeatEntity is
 * an inner class tied to a dialog instance.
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

import java.util.ArrayList;
import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class FlightSeatDialog extends Dialog {
	private Activity context;

    @BindView(R.id.lv_item)
	ListView listView;
	FlightSeatAdater adater;
	OnSelectedListener onSelectedListener;
	
	public FlightSeatDialog(Activity context, OnSelectedListener listener){
		super(context, R.style.dialog);
		this.context = context;
		this.onSelectedListener = listener;
	}

	/**
	 * Preselects the option whose code equals the argument; the delegated constructor has already
	 * applied the field default of -1, so this assignment wins.
	 */
	public FlightSeatDialog(Activity context,int code, OnSelectedListener listener){
		this(context,listener);
		this.code = code;
	}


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
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_flight_filter);
		ButterKnife.bind(this);
		this.initListView();
		
	}

	/**
	 * Defaults to -1, which matches the first option, so the one-argument constructor preselects
	 * it; any value other than -1, 1, 2 or 3 leaves every option unchecked.
	 */
	private int code = -1;
	private void initListView(){
		adater = new FlightSeatAdater(context);
		listView.setAdapter(adater);

		List<FlightSeatEntity> list = new ArrayList<>();

		FlightSeatEntity entity1 = new FlightSeatEntity();
		entity1.setName(getContext().getString(R.string.ticket_air_class_no));
		entity1.setCode(-1);
		// Each option's check flag is computed once here from code; later taps change the flags
		// but never code.
		entity1.setCheck(entity1.getCode() == code);
		list.add(entity1);

		FlightSeatEntity entity2 = new FlightSeatEntity();
		entity2.setName(getContext().getString(R.string.ticket_air_class_type_1));
		entity2.setCode(1);
		entity2.setCheck(entity2.getCode() == code);
		list.add(entity2);

		FlightSeatEntity entity3 = new FlightSeatEntity();
		entity3.setName(getContext().getString(R.string.ticket_air_class_type_2));
		entity3.setCode(2);
		entity3.setCheck(entity3.getCode() == code);
		list.add(entity3);

		FlightSeatEntity entity4 = new FlightSeatEntity();
		entity4.setName(getContext().getString(R.string.ticket_air_class_type_3));
		entity4.setCode(3);
		entity4.setCheck(entity4.getCode() == code);
		list.add(entity4);

		adater.setData(list);
		
		// Same single-selection rule as the airport dialog: the tapped row is checked, all others
		// are cleared, and the listener gets the tapped entity. The dialog closes even when there
		// is no listener.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(onSelectedListener!=null){
					for (int i = 0; i < adater.getData().size(); i++) {
						FlightSeatEntity bean = adater.getItem(i);
						if(position==i){
							bean.setCheck(true);
							onSelectedListener.onSelected(bean);
						}else{
							bean.setCheck(false);
						}

					}
				}
				
				dismiss();
			}
		});
	}

	public static interface OnSelectedListener{
		void onSelected(FlightSeatEntity code);
		
	}
	
	
	@Override
	public void show() {
		super.show();
		updateDialogWidth(context, this);
	}
	
	class FlightSeatAdater extends SimpleBeanAdapter<FlightSeatEntity>{
		public FlightSeatAdater(Activity activity) {
			super(activity);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// Rows reuse convertView when one is given, inflating only when the list has none
				// to recycle.
				convertView = inflater.inflate(R.layout.item_filter_, null);
			}
			
			TextView tv = ViewHolder.get(convertView, R.id.tv);
			ImageView img  =ViewHolder.get(convertView, R.id.img);
			
			FlightSeatEntity bean = (FlightSeatEntity) getItem(position);
			
			tv.setText(bean.getName());
			img.setVisibility(bean.isCheck()?View.VISIBLE:View.GONE);
			
			return convertView;
		}
	}



	/**
	 * Non-static inner class, so instances can only be created through an enclosing
	 * FlightSeatDialog, as initListView does.
	 */
	public class FlightSeatEntity{
		private String name;
		private int code;
		/**
		 * Starts unchecked; only initListView and the click handler change it.
		 */
		private boolean check = false;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
