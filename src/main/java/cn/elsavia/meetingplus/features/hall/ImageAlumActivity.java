/*
 * Shows a grid of images passed in by the caller and opens an image viewer when one is tapped.
 * actionStart packs the list into the launching Intent. initComponents reads the list back and
 * feeds it to the grid's adapter. The item-click handler passes the same list, with the tapped
 * position, on to ImageActivity.
 */
package cn.elsavia.meetingplus.features.hall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.adapter.ImageAlumAdapter;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import java.io.Serializable;
import java.util.List;

public class ImageAlumActivity extends SingleBaseActivity {

    @BindView(R.id.gv_alum_image)
    GridView gridView;

    ImageAlumAdapter imageAlumAdapter;
    List<SourceImgStorage>  data;

    /**
     * The list is cast to Serializable for putExtra, so a list implementation that is not
     * serializable fails here with a ClassCastException.
     */
    public static void actionStart(Activity act , FunctionModule entity , List<SourceImgStorage> data){
        Intent it = new Intent(act , ImageAlumActivity.class);
        it.putExtra("entity", entity);
        it.putExtra("data", (Serializable) data);
        act.startActivity(it);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_alum_image;
    }

    @Override
    protected void initComponents() {
        // This yields null if the Intent carries no "data" extra, for example when the activity is
        // started other than through actionStart.
        data = (List<SourceImgStorage>) getIntent().getSerializableExtra("data");
        imageAlumAdapter = new ImageAlumAdapter(this);
        imageAlumAdapter.setData(data);
        gridView.setAdapter(imageAlumAdapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        ImageAlumActivity.this.onBackPressed();
    }

    @OnItemClick(R.id.gv_alum_image)
    public void toZoomImage(AdapterView<?> parent, View view, int position, long id){
        // A fresh module with a fixed name is built here only to give the viewer its title.
        FunctionModule functionModule = new FunctionModule();
        functionModule.setName("图片");
        // The same list and the tapped position are handed over so the viewer can start on that
        // image.
        ImageActivity.actionStart(this , functionModule , data , position);
    }
}
