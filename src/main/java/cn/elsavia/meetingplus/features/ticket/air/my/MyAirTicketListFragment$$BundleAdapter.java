/*
 * Moves the fragment's pageType in and out of Bundles. bindArguments reads it from the fragment
 * arguments under one key. saveInstanceState and restoreInstanceState keep it across recreation
 * under a different key.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class MyAirTicketListFragment$$BundleAdapter<T extends MyAirTicketListFragment> implements BundleBinding<T>{
   private static final String ARG_PAGE_TYPE = "ARG_PAGE_TYPE";

   private static final String BUNDLE_PAGE_TYPE = "BUNDLE_PAGE_TYPE";

   @Override
   public void saveInstanceState(T target, Bundle state) {
      state.putInt(BUNDLE_PAGE_TYPE, target.pageType);
   }

   @Override
   public void restoreInstanceState(T target, Bundle state) {
      // A null state leaves pageType as it is, but a non-null state without the key throws.
      if (state != null) {
         if(!state.containsKey(BUNDLE_PAGE_TYPE)) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_TYPE' was not found for 'pageType'. If this field is not required add '@NotRequired' annotation");
         }
         target.pageType = (int) state.getInt(BUNDLE_PAGE_TYPE);
      }
   }

   @Override
   public void bindArguments(T target, Bundle bundle) {
      // The pager activity supplies ARG_PAGE_TYPE with values 1 to 3. A fragment created without
      // an argument bundle, or without that key, fails here.
      if (bundle == null) {
         throw new IllegalStateException("Argument bundle is null");
      }

      if(!bundle.containsKey(ARG_PAGE_TYPE)) {
         throw new IllegalStateException("Required Bundle value with key 'ARG_PAGE_TYPE' was not found for 'pageType'. If this field is not required add '@NotRequired' annotation");
      }
      target.pageType = (int) bundle.getInt(ARG_PAGE_TYPE);
   }
}
