/*
 * Carries the full profile of one DMC for display: company facts, contact details, qualification
 * images and a list of cases. All seventeen fields are private and exposed only through getters.
 * With no setters or constructor, values can reach them only through reflection or
 * deserialization. The class is Serializable, so the whole profile, including both lists, can be
 * passed around intact as long as every list element serializes too.
 */
package cn.elsavia.meetingplus.features.dmc.entity;

import java.io.Serializable;
import java.util.List;

import cn.elsavia.meetingplus.features.dmc.vo.DmcCase;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;

/**
 * DMC 详情：公司资料、联系方式、资质图片与案例
 */
public class DmcDetailEntity implements Serializable {

    private int dmcId;
    private String dmcName;
    private String advImg; // 宣传图片
    private int authentication; // 1已认证     0未认证
    private int starLever;
    private String firmSizeName;
    private String undertakingAbilityName;
    private String serveCity;
    /**
     * servicePrice is text, not a number, so it is shown as stored rather than used in any
     * calculation.
     */
    private String servicePrice;
    private String contactName;
    private String contactNo;
    private String contactEmail;
    private String website;
    private String address;
    private String introduction;
    private List<SourceImgStorage> qualificationList; // 资质证书
    /**
     * Each case carries its own title, introduction and image list.
     */
    private List<DmcCase> dmcCaseList; // 案例

    public int getDmcId() {
        return dmcId;
    }

    public String getDmcName() {
        return dmcName;
    }

    public String getAdvImg() {
        return advImg;
    }

    public int getAuthentication() {
        return authentication;
    }

    public int getStarLever() {
        return starLever;
    }

    public String getFirmSizeName() {
        return firmSizeName;
    }

    public String getUndertakingAbilityName() {
        return undertakingAbilityName;
    }

    public String getServeCity() {
        return serveCity;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getWebsite() {
        return website;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<SourceImgStorage> getQualificationList() {
        return qualificationList;
    }

    public List<DmcCase> getDmcCaseList() {
        return dmcCaseList;
    }
}
