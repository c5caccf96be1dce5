/*
 * An empty Serializable type with no fields or methods.
 */
package cn.elsavia.meetingplus.vo;

import java.io.Serializable;

public class ProfileBaseInfo implements Serializable {
}
