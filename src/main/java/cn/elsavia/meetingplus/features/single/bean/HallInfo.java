/*
 * Serializable record of one hall: its identity, location names and ids, address, coordinates,
 * contact details, capacities, ratings and prices. Almost every member is a plain getter/setter
 * pair. The exceptions are the check-in and check-out getters, which never return null; equals and
 * hashCode, which use hallId alone; and conversion2TargetInfo, which copies the id and name into a
 * new RfqTargetInfo linked to a given RFQ entity. Numeric-looking values such as coordinates,
 * capacity and room counts are held as strings and passed through unparsed.
 */
package cn.elsavia.meetingplus.features.single.bean;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;

import java.io.Serializable;
import java.util.UUID;

public class HallInfo implements Serializable{
	/**
	 * Sole identity key, since equals and hashCode compare nothing else; a hall whose id was never
	 * set reads as 0.
	 */
	private int        hallId;
	private int        cityId;
	private int        chainId;
	private String     hallName;
	private String     hallNameEn;
	private int        proTag;
	private int hallType;
	private int starLevel;
	private String     country;
	private String     province;
	private String     city;
	private String     district;
	private String     addr;
	private String     portalImg;
	private String     portalImgSis;
	private String     addrSub;
	private String     addrEn;
	/**
	 * Coordinates are kept as text, so callers must parse them before any arithmetic; the getter
	 * returns null if they were never set.
	 */
	private String     longitude;
	private String     latitude;
	/**
	 * Held as free text, unlike maxArea and maxGalleryful, which are ints.
	 */
	private String     hallCapacity;
	private String     priceRange;
	private String     remark;

	/**
	 * Only this field and checkOut get a null guard in their getters.
	 */
	private String     checkIn;//入住时间
	private String     checkOut;//退房时间

	private String      currencyType;//货币类型

	/**
	 * These id fields are primitive ints and default to 0 when never set.
	 */
	private   int        countryId;         //国家ID
	private   int        provinceId;		  //省份ID
	private   int        districtId;		  //县区ID
	private   int        cbdId;		      //商圈ID
	private   String     contactName;		  //联系人
	private   String     telephoneNo;		  //电话
	private   String     contactPosition;	  //联系人职位
	private   String     meetingRoomSum;	  //会议室数量
	private   String     guestRoomSum;	  //客房数量
	private   String     openingDate;	  //开业时间
	private   String     fitmentDate;	  //装修时间
	private   String     switchBoard;	      //总机
	private   int        maxArea;	          //最大面积
	private   int        maxGalleryful;	  //最大容量
	private int sourceFrom;//来源

	private String hallTypeName;  //酒店类型
	private String cityName;     //城市名称
	private String provinceName; //省份名称
	private String districtName; //县区名称

	private String mapImage;
	private String cbdName;
	/**
	 * Primitive doubles default to 0.0, so an unset score and a score of zero read the same.
	 */
	private double avgScore;//酒店平均评分
	private int commentRecords; //酒店评论数
	private double minPrice;     //最小房价

	private String contactEmail;

	private int hallTag;

	private int authentication;//是否认证

	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public int getHallId() {
		return hallId;
	}
	public void setHallId(int hallId) {
		this.hallId = hallId;
	}
	public String getHallName() {
		return hallName;
	}
	public void setHallName(String hallName) {
		this.hallName = hallName;
	}
	public String getHallNameEn() {
		return hallNameEn;
	}
	public void setHallNameEn(String hallNameEn) {
		this.hallNameEn = hallNameEn;
	}
	public String getPortalImg() {
		return portalImg;
	}
	public void setPortalImg(String portalImg) {
		this.portalImg = portalImg;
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

	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getDistrictId() {
		return districtId;
	}
	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	public int getCbdId() {
		return cbdId;
	}
	public void setCbdId(int cbdId) {
		this.cbdId = cbdId;
	}

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAddrEn() {
		return addrEn;
	}
	public void setAddrEn(String addrEn) {
		this.addrEn = addrEn;
	}

	public String getAddrSub() {
		return addrSub;
	}
	public void setAddrSub(String addrSub) {
		this.addrSub = addrSub;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getHallCapacity() {
		return hallCapacity;
	}
	public void setHallCapacity(String hallCapacity) {
		this.hallCapacity = hallCapacity;
	}
	public String getPriceRange() {
		return priceRange;
	}
	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}

	public int getHallType() {
		return hallType;
	}

	public void setHallType(int hallType) {
		this.hallType = hallType;
	}

	public int getMaxArea() {
		return maxArea;
	}
	public void setMaxArea(int maxArea) {
		this.maxArea = maxArea;
	}

	public int getMaxGalleryful() {
		return maxGalleryful;
	}

	public void setMaxGalleryful(int maxGalleryful) {
		this.maxGalleryful = maxGalleryful;
	}

	public String getSwitchBoard() {
		return switchBoard;
	}
	public void setSwitchBoard(String switchBoard) {
		this.switchBoard = switchBoard;
	}

	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getTelephoneNo() {
		return telephoneNo;
	}

	public void setTelephoneNo(String telephoneNo) {
		this.telephoneNo = telephoneNo;
	}

	public String getContactPosition() {
		return contactPosition;
	}

	public void setContactPosition(String contactPosition) {
		this.contactPosition = contactPosition;
	}

	public String getOpeningDate() {
		return openingDate;
	}
	public void setOpeningDate(String openingDate) {
		this.openingDate = openingDate;
	}
	public String getFitmentDate() {
		return fitmentDate;
	}
	public void setFitmentDate(String fitmentDate) {
		this.fitmentDate = fitmentDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getMeetingRoomSum() {
		return meetingRoomSum;
	}
	public void setMeetingRoomSum(String meetingRoomSum) {
		this.meetingRoomSum = meetingRoomSum;
	}
	public String getGuestRoomSum() {
		return guestRoomSum;
	}
	public void setGuestRoomSum(String guestRoomSum) {
		this.guestRoomSum = guestRoomSum;
	}

	public String getHallTypeName() {
		return hallTypeName;
	}

	public void setHallTypeName(String hallTypeName) {
		this.hallTypeName = hallTypeName;
	}

	public String getPortalImgSis() {
		return portalImgSis;
	}
	public void setPortalImgSis(String portalImgSis) {
		this.portalImgSis = portalImgSis;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public int getChainId() {
		return chainId;
	}
	public void setChainId(int chainId) {
		this.chainId = chainId;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public int getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}
	/**
	 * Maps a missing value to the empty string, so callers can display or concatenate it without a
	 * null check; the setter still stores null as given.
	 */
	public String getCheckIn() {
		return (checkIn==null)?"":checkIn;
	}
	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}
	/**
	 * Same null-to-empty rule as getCheckIn.
	 */
	public String getCheckOut() {
		return (checkOut==null)?"":checkOut;
	}
	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}
	public int getAuthentication() {
		return authentication;
	}
	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}
	public String getMapImage() {
		return mapImage;
	}
	public void setMapImage(String mapImage) {
		this.mapImage = mapImage;
	}
	public String getCbdName() {
		return cbdName;
	}
	public void setCbdName(String cbdName) {
		this.cbdName = cbdName;
	}
	public double getAvgScore() {
		return avgScore;
	}
	public void setAvgScore(double avgScore) {
		this.avgScore = avgScore;
	}
	public int getCommentRecords() {
		return commentRecords;
	}
	public void setCommentRecords(int commentRecords) {
		this.commentRecords = commentRecords;
	}
	public double getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public int getHallTag() {
		return hallTag;
	}

	public void setHallTag(int hallTag) {
		this.hallTag = hallTag;
	}

	public int getProTag() {
		return proTag;
	}

	public void setProTag(int proTag) {
		this.proTag = proTag;
	}

	public int getSourceFrom() {
		return sourceFrom;
	}

	public void setSourceFrom(int sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	/**
	 * Two halls are equal when, and only when, they are the same class and share hallId. All other
	 * fields, including names and prices, are ignored, so an edited copy still matches the
	 * original in sets and lists.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass rather than instanceof means a subclass instance never equals a plain
		// HallInfo, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) return false;

		HallInfo hallInfo = (HallInfo) o;

		if (hallId != hallInfo.hallId) return false;

		return true;
	}

	/**
	 * Returns hallId itself, which keeps the equals/hashCode contract because equal objects share
	 * that id; for example, two objects with hallId 42 both hash to 42 and fall into the same hash
	 * bucket.
	 */
	@Override
	public int hashCode() {
		return hallId;
	}

	/**
	 * Builds a fresh RFQ target for this hall. A random UUID string becomes its own id, the
	 * entity's id and type become the object it belongs to, the rfqType argument becomes the
	 * target type, and the hall's id and name fill the target fields. rfqEntity must be non-null,
	 * since its getters are called directly.
	 */
	public RfqTargetInfo conversion2TargetInfo(RfqEntity rfqEntity, int rfqType){
		RfqTargetInfo rfqTargetInfo = new RfqTargetInfo();
		// A new UUID is made on every call, so converting the same hall twice yields two targets
		// with different ids.
		rfqTargetInfo.setRfqTargetInfoId(UUID.randomUUID().toString());
		rfqTargetInfo.setRfqObjId(rfqEntity.getRfqId());
		// Object type comes from the entity, while the separate rfqType argument is stored as
		// targetType on the next line; nothing here requires the two to match.
		rfqTargetInfo.setRfqObjType(rfqEntity.getRfqType());
		rfqTargetInfo.setTargetType(rfqType);
		rfqTargetInfo.setTargetId(getHallId());
		rfqTargetInfo.setTargetName(getHallName());
		return rfqTargetInfo;
	}

}
