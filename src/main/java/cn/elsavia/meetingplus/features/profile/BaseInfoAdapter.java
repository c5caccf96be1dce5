/*
 * Renders a form-like list of items. Each item picks its row layout through its own view type, and
 * the adapter-wide pageMode switches the rows between read-only and editable. getView dispatches
 * on the type to a handler that inflates the row if needed and fills in its label, hint and
 * enabled state. The handleView hook then runs for every row; it is the place where a subclass can
 * set the row's actual values. Option rows fill their spinner from a shared option cache, and
 * picture rows open a picture dialog for the path stored on the tapped image.
 */
package cn.elsavia.meetingplus.features.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.utils.picture.PictureFragment;
import cn.elsavia.meetingplus.vo.normal.Option;

import java.util.ArrayList;
import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * 基础信息列表适配器，按条目的 viewType 生成对应的视图
 */
public class BaseInfoAdapter extends SimpleBeanAdapter<ItemInfoEntity> {
  /**
   * Read on every bind, so after setPageMode the visible rows change only when the list redraws.
   */
  int pageMode;

  /**
   * @param pageMode 0-查看，1/2-可编辑
   */
  public BaseInfoAdapter(Fragment fragment, int pageMode) {
    super(fragment);
    this.pageMode = pageMode;
  }

  public BaseInfoAdapter(Activity activity, int pageMode) {
    super(activity);
    this.pageMode = pageMode;
  }


  /**
   * @param pageMode 0-查看，1/2-可编辑
   */
  public void setPageMode(int pageMode) {
    this.pageMode = pageMode;
  }

  /**
   * These values are used directly as list view types, so each one must stay between 0 and
   * VIEW_TYPE_COUNT - 1.
   */
  public interface ViewType {
    static int label = 0;
    static int edit = 1;
    static int editMulti = 2;
    static int radio = 3;
    static int pic = 4;
    static int picCustom = 5;
    static int date = 6;
    static final int option = 7;
    static final int customOption = 8;
    static final int customView = 9;
  }

  @Override
  public int getViewTypeCount() {
    return VIEW_TYPE_COUNT;
  }

  /**
   * The count must be larger than the largest ViewType value, which is 9. The list requires every
   * getItemViewType result to be below this count.
   */
  public static final int VIEW_TYPE_COUNT = 10;

  @Override
  public int getItemViewType(int position) {
    // Each item supplies its own type, so rows of different types are never recycled into each
    // other.
    return getItem(position).getViewType();
  }

  public boolean isTextViewType(int position) {
    // True for label, edit and editMulti (0 to 2) and for date (6). For example, radio (3) and pic
    // (4) return false.
    return (getItemViewType(position) <= ViewType.editMulti) || getItemViewType(position) == ViewType.date;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // customOption rows are drawn by handleOptionView as well. customView does nothing here and
    // passes the incoming convertView, which may be null, straight on to handleView.
    switch (getItemViewType(position)) {
      /** 普通显示*/
      case ViewType.label:
        convertView = handleLabelView(position, convertView, parent);
        break;
      /** 可编辑*/
      case ViewType.edit:
        convertView = handleEditView(position, convertView, parent);
        break;
      case ViewType.editMulti:
        convertView = handleEditMultiView(position, convertView, parent);
        break;
      case ViewType.radio:
        convertView = handleRadioView(position, convertView, parent);
        break;
      case ViewType.pic:
        convertView = handlePic1View(position, convertView, parent);
        break;
      case ViewType.picCustom:
        convertView = handlePicCustomView(position, convertView, parent);
        break;
      case ViewType.date:
        convertView = handleDateView(position, convertView, parent);
        break;
      case ViewType.option:
        convertView = handleOptionView(position, convertView, parent);
        break;
      case ViewType.customOption:
        convertView = handleOptionView(position, convertView, parent);
        break;
      case ViewType.customView:
        break;
    }
    // The hook runs after every type-specific handler, so a subclass sees the prepared row.
    return handleView(position, convertView, parent);
  }

  /**
   * 统一处理 内容字段
   */
  protected View handleView(int position, View convertView, ViewGroup parent) {
    // The base version returns the row unchanged. The handlers below set only labels, hints and
    // enabled state, not item values.
    return convertView;
  }

  /**
   * 普通，不可编辑
   */
  public View handleLabelView(int position, View convertView, ViewGroup parent) {
    // A view is inflated only when no recycled view of this type is available.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_base_info_item_label, parent, false);
    }
    LinearLayout llBaseInfoContainer = (LinearLayout) ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    TextView tvContent = ViewHolder.get(convertView, R.id.tv_base_info_content);

    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());
    // A null or empty hint becomes "", so a recycled row does not keep the previous item's hint.
    tvContent.setHint(TextUtils.isEmpty(item.getHint()) ? "" : item.getHint());
    ImageView tvRightIcon = ViewHolder.get(convertView, R.id.tv_base_info_right_icon);
    // A pageMode other than 0, 1 or 2 leaves the icon as the recycled or inflated view had it.
    switch (pageMode) {
      case 0:
        tvRightIcon.setVisibility(View.INVISIBLE);
        break;
      case 1:
      case 2:
        tvRightIcon.setVisibility(View.VISIBLE);
        break;
    }
    return convertView;
  }

  /**
   * 可编辑，单行
   */
  private View handleEditView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_base_info_item_edit, parent, false);
    }
    LinearLayout llBaseInfoContainer = (LinearLayout) ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    EditText tvContent = ViewHolder.get(convertView, R.id.tv_base_info_content);

    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());
    tvContent.setHint(TextUtils.isEmpty(item.getHint()) ? "" : item.getHint());
    // The input type is reset on every bind, so a recycled row is always single-line text.
    tvContent.setInputType(InputType.TYPE_CLASS_TEXT);

    switch (pageMode) {
      case 0:
        tvContent.setEnabled(false);
        // Resource 0 removes the background, so the read-only field looks like plain text.
        tvContent.setBackgroundResource(0);
        break;
      case 1:
      case 2:
        tvContent.setEnabled(true);
        tvContent.setBackgroundResource(R.drawable.shape_rect_round_gray_light_stroke_bg);
        break;
    }
    return convertView;
  }

  /**
   * 可编辑，多行
   */
  private View handleEditMultiView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_base_info_item_edit_multi_lines, parent, false);
    }
    LinearLayout llBaseInfoContainer = (LinearLayout) ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    EditText tvContent = ViewHolder.get(convertView, R.id.tv_base_info_content);

    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());
    tvContent.setHint(TextUtils.isEmpty(item.getHint()) ? "" : item.getHint());
    switch (pageMode) {
      case 0:
        // Unlike the single-line field, the background is not changed here, only the enabled
        // state.
        tvContent.setEnabled(false);
        break;
      case 1:
      case 2:
        tvContent.setEnabled(true);
        break;
    }
    return convertView;
  }

  /**
   * 图片
   */
  public View handlePic1View(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Uses the same layout as the picCustom type.
      convertView = inflater.inflate(R.layout.item_base_info_item_pic_custom, parent, false);
    }
    LinearLayout llBaseInfoContainer = (LinearLayout) ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    ImageView tvContent1 = ViewHolder.get(convertView, R.id.tv_base_info_content1);
    ImageView tvContent2 = ViewHolder.get(convertView, R.id.tv_base_info_content2);
    // Listeners are set again on every bind. They read the image's tag only at click time, so they
    // always use the current path.
    tvContent1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPic(v);
      }
    });
    tvContent2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPic(v);
      }
    });

    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());
    ImageView tvRightIcon = ViewHolder.get(convertView, R.id.tv_base_info_right_icon);
    switch (pageMode) {
      case 0:
        tvRightIcon.setVisibility(View.INVISIBLE);
        break;
      case 1:
      case 2:
        tvRightIcon.setVisibility(View.VISIBLE);
        break;
    }
    return convertView;
  }

  /**
   * 图片
   */
  public View handlePicCustomView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_base_info_item_pic_custom, parent, false);
    }
    LinearLayout llBaseInfoContainer = (LinearLayout) ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    ImageView tvContent1 = ViewHolder.get(convertView, R.id.tv_base_info_content1);
    ImageView tvContent2 = ViewHolder.get(convertView, R.id.tv_base_info_content2);
    tvContent1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPic(v);
      }
    });
    tvContent2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPic(v);
      }
    });
    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());
    ImageView tvRightIcon = ViewHolder.get(convertView, R.id.tv_base_info_right_icon);
    switch (pageMode) {
      case 0:
        tvRightIcon.setVisibility(View.INVISIBLE);
        break;
      case 1:
      case 2:
        tvRightIcon.setVisibility(View.VISIBLE);
        break;
    }
    return convertView;
  }

  /**
   * Only a view whose R.id.image_tag tag is set opens the dialog. The tag's string is passed as
   * the "path" argument to the PictureFragment, which is shown through the fragment's child
   * fragment manager.
   */
  public void showPic(View v) {
    if (v.getTag(R.id.image_tag) != null) {
      String path = v.getTag(R.id.image_tag).toString();
      PictureFragment pictureFragment=new PictureFragment();
      Bundle bundle=new Bundle();
      bundle.putString("path",path);
      pictureFragment.setArguments(bundle);
      pictureFragment.show(fragment.getChildFragmentManager(),"pic");
    }
  }

  /**
   * 选择
   */
  public View handleRadioView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_base_info_item_radio, parent, false);
    }
    LinearLayout llBaseInfoContainer = (LinearLayout) ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    RadioGroup radioGroup = ViewHolder.get(convertView, R.id.rg_base_my_info_rb_gender);
    RadioButton rbMale = ViewHolder.get(convertView, R.id.rb_base_my_info_rb_1);
    RadioButton rbFeMale = ViewHolder.get(convertView, R.id.rb_base_my_info_rb_2);

    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());
    // Disabling a RadioGroup does not disable its buttons, so each button's state is set as well.
    radioGroup.setEnabled(pageMode != 0);
    rbMale.setEnabled(pageMode != 0);
    rbFeMale.setEnabled(pageMode != 0);
    switch (pageMode) {
      case 0:
        radioGroup.setEnabled(false);
        break;
      case 1:
      case 2:
        radioGroup.setEnabled(true);
        break;
    }
    return convertView;
  }

  /**
   * 选项
   */
  public View handleOptionView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_base_info_item_option, parent, false);
    }
    LinearLayout llBaseInfoContainer = ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    Spinner spinner = ViewHolder.get(convertView, R.id.sp_base_info_content);

    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());

    // The spinner adapter is replaced only when the item names an option list. Otherwise a
    // recycled spinner keeps its previous adapter.
    if (!TextUtils.isEmpty(item.getOptionName())) {
      // An optionName the cache has no list for gives an empty list; a cached list is modified in
      // place, so the placeholder also ends up in the shared cache.
      List<Option> options = CacheHelper.getOptionMap().get(item.getOptionName());
      if (options == null) options = new ArrayList<>();
      // A placeholder is added at the front when the list is empty or when its first option's
      // value is not 0. For example, [A (value 5), B (value 6)] becomes [placeholder, A, B].
      if (options.size() == 0 || options.get(0).getOptionValue() != 0) {
        options.add(0, Option.defaultOption());
      }
      List<String> strings = new ArrayList<>();
      for (Option option :
          options) {
        strings.add(option.getOptionText());
      }

      // The strings are built in the same order as options, so a spinner position is also an index
      // into options.
      ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, strings);
      spinner.setAdapter(arrayAdapter);
    }
    switch (pageMode) {
      case 0:
        spinner.setEnabled(false);
        break;
      case 1:
      case 2:
        spinner.setEnabled(true);
        break;
    }
    return convertView;
  }

  /**
   * 选项
   */
  public View handleCustomOptionView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_base_info_item_option, parent, false);
    }
    LinearLayout llBaseInfoContainer = ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    Spinner spinner = ViewHolder.get(convertView, R.id.sp_base_info_content);

    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());

    switch (pageMode) {
      case 0:
        spinner.setEnabled(false);
        break;
      case 1:
      case 2:
        spinner.setEnabled(true);
        break;
    }
    return convertView;
  }

  /**
   * 日历
   */
  public View handleDateView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_base_info_item_date, parent, false);
    }
    LinearLayout llBaseInfoContainer = ViewHolder.get(convertView, R.id.ll_base_info_container);
    TextView tvLeftLabel = ViewHolder.get(convertView, R.id.tv_base_info_left_label);
    // The date row's content view takes the same hint, enabled state and background rules as the
    // single-line edit row.
    CalendarTextView tvContent = ViewHolder.get(convertView, R.id.tv_base_info_content);

    ItemInfoEntity item = getItem(position);
    tvLeftLabel.setText(item.getLabel());
    tvContent.setHint(TextUtils.isEmpty(item.getHint()) ? "" : item.getHint());
    switch (pageMode) {
      case 0:
        tvContent.setEnabled(false);
        tvContent.setBackgroundResource(0);
        break;
      case 1:
      case 2:
        tvContent.setEnabled(true);
        tvContent.setBackgroundResource(R.drawable.shape_rect_round_gray_light_stroke_bg);
        break;
    }
    return convertView;
  }
}
