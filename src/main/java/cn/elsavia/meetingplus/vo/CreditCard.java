/*
 * Plain Serializable record of one card: an id, the card number and the client and user ids, with
 * a getter and setter per field. Int fields stay 0 and the number stays null until set.
 */
package cn.elsavia.meetingplus.vo;

import java.io.Serializable;

/**
 * 信用卡（酒店担保）
 */
public class CreditCard implements Serializable {

    private int cardId;
    private String cardNo; // 卡号
    private int clientId;
    private int userId;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
