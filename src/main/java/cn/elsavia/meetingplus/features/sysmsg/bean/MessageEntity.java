/*
 * Empty message bean; it declares no fields or methods, so instances carry no data.
 */
package cn.elsavia.meetingplus.features.sysmsg.bean;

public class MessageEntity {
}
