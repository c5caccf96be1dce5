/*
 * Serializable bean holding one list entry's display fields (images, name, city, rating and label
 * texts) plus an integer id, with plain getters and setters. Identity rests on the id alone:
 * equals and hashCode look only at dmcId, so two entries with the same id count as the same in
 * sets and maps whatever their other fields hold. conversion2TargetInfo turns the entry into a new
 * RfqTargetInfo tied to a given RfqEntity.
 */
package cn.elsavia.meetingplus.features.dmc.entity;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;

import java.io.Serializable;
import java.util.UUID;

public class DmcListEntity implements Serializable {

    private String portalImg;

    private String advImg;

    private int dmcId;

    private String dmcName;

    private int inOutside;

    private int starLever;

    private String serveCity;

    private int authentication;

    private String firmSizeName;

    private String undertakingAbilityName;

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

    public int getDmcId() {
        return dmcId;
    }

    public void setDmcId(int dmcId) {
        this.dmcId = dmcId;
    }

    public String getDmcName() {
        return dmcName;
    }

    public void setDmcName(String dmcName) {
        this.dmcName = dmcName;
    }

    public int getInOutside() {
        return inOutside;
    }

    public void setInOutside(int inOutside) {
        this.inOutside = inOutside;
    }

    public int getStarLever() {
        return starLever;
    }

    public void setStarLever(int starLever) {
        this.starLever = starLever;
    }

    public String getServeCity() {
        return serveCity;
    }

    public void setServeCity(String serveCity) {
        this.serveCity = serveCity;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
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


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain DmcListEntity, even when the ids match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DmcListEntity that = (DmcListEntity) o;

        // Only the id decides equality, so entries that differ in name, images or any other field
        // are still equal when dmcId matches.
        return dmcId == that.dmcId;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals, which compares only
        // dmcId; an entry with id 42 hashes to 42.
        return dmcId;
    }

    /**
     * Builds a fresh RfqTargetInfo on every call, with a random UUID string as its own id, the
     * object id and type copied from rfqEntity, the fixed target type 5, and this entry's id and
     * name as the target. rfqEntity must not be null, because its getters are called without a
     * check.
     */
    public RfqTargetInfo conversion2TargetInfo(RfqEntity rfqEntity) {
      RfqTargetInfo   rfqTargetInfo=new RfqTargetInfo();
        rfqTargetInfo.setRfqTargetInfoId(UUID.randomUUID().toString());
        rfqTargetInfo.setRfqObjId(rfqEntity.getRfqId());
        rfqTargetInfo.setRfqObjType(rfqEntity.getRfqType());
        rfqTargetInfo.setTargetType(5);
        rfqTargetInfo.setTargetId(getDmcId());
        rfqTargetInfo.setTargetName(getDmcName());
        return rfqTargetInfo;
    }
}
