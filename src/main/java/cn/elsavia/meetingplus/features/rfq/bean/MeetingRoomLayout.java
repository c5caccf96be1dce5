/*
 * A table layout option, given as an id and a name; read-only.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

/**
 * 摆台方式
 */
public class MeetingRoomLayout implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
