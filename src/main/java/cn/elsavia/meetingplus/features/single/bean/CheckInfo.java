/*
 * Plain holder for a list of image strings, a count of appended persons and a message, with no
 * logic of its own.
 */
package cn.elsavia.meetingplus.features.single.bean;

import java.util.List;

public class CheckInfo {

    private List<String> ImageList;
    private int appendPersonNum;
    private String leftMessage;

    public int getAppendPersonNum() {
        return appendPersonNum;
    }

    public void setAppendPersonNum(int appendPersonNum) {
        this.appendPersonNum = appendPersonNum;
    }

    public List<String> getImageList() {
        return ImageList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getImageList.
     */
    public void setImageList(List<String> imageList) {
        ImageList = imageList;
    }

    public String getLeftMessage() {
        return leftMessage;
    }

    public void setLeftMessage(String leftMessage) {
        this.leftMessage = leftMessage;
    }
}
