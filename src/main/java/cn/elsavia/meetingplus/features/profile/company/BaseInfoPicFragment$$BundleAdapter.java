/*
 * Copies the fragment's three arguments out of its argument bundle into the matching fields,
 * failing loudly if the bundle or any of its three keys is absent. Saving and restoring instance
 * state do nothing, so these fields are not carried across state saves. The key strings must match
 * the ones newInstance writes.
 */
package cn.elsavia.meetingplus.features.profile.company;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.LoginResultInfo;

import pocketknife.internal.BundleBinding;

public class BaseInfoPicFragment$$BundleAdapter<T extends BaseInfoPicFragment> implements BundleBinding<T> {
  @Override public void saveInstanceState(T target, Bundle state) {
  }

  @Override public void restoreInstanceState(T target, Bundle state) {
  }

  /**
   * Each key is checked with containsKey first, so a key that is present but holds null still
   * passes and assigns null to its field.
   */
  @Override public void bindArguments(T target, Bundle bundle) {
    if (bundle == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    if (!bundle.containsKey("ARG_LOGIN_RESULT_INFO")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_LOGIN_RESULT_INFO' was not found for 'loginResultInfo'. If this field is not required add '@NotRequired' annotation");
    } else {
      // The deserialized value is cast without a type check, so any other Serializable stored
      // under this key throws ClassCastException.
      target.loginResultInfo = (LoginResultInfo) bundle.getSerializable("ARG_LOGIN_RESULT_INFO");
    }
    if (!bundle.containsKey("ARG_TARGET_FIELD")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_TARGET_FIELD' was not found for 'targetField'. If this field is not required add '@NotRequired' annotation");
    } else {
      target.targetField = bundle.getString("ARG_TARGET_FIELD");
    }
    if (!bundle.containsKey("ARG_TARGET_LABEL")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_TARGET_LABEL' was not found for 'targetLabel'. If this field is not required add '@NotRequired' annotation");
    } else {
      target.targetLabel = bundle.getString("ARG_TARGET_LABEL");
    }
  }
}
