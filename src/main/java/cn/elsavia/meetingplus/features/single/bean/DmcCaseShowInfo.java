/*
 * Plain holder pairing an int image value with a case title string; the accessors only read and
 * write these two fields.
 */
package cn.elsavia.meetingplus.features.single.bean;

public class DmcCaseShowInfo {
    private int caseImg;
    private String caseTitle;

    public int getCaseImg() {
        return caseImg;
    }

    public void setCaseImg(int caseImg) {
        this.caseImg = caseImg;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }
}
