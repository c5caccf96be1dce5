/*
 * Serializable record of one inspection photo: owning value id, client id, file name and server
 * path. isAdd marks the add button placeholder at the end of a photo list. Being transient, it is
 * left out of Java serialization.
 */
package cn.elsavia.meetingplus.features.assistant.bean;

import java.io.Serializable;

/**
 * 巡检照片
 */
public class Pic implements Serializable {

    private String valueId; // 所属巡检值
    private int clientId;
    private String fileName;
    private String filePath; // ftp 上的路径；添加按钮为 null

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 列表末尾的“添加”按钮，不上传
     */
    public transient boolean isAdd;
}
