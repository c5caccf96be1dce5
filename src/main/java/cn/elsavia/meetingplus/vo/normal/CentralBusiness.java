/*
 * Plain Serializable bean for a central business district, with an id, code, Chinese and English
 * names, and a city id.
 */
package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;

/**
 * 中央商务区
 */
public class CentralBusiness implements Serializable {
    private int cbdId;
    private String cbdCode;
    private String cbdName;
    /**
     * Both names are stored as given. There is no language-dependent getter here, unlike City or
     * Chain.
     */
    private String cbdNameEn;
    private int cityId;

    public int getCbdId() {
        return cbdId;
    }

    public void setCbdId(int cbdId) {
        this.cbdId = cbdId;
    }

    public String getCbdCode() {
        return cbdCode;
    }

    public void setCbdCode(String cbdCode) {
        this.cbdCode = cbdCode;
    }

    public String getCbdName() {
        return cbdName;
    }

    public void setCbdName(String cbdName) {
        this.cbdName = cbdName;
    }

    public String getCbdNameEn() {
        return cbdNameEn;
    }

    public void setCbdNameEn(String cbdNameEn) {
        this.cbdNameEn = cbdNameEn;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
