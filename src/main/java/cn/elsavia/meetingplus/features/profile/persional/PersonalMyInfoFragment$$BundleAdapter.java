/*
 * Copies the fragment's two required arguments out of its argument Bundle into its fields, and
 * stops with an error when the Bundle or either key is missing. Saving and restoring instance
 * state do nothing here.
 */
package cn.elsavia.meetingplus.features.profile.persional;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.LoginResultInfo;

import pocketknife.internal.BundleBinding;

public class PersonalMyInfoFragment$$BundleAdapter<T extends PersonalMyInfoFragment> implements BundleBinding<T> {
  @Override public void saveInstanceState(T target, Bundle state) {
  }

  @Override public void restoreInstanceState(T target, Bundle state) {
  }

  /**
   * Both keys are mandatory: a missing one raises IllegalStateException instead of leaving the
   * field at its default. newInstance must therefore always put both keys.
   */
  @Override public void bindArguments(T target, Bundle bundle) {
    if (bundle == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    if (bundle.containsKey("ARG_LOGIN_RESULT_INFO")) {
      target.loginResultInfo = (LoginResultInfo) bundle.getSerializable("ARG_LOGIN_RESULT_INFO");
    } else {
      throw new IllegalStateException("Required Bundle value with key 'ARG_LOGIN_RESULT_INFO' was not found for 'loginResultInfo'. If this field is not required add '@NotRequired' annotation");
    }
    if (bundle.containsKey("ARG_PAGE_MODE")) {
      target.pageMode = bundle.getInt("ARG_PAGE_MODE");
    } else {
      throw new IllegalStateException("Required Bundle value with key 'ARG_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
    }
  }
}
