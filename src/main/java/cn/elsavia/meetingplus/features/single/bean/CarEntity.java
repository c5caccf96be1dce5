/*
 * Holds one motorcade supplier's profile: ids alongside name fields, images, contact data and an
 * image list, plus a public select flag. conversion2TargetInfo turns the supplier into an Rfq
 * target entry tied to a given RfqEntity. Identity rests on motorcadeId alone, because equals and
 * hashCode ignore every other field, including select. So two instances loaded separately for the
 * same motorcade count as the same element in sets, maps and contains checks.
 */
package cn.elsavia.meetingplus.features.single.bean;

import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * 车队信息实体
 */
public class CarEntity implements Serializable {

    private int motorcadeId;//车队id
    private String name;//车队名称
    private int provinceId;//省份
    private String provinceName;//省份名称
    private String portalImg;//宣传图片
    private String advImg;//广告图片
    private String inOutside;//国内0,国外1或者国内国外2
    private int starLever;//星级
    private int countryId;//国籍
    private String countryName;//国家名称
    private int baseCity;//基地城市
    private String baseCityName;
    private String serveCity;//服务城市
    private String address;//详细地址
    private String vehicleType;//接送方式
    private int firmSize;//企业规模
    private String firmSizeName;
    private int undertakingAbility;//承接能力
    private String undertakingAbilityName;
    private String webSite;//官方网址
    private int authentication;//认证情况
    private String contactName;//联系人
    private String contactPosition;//联系人职位
    private String contactMobile;///联系人联系方式
    private String servicePrice;//接送价格
    private String introduce;//介绍
    private List<SourceImgStorage> sourceImgStorageList;//图片

    /**
     * Public, mutable and left out of equals and hashCode, so toggling it never changes how
     * instances compare or hash.
     */
    public boolean select;//是否选中

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by
     * everything holding this entity.
     */
    public List<SourceImgStorage> getSourceImgStorageList() {
        return sourceImgStorageList;
    }

    public void setSourceImgStorageList(List<SourceImgStorage> sourceImgStorageList) {
        this.sourceImgStorageList = sourceImgStorageList;
    }

    public int getMotorcadeId() {
        return motorcadeId;
    }

    public void setMotorcadeId(int motorcadeId) {
        this.motorcadeId = motorcadeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortalImg() {
        return portalImg;
    }

    public void setPortalImg(String portalImg) {
        this.portalImg = portalImg;
    }

    public String getAdvImg() {
        return advImg;
    }

    public void setAdvImg(String advImg) {
        this.advImg = advImg;
    }

    public String getInOutside() {
        return inOutside;
    }

    public void setInOutside(String inOutside) {
        this.inOutside = inOutside;
    }

    public int getStarLever() {
        return starLever;
    }

    public void setStarLever(int starLever) {
        this.starLever = starLever;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getBaseCity() {
        return baseCity;
    }

    public void setBaseCity(int baseCity) {
        this.baseCity = baseCity;
    }

    public String getServeCity() {
        return serveCity;
    }

    public void setServeCity(String serveCity) {
        this.serveCity = serveCity;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getFirmSize() {
        return firmSize;
    }

    public void setFirmSize(int firmSize) {
        this.firmSize = firmSize;
    }

    public int getUndertakingAbility() {
        return undertakingAbility;
    }

    public void setUndertakingAbility(int undertakingAbility) {
        this.undertakingAbility = undertakingAbility;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPosition() {
        return contactPosition;
    }

    public void setContactPosition(String contactPosition) {
        this.contactPosition = contactPosition;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getBaseCityName() {
        return baseCityName;
    }

    public void setBaseCityName(String baseCityName) {
        this.baseCityName = baseCityName;
    }

    public String getFirmSizeName() {
        return firmSizeName;
    }

    public void setFirmSizeName(String firmSizeName) {
        this.firmSizeName = firmSizeName;
    }

    public String getUndertakingAbilityName() {
        return undertakingAbilityName;
    }

    public void setUndertakingAbilityName(String undertakingAbilityName) {
        this.undertakingAbilityName = undertakingAbilityName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Creates a new RfqTargetInfo for this supplier. Its own id is a fresh random UUID string on
     * every call, the object id and type come from rfqEntity, and the target type is fixed at 4.
     * The target id and name come from motorcadeId and name. Two calls with the same arguments
     * give two entries with different ids. rfqEntity must not be null.
     */
    public RfqTargetInfo conversion2TargetInfo(RfqEntity rfqEntity) {
        RfqTargetInfo targetInfo = new RfqTargetInfo();
        targetInfo.setRfqTargetInfoId(UUID.randomUUID().toString());
        targetInfo.setRfqObjId(rfqEntity.getRfqId());
        targetInfo.setRfqObjType(rfqEntity.getRfqType());
        targetInfo.setTargetType(4);
        targetInfo.setTargetId(this.getMotorcadeId());
        targetInfo.setTargetName(this.getName());
        return targetInfo;
    }

    /**
     * Equal only to another object of exactly this class with the same motorcadeId. Using getClass
     * rather than instanceof keeps subclass instances unequal. Two suppliers both left at the
     * default id 0 count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CarEntity that = (CarEntity) o;
        return motorcadeId == that.motorcadeId;
    }

    /**
     * Returns motorcadeId itself, so equal ids give equal hashes, as equals requires.
     */
    @Override
    public int hashCode() {
        return motorcadeId;
    }
}
