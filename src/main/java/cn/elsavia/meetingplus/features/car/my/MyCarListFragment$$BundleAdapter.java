/*
 * Moves the fragment's pageType between Bundles: bindArguments reads it from the creation
 * arguments under ARG_PAGE_TYPE, saveInstanceState writes it under BUNDLE_PAGE_TYPE, and
 * restoreInstanceState reads it back from that same key.
 */
package cn.elsavia.meetingplus.features.car.my;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class MyCarListFragment$$BundleAdapter<T extends MyCarListFragment> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putInt("BUNDLE_PAGE_TYPE", target.pageType);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null state means nothing was saved, so the value already bound from the arguments is kept.
    if (state == null) {
      return;
    }
    if (!state.containsKey("BUNDLE_PAGE_TYPE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_TYPE' was not found for 'pageType'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageType = state.getInt("BUNDLE_PAGE_TYPE");
  }

  @Override
  public void bindArguments(T target, Bundle args) {
    // Unlike restore, absent arguments are an error; MyCarPagerActivity supplies ARG_PAGE_TYPE for
    // every fragment it creates.
    if (args == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    if (!args.containsKey("ARG_PAGE_TYPE")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_PAGE_TYPE' was not found for 'pageType'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageType = args.getInt("ARG_PAGE_TYPE");
  }
}
