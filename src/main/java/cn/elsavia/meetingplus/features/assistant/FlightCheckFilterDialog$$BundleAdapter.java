/*
 * Copies the dialog's four launch arguments from its argument Bundle into the matching fields of a
 * FlightCheckFilterDialog. All of the checking happens in bindArguments. The save and restore
 * methods are empty, so this class neither writes nor reads the dialog's state when it is
 * recreated.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class FlightCheckFilterDialog$$BundleAdapter<T extends FlightCheckFilterDialog> implements BundleBinding<T> {

  @Override public void saveInstanceState(T target, Bundle outState) {
  }

  @Override public void restoreInstanceState(T target, Bundle state) {
  }

  /**
   * Every key is required: a null bundle or any missing key throws IllegalStateException. Checks
   * and assignments alternate, so if ARG_END_DATE is missing, status and startDate have already
   * been set when the exception is thrown.
   */
  @Override public void bindArguments(T target, Bundle args) {
    if (args == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    if (!args.containsKey("ARG_STATUS")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_STATUS' was not found for 'status'. If this field is not required add '@NotRequired' annotation");
    }
    target.status = args.getInt("ARG_STATUS");
    if (!args.containsKey("ARG_START_DATE")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_START_DATE' was not found for 'startDate'. If this field is not required add '@NotRequired' annotation");
    }
    // containsKey only proves the key exists. A key stored with a null String passes the check and
    // leaves startDate null, which the dialog's isEmpty checks allow for.
    target.startDate = args.getString("ARG_START_DATE");
    if (!args.containsKey("ARG_END_DATE")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_END_DATE' was not found for 'endDate'. If this field is not required add '@NotRequired' annotation");
    }
    target.endDate = args.getString("ARG_END_DATE");
    if (!args.containsKey("ARG_CUSTOMER_ID")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_CUSTOMER_ID' was not found for 'customerId'. If this field is not required add '@NotRequired' annotation");
    }
    target.customerId = args.getInt("ARG_CUSTOMER_ID");
  }
}
