/*
 * Fills the fragment's loginResultInfo and pageMode fields from its argument Bundle, using the
 * keys that newInstance writes. It throws IllegalStateException when the bundle or either key is
 * missing. Saving and restoring instance state do nothing here.
 */
package cn.elsavia.meetingplus.features.profile.persional;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.LoginResultInfo;

import pocketknife.internal.BundleBinding;

public class PersonalInfoPicCustomFragment$$BundleAdapter<T extends PersonalInfoPicCustomFragment> implements BundleBinding<T> {

  @Override
  public void saveInstanceState(T target, Bundle state) {
    // No instance state for @BundleValue associations
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // No instance state for @BundleValue associations
  }

  @Override
  public void bindArguments(T target, Bundle args) {
    if (args == null) {
      throw new IllegalStateException("Argument bundle is null");
    }

    if (!args.containsKey("ARG_LOGIN_RESULT_INFO")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_LOGIN_RESULT_INFO' was not found for 'loginResultInfo'. If this field is not required add '@NotRequired' annotation");
    }

    // Only the key's presence is checked, so a key stored with a null value passes and leaves
    // loginResultInfo null.
    target.loginResultInfo = (LoginResultInfo) args.getSerializable("ARG_LOGIN_RESULT_INFO");

    if (!args.containsKey("ARG_PAGE_MODE")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
    }

    // Read after the same presence check; initTitle treats 0 as view mode and 2 as edit mode.
    target.pageMode = args.getInt("ARG_PAGE_MODE");
  }
}
