/*
 * Serializable holder for one company's display data: an int image value and five strings. The
 * getters and setters keep the fields' underscore spelling in their names, and none of them does
 * more than read or write its field.
 */
package cn.elsavia.meetingplus.features.single.bean;

import java.io.Serializable;

public class DmcInfo implements Serializable {
    /**
     * The only non-String field, so it defaults to 0 while the others default to null until set.
     */
    private int company_img;
    private String company_name;
    private String cient_evaluate;
    private String service_range;
    private String company_size;
    private String conpany_undertake_ability;

    public int getCompany_img() {
        return company_img;
    }

    public void setCompany_img(int company_img) {
        this.company_img = company_img;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCient_evaluate() {
        return cient_evaluate;
    }

    public void setCient_evaluate(String cient_evaluate) {
        this.cient_evaluate = cient_evaluate;
    }

    public String getService_range() {
        return service_range;
    }

    public void setService_range(String service_range) {
        this.service_range = service_range;
    }

    public String getCompany_size() {
        return company_size;
    }

    public void setCompany_size(String company_size) {
        this.company_size = company_size;
    }

    public String getConpany_undertake_ability() {
        return conpany_undertake_ability;
    }

    public void setConpany_undertake_ability(String conpany_undertake_ability) {
        this.conpany_undertake_ability = conpany_undertake_ability;
    }
}
