package cn.elsavia.meetingplus.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Home page payload from the server: the unread message count and the banner list.
 */
public class HomePageEntity implements Serializable {


    /**
     * Defaults to 0 when the field is absent.
     */
    private int unReadMessage;

    /**
     * May be null if the server sends no banners, so callers should check before iterating.
     */
    private List<BannersEntity> banners;

    public int getUnReadMessage() {
        return unReadMessage;
    }

    public void setUnReadMessage(int unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public List<BannersEntity> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersEntity> banners) {
        this.banners = banners;
    }

    /**
     * One banner entry. The field names match the JSON keys listed in the comment below.
     */
    public static class BannersEntity {
        /**
         * bannerId : 1
         * sequence : 11
         * photoAddr : jjjjj
         * photoTitle : lllll
         * hyperlink : hhhhh
         * projectCode : mmmmm
         */

        private int bannerId;
        private int sequence;
        private String photoAddr;
        private String photoTitle;
        private String hyperlink;
        private String projectCode;

        public int getBannerId() {
            return bannerId;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public String getPhotoAddr() {
            return photoAddr;
        }

        public void setPhotoAddr(String photoAddr) {
            this.photoAddr = photoAddr;
        }

        public String getPhotoTitle() {
            return photoTitle;
        }

        public void setPhotoTitle(String photoTitle) {
            this.photoTitle = photoTitle;
        }

        public String getHyperlink() {
            return hyperlink;
        }

        public void setHyperlink(String hyperlink) {
            this.hyperlink = hyperlink;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }
    }


}
