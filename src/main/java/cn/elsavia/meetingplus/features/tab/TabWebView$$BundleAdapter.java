/*
 * Copies the four TabWebView fields url, title, hasUserInfo and isShowTitle between the fragment
 * and Bundles. saveInstanceState writes them under BUNDLE_* keys, and restoreInstanceState reads
 * the same keys back. bindArguments reads the ARG_* keys that TabWebView.newInstance writes. url
 * and title are required and throw IllegalStateException when their key is absent, while the two
 * booleans are optional and keep the field's current value when missing.
 */
package cn.elsavia.meetingplus.features.tab;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class TabWebView$$BundleAdapter<T extends TabWebView> implements BundleBinding<T> {

  @Override
  public void saveInstanceState(T target, Bundle state) {
    // Every key is always written, even when url or title is null, so a later restore finds all
    // four keys and does not throw.
    state.putString("BUNDLE_URL", target.url);
    state.putString("BUNDLE_TITLE", target.title);
    state.putBoolean("BUNDLE_HAS_USER_INFO", target.hasUserInfo);
    state.putBoolean("BUNDLE_IS_SHOW_TITLE", target.isShowTitle);
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null state means there is nothing to restore, so every field is left as it is rather than
    // treated as an error.
    if (state != null) {
      if (!state.containsKey("BUNDLE_URL")) {
        throw new IllegalStateException("Required Bundle value with key 'BUNDLE_URL' was not found for 'url'. If this field is not required add '@NotRequired' annotation");
      }
      target.url = state.getString("BUNDLE_URL");
      if (!state.containsKey("BUNDLE_TITLE")) {
        throw new IllegalStateException("Required Bundle value with key 'BUNDLE_TITLE' was not found for 'title'. If this field is not required add '@NotRequired' annotation");
      }
      target.title = state.getString("BUNDLE_TITLE");
      // The containsKey guard and the current value passed as the default both leave the field
      // unchanged when the key is missing.
      if (state.containsKey("BUNDLE_HAS_USER_INFO")) {
        target.hasUserInfo = state.getBoolean("BUNDLE_HAS_USER_INFO", target.hasUserInfo);
      }
      if (state.containsKey("BUNDLE_IS_SHOW_TITLE")) {
        target.isShowTitle = state.getBoolean("BUNDLE_IS_SHOW_TITLE", target.isShowTitle);
      }
    }
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  @Override
  public void bindArguments(T target, Bundle args) {
    // Unlike restore, a null arguments Bundle is a hard error, because url and title can only come
    // from it.
    if (args == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    if (!args.containsKey("ARG_URL")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_URL' was not found for 'url'. If this field is not required add '@NotRequired' annotation");
    }
    target.url = args.getString("ARG_URL");
    if (!args.containsKey("ARG_TITLE")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_TITLE' was not found for 'title'. If this field is not required add '@NotRequired' annotation");
    }
    target.title = args.getString("ARG_TITLE");
    // newInstance always writes both booleans, so these guards only matter for argument Bundles
    // built some other way.
    if (args.containsKey("ARG_HAS_USER_INFO")) {
      target.hasUserInfo = args.getBoolean("ARG_HAS_USER_INFO", target.hasUserInfo);
    }
    if (args.containsKey("ARG_IS_SHOW_TITLE")) {
      target.isShowTitle = args.getBoolean("ARG_IS_SHOW_TITLE", target.isShowTitle);
    }
  }
}
