/*
 * Pairs a grid label with the staff type code it stands for.
 */
package cn.elsavia.meetingplus.features.staff;

public class StaffTypeEntity {
    String text;
    int type;

    public StaffTypeEntity(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
