/*
 * Fills a CommonWebViewActivity's fields from its launching Intent, using the same EXTRA_* keys
 * that CommonWebViewActivity.intent writes.
 */
package cn.elsavia.meetingplus.features.common;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class CommonWebViewActivity$$IntentAdapter<T extends CommonWebViewActivity> implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    // A missing url or title extra throws; both intent factories always put them, and hasExtra
    // still reports a key whose value is null.
    if (!intent.hasExtra("EXTRA_URL")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_URL' was not found for 'url'.If this is not required add '@NotRequired' annotation.");
    }
    target.url = intent.getStringExtra("EXTRA_URL");

    if (!intent.hasExtra("EXTRA_TITLE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_TITLE' was not found for 'title'.If this is not required add '@NotRequired' annotation.");
    }
    target.title = intent.getStringExtra("EXTRA_TITLE");

    // Both flags are optional; when absent the field keeps its current value.
    if (intent.hasExtra("EXTRA_HAS_USER_INFO")) {
      target.hasUserInfo = intent.getBooleanExtra("EXTRA_HAS_USER_INFO", target.hasUserInfo);
    }

    if (intent.hasExtra("EXTRA_IS_SHOW_TITLE")) {
      target.isShowTitle = intent.getBooleanExtra("EXTRA_IS_SHOW_TITLE", target.isShowTitle);
    }
  }
}
