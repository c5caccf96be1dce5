/*
 * Holds one flight offer as returned by a web service, mostly as raw strings, and derives display
 * values from them. The date field dt is combined with the time fields deptm and arrtm and parsed
 * into Date objects. Parsing first tries a day, month name and year pattern, then a plain numeric
 * one, and the resulting Dates are formatted through DateUtil patterns. The terminal getters turn
 * null into an empty string, and the weekday getter translates the abbreviation when the language
 * is Chinese. Every other accessor passes its field through unchanged.
 */
package cn.elsavia.meetingplus.features.single.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.utils.lang.DateUtil;
import lib.utils.language.LanguageUtil;

/**
 * Ws返回机票信息实体类
 */
public class AirTicketEntity implements Serializable {
    private String airline;     // 航空公司代码
    private String airlineName; // 航空公司名称
    private String fltNo;       // 航班号
    private String dep;         // 出发机场
    private String depName;     // 出发机场名称
    private String arr;         // 到达机场
    private String arrName;     // 到达机场名称
    private String dt;          // 航班起飞日期 格式：22JAN16
    private String tpm;         // 航班旅行时间 格式：05:20
    private String termDep;     // 出发航站楼
    private String termArr;     // 到达航站楼
    private String amt;         // 价格
    private String currCode;    // 币种
    private String bkClass;     // 经济舱还是商务舱 E（经济舱） B（商务舱） 此字段判断是否有经济舱、商务舱
    private String meal;         // 餐食（中文提示）
    private String mealEn;       // 餐食（英文提示）
    private String cancel;      // 退票规定信息
    private String rebook;      // 更改规定信息
    private String dev;         // 经停信息，null 0(直飞) 1(经停) 2(经停两次以上)
    private String stop;        // 经停机场、经停机型
    private String shareAirline;    // 共享航班航空公司代码
    private String shareAirlineName;   // 共享航班航空公司名称
    private String shareFltNo;    // 共享航班航班号
    private String deptm;       // 起飞时间
    private String week;        // 星期几
    private String arrtm;       // 到达时间
    private String cbClass;     //商务舱的剩余座位数  //商务座，经济座默认有
    private int sourceFrom;     //0：原始航班（本地数据库），1：TAP航班

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getFltNo() {
        return fltNo;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    public String getDep() {
        return dep;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getArr() {
        return arr;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public String getArrName() {
        return arrName;
    }

    public void setArrName(String arrName) {
        this.arrName = arrName;
    }

    public String getTpm() {
        return tpm;
    }

    public void setTpm(String tpm) {
        this.tpm = tpm;
    }

    public String getDt() {
        return dt;
    }

    /**
     * Parses dt with pattern ddMMMyy and English month names, so "22JAN16" becomes 22 January 2016
     * at midnight local time. A dt that does not fit yields null after the stack trace is printed,
     * and getDtFormatStr relies on that null to fall back to the raw text.
     */
    public Date getDtFormat() {
        Date date = null;
        try {
            date = new SimpleDateFormat("ddMMMyy", Locale.ENGLISH).parse(getDt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats the parsed dt using DateUtil.DF_YYYY_MM_DD. When dt cannot be parsed, dt is returned
     * as it is.
     */
    public String getDtFormatStr() {
        Date date = getDtFormat();
        return date == null ? getDt() : DateUtil.DF_YYYY_MM_DD.format(date);
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getWeek() {
        return week;
    }

    /**
     * Translation happens only when LanguageUtil reports Chinese: the uppercase three-letter
     * English abbreviation, MON through SUN, becomes the Chinese weekday name. Any other value,
     * and every value in other languages, comes back as stored. week must not be null in the
     * Chinese branch, because switching on a null String throws NullPointerException.
     */
    public String getWeekStr(){
        String s = this.getWeek();
        if(LanguageUtil.isZh()){
            switch (s){
                case "MON":
                    s = "星期一";
                    break;
                case "TUE":
                    s = "星期二";
                    break;
                case "WED":
                    s = "星期三";
                    break;
                case "THU":
                    s = "星期四";
                    break;
                case "FRI":
                    s = "星期五";
                    break;
                case "SAT":
                    s = "星期六";
                    break;
                case "SUN":
                    s = "星期日";
                    break;
            }
        }

        return s;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDeptm() {
        return deptm;
    }

    /**
     * Joins dt with dashes removed and deptm with colons removed, then tries ddMMMyyHHmm:
     * "22JAN16" plus "08:30" gives "22JAN160830", which is 22 January 2016 08:30. If that fails,
     * the same text is tried as yyyyMMddHHmm, so "2016-01-22" plus "08:30" gives "201601220830".
     * If both fail the result is null. dt and deptm must not be null, since replace is called on
     * them directly.
     */
    public Date getDeptmFormat() {
        Date date = null ;
        String time = getDt().replace("-","") + getDeptm().replace(":", "");
        try {
            date = new SimpleDateFormat("ddMMMyyHHmm", Locale.ENGLISH).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                date = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).parse(time);
            } catch (ParseException e1) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Formats the combined departure date and time with DateUtil.DF_YYYY_MM_DD_HH_MM_SS. It passes
     * along whatever getDeptmFormat returns, including null when neither pattern matched.
     */
    public String getDeptmFormatStr() {
        return DateUtil.DF_YYYY_MM_DD_HH_MM_SS.format(getDeptmFormat());
    }

    public void setDeptm(String deptm) {
        this.deptm = deptm;
    }

    public String getArrtm() {
        return arrtm;
    }

    public void setArrtm(String arrtm) {
        this.arrtm = arrtm;
    }

    /**
     * Uses the same two-pattern parse as getDeptmFormat, but with arrtm. The date part always
     * comes from dt, so the arrival Date carries dt's calendar day.
     */
    public Date getArrtmFormat() {
        Date date = null;
        String time = getDt().replace("-","") + getArrtm().replace(":", "");
        try {
            date = new SimpleDateFormat("ddMMMyyHHmm", Locale.ENGLISH).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                date = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).parse(time);
            } catch (ParseException e1) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Formats the result of getArrtmFormat the same way getDeptmFormatStr formats the departure.
     */
    public String getArrtmFormatStr() {
        return DateUtil.DF_YYYY_MM_DD_HH_MM_SS.format(getArrtmFormat());
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    /**
     * Returns an empty string in place of null or empty, so callers can concatenate terminal text
     * without a null check.
     */
    public String getTermDep() {
        return TextUtils.isEmpty(termDep) ? "" : termDep;
    }

    public void setTermDep(String termDep) {
        this.termDep = termDep;
    }

    /**
     * Applies the same null-to-empty rule as getTermDep, here for the arrival terminal.
     */
    public String getTermArr() {
        return TextUtils.isEmpty(termArr) ? "" : termArr;
    }

    public void setTermArr(String termArr) {
        this.termArr = termArr;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCurrCode() {
        return currCode;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public String getBkClass() {
        return bkClass;
    }

    public void setBkClass(String bkClass) {
        this.bkClass = bkClass;
    }

    public String getCbClass() {
        return cbClass;
    }

    public void setCbClass(String cbClass) {
        this.cbClass = cbClass;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getRebook() {
        return rebook;
    }

    public void setRebook(String rebook) {
        this.rebook = rebook;
    }

    public String getShareAirline() {
        return shareAirline;
    }

    public void setShareAirline(String shareAirline) {
        this.shareAirline = shareAirline;
    }

    public String getShareAirlineName() {
        return shareAirlineName;
    }

    public void setShareAirlineName(String shareAirlineName) {
        this.shareAirlineName = shareAirlineName;
    }

    public String getShareFltNo() {
        return shareFltNo;
    }

    public void setShareFltNo(String shareFltNo) {
        this.shareFltNo = shareFltNo;
    }

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getMealEn() {
        return mealEn;
    }

    public void setMealEn(String mealEn) {
        this.mealEn = mealEn;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }
}
