/*
 * Serializable holder for six public text fields that callers read and write directly, with no
 * accessors or defaults.
 */
package cn.elsavia.meetingplus.features.assistant.bean;

import java.io.Serializable;

/**
 * 用于加载水印
 */
public class Watermark implements Serializable {


    public String userText;// 人员
    public String timeText;// 时间
    public String descText;// 描述
    /**
     * The three left* strings have no comments. As with the fields above, each is null until
     * assigned.
     */
    public String leftTopText;
    public String leftMid1Text;
    public String leftMid2Text;
}
