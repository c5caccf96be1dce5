/*
 * Copies the fragment's page type in and out of bundles: from the fragment arguments on creation,
 * and into and back out of the saved instance state across recreation. Both keys are required. A
 * bundle that is present but lacks its key throws an IllegalStateException rather than leaving
 * pageType at 0.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class MyTrainTicketListFragment$$BundleAdapter<T extends MyTrainTicketListFragment> implements BundleBinding<T> {
  private static final String BUNDLE_PAGE_TYPE$$ = "BUNDLE_PAGE_TYPE";

  /**
   * Must match the key the list activity puts into each fragment's arguments.
   */
  private static final String ARG_PAGE_TYPE$$ = "ARG_PAGE_TYPE";

  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putInt(BUNDLE_PAGE_TYPE$$, target.pageType);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null state means there is nothing to restore, as on first creation, so pageType keeps the
    // value bound from the arguments.
    if (state == null) {
      return;
    }
    if (!state.containsKey(BUNDLE_PAGE_TYPE$$)) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_TYPE' was not found for 'pageType'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageType = state.getInt(BUNDLE_PAGE_TYPE$$);
  }

  @Override
  public void bindArguments(T target, Bundle bundle) {
    // Unlike saved state, the argument bundle is mandatory, since on first creation pageType has
    // no other source.
    if (bundle == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    if (!bundle.containsKey(ARG_PAGE_TYPE$$)) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_PAGE_TYPE' was not found for 'pageType'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageType = bundle.getInt(ARG_PAGE_TYPE$$);
  }
}
