/*
 * Base screen for one staff type's requisition details: it copies that type's details and
 * receivings out of the shared ManpowerRequisition held by StaffDetailFragmentActivity into local
 * lists, then shows one card per detail. Subclasses draw each card's inner rows through initItem.
 * Cards can be added or deleted in edit mode, and the receiving selection comes back from
 * SingleStaffActivity. Saving writes the local lists back into the requisition in place of that
 * type's old entries, then hands control back to the activity.
 */
package cn.elsavia.meetingplus.features.staff.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleStaffActivity;
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.app.BaseFragment;
import lib.utils.lang.DigestUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * 服务人力-明细信息抽象类，继承自 {@link BaseFragment}
 */

public abstract class StaffDetailBaseFragment extends BaseFragment {
    /**
     * Details of this staff type only. They are the same objects as in the requisition, so edits
     * made on the cards change them directly.
     */
    protected List<ManpowerRequisition.ManpowerRequisitionDetailsEntity> detailEntityList = new ArrayList<>();
    /**
     * Receivings of this staff type, replaced as a whole when SingleStaffActivity returns.
     */
    protected List<ManpowerRequisition.ManpowerReceiving> receivingList = new ArrayList<>();
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.lv_staff_detail)
    ListView listView;
    @BindView(R.id.tv_add_staff_target)
    TextView tvAdd;
    @BindView(R.id.tv_add_item)
    TextView tvAddItem;
    /**
     * Shared requisition object read from the host activity, and the one saveData writes back
     * into.
     */
    protected ManpowerRequisition manpowerRequisition;
    protected SimpleBeanAdapter adapter;
    int staffType;
    /**
     * A value of 0 means view-only, and any other value allows editing.
     */
    int pageMode;//查看 or 编辑
    /**
     * Request code for the receiving selection screen. Subclasses need different codes, for
     * example the 1003 used by the accompany screen.
     */
    private static final int RFQ_RECEIVING = 1001;//选择RFQ单号

    /**
     * Fills the card's inner ListView for the detail at position in detailEntityList.
     */
    protected abstract void initItem(ListView v, final int position);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_staff_detail, null);
        ButterKnife.bind(this, contentView);

        // The order matters. Views must be bound before initTitle and initView, and the data must
        // be loaded before initView hands detailEntityList to the adapter.
        initData();
        initTitle();
        initView();
        return contentView;

    }

    /**
     * mContext must be a StaffDetailFragmentActivity, or the cast fails. Subclasses that override
     * this must call super first, because it fills manpowerRequisition, pageMode and staffType.
     */
    protected void initData() {
        StaffDetailFragmentActivity staffDetailFragmentActivity = (StaffDetailFragmentActivity) mContext;
        manpowerRequisition = staffDetailFragmentActivity.manpowerRequisition;
        pageMode = staffDetailFragmentActivity.pageMode;
        staffType = staffDetailFragmentActivity.staffType;

        // Keeps only entries whose staff type matches this screen.
        for (ManpowerRequisition.ManpowerRequisitionDetailsEntity entity : manpowerRequisition.getManpowerRequisitionDetails()) {
            if (entity.getStaffType() == staffType) {
                detailEntityList.add(entity);
            }
        }
        for (ManpowerRequisition.ManpowerReceiving item : manpowerRequisition.getManpowerReceivings()) {
            if (item.getStaffType() == staffType) {
                receivingList.add(item);
            }
        }
        // In edit mode with no detail of this type, one blank card is created so the user has
        // something to fill in.
        if (pageMode != 0 && detailEntityList.size() == 0) {
            addNewItem();
        }
    }

    /**
     * Creates a detail with a new UUID, tied to this requisition and staff type. It gets an empty
     * target list, so code that clears or adds targets does not meet a null list.
     */
    protected void addNewItem() {
        ManpowerRequisition.ManpowerRequisitionDetailsEntity item =
                new ManpowerRequisition.ManpowerRequisitionDetailsEntity();
        item.setRequisitionDetailId(DigestUtil.UUID());
        item.setRequisitionId(manpowerRequisition.getRequisitionId());
        item.setStaffType(staffType);
        item.setManpowerRequisitionTargets(new ArrayList<ManpowerRequisition.ManpowerRequisitionDetailsEntity.ManpowerRequisitionTargetsEntity>());
        detailEntityList.add(item);
    }

    protected void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        btnCommonTitleBarRight.setText(R.string.action_save);
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkData always returns true here, so saving goes ahead unless a subclass
                // overrides it.
                if (checkData()) {
                    saveData();
                }

            }
        });
    }

    /**
     * The standalone add link creates a card and then hides itself. deleteItem shows it again when
     * the last card is removed.
     */
    protected void initView() {
        tvAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewItem();
                notifyView();
                if (detailEntityList.size() > 0) {
                    tvAddItem.setVisibility(View.GONE);
                }
            }
        });
        // Each row is a card with its own inner ListView, which initItem fills. The delete link
        // works on this card's position.
        adapter = new SimpleBeanAdapter<ManpowerRequisition.ManpowerRequisitionDetailsEntity>(mFragment, detailEntityList) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_staff_detail_menu, parent, false);
                }
                ListView lvItem = (ListView) ViewHolder.get(convertView, R.id.content);
                initItem(lvItem, position);
                TextView delTv = ViewHolder.get(convertView, R.id.tv_staff_detail_del);
                delTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(adapter, position);
                    }
                });
                TextView addTv = ViewHolder.get(convertView, R.id.tv_staff_detail_add);
                // Only the last card shows an add link, and it just forwards to tvAddItem's click.
                if (position == data.size() - 1) {
                    addTv.setVisibility(View.VISIBLE);
                } else {
                    addTv.setVisibility(View.GONE);
                }
                addTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvAddItem.performClick();
                    }
                });
                // The add and delete links share one parent, so hiding that parent in view mode
                // hides both.
                View menuLayout = (View) addTv.getParent();

                //非查看，显示添加删除按钮
                menuLayout.setVisibility(pageMode != 0 ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        listView.setAdapter(adapter);

        // Opens the receiving picker with the city, staff type, requisition id and current
        // selection. The result comes back under RFQ_RECEIVING.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(SingleStaffActivity.intent(manpowerRequisition.getCityId(),
                        staffType, manpowerRequisition.getRequisitionId(), receivingList), RFQ_RECEIVING);
            }
        });
        tvAdd.setText(getString(R.string.rfq_msg_selected_count, receivingList.size()));
    }

    /**
     * Removes the detail from the local list only. The requisition drops it when saveData replaces
     * this type's entries.
     */
    protected void deleteItem(BaseAdapter adapter, int position) {
        detailEntityList.remove(position);
        adapter.notifyDataSetChanged();
        if (detailEntityList == null || detailEntityList.size() == 0) {
            tvAddItem.setVisibility(View.VISIBLE);
        }
    }

    public void notifyView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Scrolls to the last card so a newly added one is visible.
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Validation hook for subclasses. It returns false to stop a save.
     */
    protected boolean checkData() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //RFQ
                case RFQ_RECEIVING:
                    List<ManpowerRequisition.ManpowerReceiving> list =
                            (List<ManpowerRequisition.ManpowerReceiving>) data.getSerializableExtra("EXTRA_RECEIVING");
                    // The returned list replaces the current selection, and the count label is
                    // updated to match. It expects a List of ManpowerReceiving under
                    // EXTRA_RECEIVING.
                    receivingList.clear();
                    receivingList.addAll(list);
                    tvAdd.setText(getString(R.string.rfq_msg_selected_count, receivingList.size()));
                    break;
            }

        }
    }

    /**
     * Details are written back only in edit mode, while receivings are written back in both modes.
     */
    protected void saveData() {
        if (pageMode != 0) {
            // Renumbers sequence from 1 in screen order, so three cards get 1, 2 and 3 after a
            // deletion or addition.
            for (int i = 0; i < detailEntityList.size(); i++) {
                detailEntityList.get(i).setSequence(i + 1);
            }
            //先移除
            List<ManpowerRequisition.ManpowerRequisitionDetailsEntity> requisitionDetailsEntities =
                    manpowerRequisition.getManpowerRequisitionDetails();

            if (requisitionDetailsEntities != null) {
                // Drops every entry of this staff type from the requisition, then appends the
                // local list. This type's details therefore end up after those of other types, and
                // deleted cards are gone.
                for (Iterator<ManpowerRequisition.ManpowerRequisitionDetailsEntity> it = requisitionDetailsEntities.iterator(); it.hasNext(); ) {
                    ManpowerRequisition.ManpowerRequisitionDetailsEntity entity =
                            it.next();
                    if (entity.getStaffType() == staffType) {
                        it.remove();
                    }
                }
                //在添加
                requisitionDetailsEntities.addAll(detailEntityList);
            }
        }
        // Receivings are replaced the same way, by staff type. Nothing is written back when the
        // requisition's list is null.
        List<ManpowerRequisition.ManpowerReceiving> receivingListTemp = manpowerRequisition.getManpowerReceivings();
        if (receivingListTemp != null) {
            for (Iterator<ManpowerRequisition.ManpowerReceiving> it =
                 receivingListTemp.iterator(); it.hasNext(); ) {
                ManpowerRequisition.ManpowerReceiving entity = it.next();
                if (entity.getStaffType() == staffType
                        ) {
                    it.remove();
                }
            }
            receivingListTemp.addAll(receivingList);
        }
        ((StaffDetailFragmentActivity) mContext).returnDetailData();
    }
}
