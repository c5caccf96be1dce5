/*
 * Shows a bottom action sheet for a photo field that offers preview, take photo and, optionally,
 * pick from the gallery. Preview is listed only when the current file exists. The chosen entry's
 * title is passed back through a callback that extends the library's listener with the item name.
 */
package cn.elsavia.meetingplus.features.profile;

import android.support.v7.app.AppCompatActivity;

import cn.elsavia.meetingplus.R;

import com.baoyz.actionsheet.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {
  public static final String SELECT_PHOTO_ITEM_PREVIEW = "预览";
  public static final String SELECT_PHOTO_ITEM_TAKE = "拍照";
  public static final String SELECT_PHOTO_ITEM_SELECT = "从图库选择";

  /**
   * A needSelectPhoto of 0 hides the gallery entry, and any other value shows it.
   */
  public static void showViewPictureDialog(final AppCompatActivity context, File curFile, int needSelectPhoto, final ActionSheetListenerCompat actionSheetListener) {
    // The order of this list sets the button indexes: preview if present, then take, then select.
    final List<String> items = new ArrayList<>();
    if (curFile != null && curFile.exists()) {
      items.add(SELECT_PHOTO_ITEM_PREVIEW);
    }
    items.add(SELECT_PHOTO_ITEM_TAKE);
    if (needSelectPhoto != 0) {
      items.add(SELECT_PHOTO_ITEM_SELECT);
    }
    ActionSheet
        .createBuilder(context, context.getSupportFragmentManager())
        .setCancelButtonTitle(R.string.action_cancel)
        .setCancelableOnTouchOutside(true).setOtherButtonTitles(items.toArray(new String[items.size()]))
        .setListener(new ActionSheet.ActionSheetListener() {
          @Override
          public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            // A null callback is allowed; dismiss and click events are then ignored.
            if (actionSheetListener != null) {
              actionSheetListener.onDismiss(actionSheet, isCancel);
            }
          }

          @Override
          public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            if (actionSheetListener != null) {
              // The index is mapped back to its title through the same list. For example, with no
              // existing file and the gallery allowed, index 0 is take and index 1 is select.
              actionSheetListener.onOtherButtonClick(actionSheet, index, items.get(index));
            }
          }
        }).show();
  }

  /**
   * Callback that also passes the title of the clicked item.
   */
  public interface ActionSheetListenerCompat {
    void onDismiss(ActionSheet actionSheet, boolean isCancel);

    void onOtherButtonClick(ActionSheet actionSheet, int index, String name);

  }
}
