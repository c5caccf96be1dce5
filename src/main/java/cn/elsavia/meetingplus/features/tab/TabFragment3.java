/*
 * Customer-service tab: inflates its layout, binds views, titles itself from the shared tab title
 * array, and opens the phone dialer with the service number when that number is tapped.
 */
package cn.elsavia.meetingplus.features.tab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.elsavia.meetingplus.R;
import lib.app.BaseLazyFragment;

/**
 * 客服：显示客服电话，点击拨打
 */
public class TabFragment3 extends BaseLazyFragment {
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab3, container, false);
        ButterKnife.bind(this, view);
        // Index 2 is the third tab title, so tabIndicatorTitles must hold at least three entries
        // or this throws.
        tvCommonTitleBarMid.setText(getResources().getStringArray(R.array.tabIndicatorTitles)[2]);
        return view;
    }

    @OnClick(R.id.tv_tab3_service_num)
    void onClickCallServiceNo(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.tab3_service_num)));
        startActivity(intent);
    }
}
