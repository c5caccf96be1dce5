/*
 * Declares DeviceUtil, a class with no fields or methods.
 */
package lib.utils.component;

public class DeviceUtil {
}
