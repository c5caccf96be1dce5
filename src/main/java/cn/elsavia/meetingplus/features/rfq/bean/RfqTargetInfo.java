/*
 * Holds one quoting target's entry for an RFQ object as a plain serializable bean. It has only
 * paired getters and setters, and the section containers of RfqEntity keep lists of it.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

public class RfqTargetInfo implements Serializable {
	private String rfqTargetInfoId;
	/**
	 * rfqObjType with rfqObjId names the RFQ object this entry belongs to; that id is a String,
	 * while targetId is an int.
	 */
	private int rfqObjType;
	private String rfqObjId;
	/**
	 * targetType with targetId names the quoting party. targetName is stored on its own and is not
	 * derived from targetId here.
	 */
	private int targetType;
	private int targetId;
	/**
	 * The quotation and its time are both Strings, so nothing here parses or checks their format.
	 */
	private String quotation;
	private String quotationTime;
	private int quotationUserId;
	/**
	 * isAccept is an int rather than a boolean, and its values are not limited in this class.
	 */
	private int isAccept;
	/**
	 * The getter and setter keep this spelling; renaming the field changes the key under which
	 * field-based serializers such as Gson store it.
	 */
	private int accecptUserId;
	private String acceptTime;
	private String targetName;

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getRfqTargetInfoId() {
		return rfqTargetInfoId;
	}

	public void setRfqTargetInfoId(String rfqTargetInfoId) {
		this.rfqTargetInfoId = rfqTargetInfoId;
	}

	public int getRfqObjType() {
		return rfqObjType;
	}

	public void setRfqObjType(int rfqObjType) {
		this.rfqObjType = rfqObjType;
	}

	public String getRfqObjId() {
		return rfqObjId;
	}

	public void setRfqObjId(String rfqObjId) {
		this.rfqObjId = rfqObjId;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public String getQuotation() {
		return quotation;
	}

	public void setQuotation(String quotation) {
		this.quotation = quotation;
	}

	public String getQuotationTime() {
		return quotationTime;
	}

	public void setQuotationTime(String quotationTime) {
		this.quotationTime = quotationTime;
	}

	public int getQuotationUserId() {
		return quotationUserId;
	}

	public void setQuotationUserId(int quotationUserId) {
		this.quotationUserId = quotationUserId;
	}

	public int getIsAccept() {
		return isAccept;
	}

	public void setIsAccept(int isAccept) {
		this.isAccept = isAccept;
	}

	public int getAccecptUserId() {
		return accecptUserId;
	}

	public void setAccecptUserId(int accecptUserId) {
		this.accecptUserId = accecptUserId;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}
}
