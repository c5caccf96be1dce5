/*
 * Declares an empty public class with no fields or methods.
 */
package cn.elsavia.meetingplus.net;

public class OkAPI {
}
