/*
 * Copies the four persisted fields of a CommonWebViewActivity into a Bundle and back under
 * BUNDLE_* keys, which differ from the EXTRA_* keys the intent path uses, so saveInstanceState and
 * restoreInstanceState must keep identical keys.
 */
package cn.elsavia.meetingplus.features.common;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class CommonWebViewActivity$$BundleAdapter<T extends CommonWebViewActivity> implements BundleBinding<T> {

  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putString("BUNDLE_URL", target.url);
    state.putString("BUNDLE_TITLE", target.title);
    state.putBoolean("BUNDLE_HAS_USER_INFO", target.hasUserInfo);
    state.putBoolean("BUNDLE_IS_SHOW_TITLE", target.isShowTitle);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null state leaves every field untouched.
    if (state == null) {
      return;
    }
    // url and title are mandatory: a state lacking either key throws, while one written by
    // saveInstanceState always has both.
    if (!state.containsKey("BUNDLE_URL")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_URL' was not found for 'url'. If this field is not required add '@NotRequired' annotation");
    }
    target.url = state.getString("BUNDLE_URL");

    if (!state.containsKey("BUNDLE_TITLE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_TITLE' was not found for 'title'. If this field is not required add '@NotRequired' annotation");
    }
    target.title = state.getString("BUNDLE_TITLE");

    // An absent boolean keeps the field's current value instead of resetting it to false.
    if (state.containsKey("BUNDLE_HAS_USER_INFO")) {
      target.hasUserInfo = state.getBoolean("BUNDLE_HAS_USER_INFO", target.hasUserInfo);
    }

    if (state.containsKey("BUNDLE_IS_SHOW_TITLE")) {
      target.isShowTitle = state.getBoolean("BUNDLE_IS_SHOW_TITLE", target.isShowTitle);
    }
  }

  @Override
  public void bindArguments(T target, Bundle args) {

    if (args == null) {
      args = new Bundle();
    }
  }
}
