/*
 * Holds one request-for-quotation record as a serializable bean, with JSON mapped through Gson;
 * two fields have renamed keys set by @SerializedName. Static helpers build a new record and make
 * sure the section containers it needs are non-null. generateRfqEntity fills the id, owner and a
 * time-based number from DigestUtil, UserHelper and DateUtil, then calls
 * handleMeetingAndTargetInfo. That method picks section initializers by rfqType. Each initializer
 * creates only objects and lists that are still null, so running it again, or on a record read
 * from JSON, keeps the data already there.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder4RFQ;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrder4RFQ;
import cn.elsavia.meetingplus.vo.ticket.TrainTicketOrder4RFQ;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.utils.lang.DigestUtil;

/**
 * Implements Serializable, so Java serialization of a record also needs every non-transient nested
 * section and list element to be serializable, or it throws NotSerializableException at runtime.
 */
public class RfqEntity implements Serializable {
	public boolean isNeedLoadDetail;

	/**
	 * Defaults to 1 whenever a constructor runs; a status value present in JSON replaces it.
	 */
	private int status = 1;

	private RfqHallAndTargetInfos rfqHallAndTargetInfos;
	private AccommodationAndTargetInfos accommodationAndTargetInfos;
	private MealAndTargetInfos mealAndTargetInfos;
	/**
	 * Gson reads and writes this field under the key cityCarInfos, not its Java name, so the
	 * annotation must match the payload while the field itself can be renamed freely.
	 */
	@SerializedName("cityCarInfos")
	private InCityAndTargetInfos inCityAndTargetInfos;
	private DmcAndTargetInfos dmcAndTargetInfos;
	private String rfqId;
	private int rfqType;
	private String rfqName;
	private String rfqNo;
	private String poaNum;
	private int eventCity;
	private String eventCityName;
	private String contactName;
	private String contactNo;
	private String contactEmail;
	private String startTime;
	private String endTime;
	private int dateFlexible;
	private int clientId;
	private int createBy;
	private int lastUpdateBy;
	/**
	 * Exposed through getOrderFlights/setOrderFlights, but Gson maps the field name, so the JSON
	 * key stays rfqOrderFlights.
	 */
	private List<AirTicketOrder4RFQ> rfqOrderFlights;
	private List<TrainTicketOrder4RFQ> rfqOrderTrains;
	private List<HotelOrder4RFQ> rfqOrderHotels;

	private String customerName;
	private String customerContact;
	private String customerContactMobile;
	/**
	 * Mapped to the plural key intercityCarInfos, although the field and its type have singular
	 * names.
	 */
	@SerializedName("intercityCarInfos")
	private IntercityCarInfo intercityCarInfo;
	
	/**
	 * Text status kept apart from the int status above; nothing in this class keeps the two in
	 * step.
	 */
	private String rfqStatus;
	private int rfqClass;
	
	private String privateStartTime;
	private String privateEndTime;
	//rfq col1
	private String col1;
	//rfq col2
	private String col2;
	
	//tips remark
	private String remark;
	private String expireTime;
	private int emergencyDegree;
	
	public RfqHallAndTargetInfos getRfqHallAndTargetInfos() {
		return rfqHallAndTargetInfos;
	}

	public void setRfqHallAndTargetInfos(RfqHallAndTargetInfos rfqHallAndTargetInfos) {
		this.rfqHallAndTargetInfos = rfqHallAndTargetInfos;
	}

	public AccommodationAndTargetInfos getAccommodationAndTargetInfos() {
		return accommodationAndTargetInfos;
	}

	public void setAccommodationAndTargetInfos(AccommodationAndTargetInfos accommodationAndTargetInfos) {
		this.accommodationAndTargetInfos = accommodationAndTargetInfos;
	}

	public MealAndTargetInfos getMealAndTargetInfos() {
		return mealAndTargetInfos;
	}

	public void setMealAndTargetInfos(MealAndTargetInfos mealAndTargetInfos) {
		this.mealAndTargetInfos = mealAndTargetInfos;
	}

	public DmcAndTargetInfos getDmcAndTargetInfos() {
		return dmcAndTargetInfos;
	}

	public void setDmcAndTargetInfos(DmcAndTargetInfos dmcAndTargetInfos) {
		this.dmcAndTargetInfos = dmcAndTargetInfos;
	}

	public InCityAndTargetInfos getInCityAndTargetInfos() {
		return inCityAndTargetInfos;
	}

	public void setInCityAndTargetInfos(InCityAndTargetInfos inCityAndTargetInfos) {
		this.inCityAndTargetInfos = inCityAndTargetInfos;
	}

	public List<AirTicketOrder4RFQ> getOrderFlights() {
		return rfqOrderFlights;
	}

	public void setOrderFlights(List<AirTicketOrder4RFQ> orderFlights) {
		this.rfqOrderFlights = orderFlights;
	}

	public List<TrainTicketOrder4RFQ> getRfqOrderTrains() {
		return rfqOrderTrains;
	}

	public void setRfqOrderTrains(List<TrainTicketOrder4RFQ> rfqOrderTrains) {
		this.rfqOrderTrains = rfqOrderTrains;
	}

	public List<HotelOrder4RFQ> getRfqOrderHotels() {
		return rfqOrderHotels;
	}

	public void setRfqOrderHotels(List<HotelOrder4RFQ> rfqOrderHotels) {
		this.rfqOrderHotels = rfqOrderHotels;
	}

	public IntercityCarInfo getIntercityCarInfo() {
		return intercityCarInfo;
	}

	public void setIntercityCarInfo(IntercityCarInfo intercityCarInfo) {
		this.intercityCarInfo = intercityCarInfo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerContact() {
		return customerContact;
	}

	public void setCustomerContact(String customerContact) {
		this.customerContact = customerContact;
	}

	public String getCustomerContactMobile() {
		return customerContactMobile;
	}

	public void setCustomerContactMobile(String customerContactMobile) {
		this.customerContactMobile = customerContactMobile;
	}

	public String getRfqId() {
		return rfqId;
	}

	public void setRfqId(String rfqId) {
		this.rfqId = rfqId;
	}

	public int getRfqType() {
		return rfqType;
	}

	public void setRfqType(int rfqType) {
		this.rfqType = rfqType;
	}

	public String getRfqNo() {
		return rfqNo;
	}

	public void setRfqNo(String rfqNo) {
		this.rfqNo = rfqNo;
	}

	public String getRfqName() {
		return rfqName;
	}

	public void setRfqName(String rfqName) {
		this.rfqName = rfqName;
	}

	public String getPoaNum() {
		return poaNum;
	}

	public void setPoaNum(String poaNum) {
		this.poaNum = poaNum;
	}

	public int getEventCity() {
		return eventCity;
	}

	public void setEventCity(int eventCity) {
		this.eventCity = eventCity;
	}

	public String getEventCityName() {
		return eventCityName;
	}

	public void setEventCityName(String eventCityName) {
		this.eventCityName = eventCityName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getDateFlexible() {
		return dateFlexible;
	}

	public void setDateFlexible(int dateFlexible) {
		this.dateFlexible = dateFlexible;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public int getCreateBy() {
		return createBy;
	}

	public void setCreateBy(int createBy) {
		this.createBy = createBy;
	}

	public int getLastUpdateBy() {
		return lastUpdateBy;
	}

	public void setLastUpdateBy(int lastUpdateBy) {
		this.lastUpdateBy = lastUpdateBy;
	}

	public String getRfqStatus() {
		return rfqStatus;
	}

	public void setRfqStatus(String rfqStatus) {
		this.rfqStatus = rfqStatus;
	}

	public String getPrivateStartTime() {
		return privateStartTime;
	}

	public void setPrivateStartTime(String privateStartTime) {
		this.privateStartTime = privateStartTime;
	}

	public String getPrivateEndTime() {
		return privateEndTime;
	}

	public void setPrivateEndTime(String privateEndTime) {
		this.privateEndTime = privateEndTime;
	}


	public String getCol1() {
		return col1;
	}

	public void setCol1(String col1) {
		this.col1 = col1;
	}

	public String getCol2() {
		return col2;
	}

	public void setCol2(String col2) {
		this.col2 = col2;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getRfqClass() {
		return rfqClass;
	}

	public void setRfqClass(int rfqClass) {
		this.rfqClass = rfqClass;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public int getEmergencyDegree() {
		return emergencyDegree;
	}

	public void setEmergencyDegree(int emergencyDegree) {
		this.emergencyDegree = emergencyDegree;
	}

	/**
	 * Returns a new record for the signed-in user with only the containers for rfqType prepared.
	 * Example: generateRfqEntity(3, c) gives an accommodation section holding an empty target
	 * list, while the hall, meal, DMC, in-city and intercity sections stay null.
	 */
	public static RfqEntity generateRfqEntity(int rfqType, int rfqClass) {
		RfqEntity rfqEntity = new RfqEntity();

		// The id comes from DigestUtil.UUID and does not depend on rfqNo.
		rfqEntity.setRfqId(DigestUtil.UUID());
		rfqEntity.setClientId(UserHelper.getClientId());
		rfqEntity.setCreateBy(UserHelper.getUserId());
		// The creator is also recorded as last updater, because the record has not been edited
		// yet.
		rfqEntity.setLastUpdateBy(UserHelper.getUserId());
		rfqEntity.setRfqType(rfqType);
		rfqEntity.setRfqClass(rfqClass);
		rfqEntity.setStatus(1);
		// rfqNo is the current time formatted with the DateUtil pattern named down to
		// milliseconds, so it depends only on when the call runs.
		rfqEntity.setRfqNo(DateUtil.getCurrentDateTimeInString(DateUtil.DF_YYYY_MM_DD_HH_MM_SS_SSS));

		// Must run after setRfqType, because the switch reads the type to choose sections.
		handleMeetingAndTargetInfo(rfqEntity);

		return rfqEntity;
	}

	/**
	 * Returns the same instance it was given, so calls can be chained. Existing sections and lists
	 * are left as they are.
	 */
	public static RfqEntity handleMeetingAndTargetInfo(RfqEntity rfqEntity) {
		// Types 2 to 7 each prepare exactly one section.
		switch (rfqEntity.getRfqType()) {
			case 2:
				handleHallInfo(rfqEntity);
				break;

			case 3:
				handleAccommodationInfo(rfqEntity);
				break;

			case 4:
				handleDmcInfo(rfqEntity);
				break;

			case 5:
				handleMealInfo(rfqEntity);
				break;

			case 6:
				handleCarRentalInfo(rfqEntity);
				break;

			// Type 7 prepares the intercity car section through handleGroupAirTicketInfo.
			case 7:
				handleGroupAirTicketInfo(rfqEntity);
				break;

			// For example, a record whose rfqType was never set has 0 and lands here, as do 1 and
			// any value above 7.
			default:
				// any other type prepares every section
				handleDmcInfo(rfqEntity);
				handleHallInfo(rfqEntity);
				handleAccommodationInfo(rfqEntity);
				handleMealInfo(rfqEntity);
				handleCarRentalInfo(rfqEntity);
				handleGroupAirTicketInfo(rfqEntity);
				break;
		}

		return rfqEntity;
	}

	/**
	 * Creates the container before checking its list; the reverse order would call
	 * getRfqTargetInfos on null and throw. The list check also covers a container that arrived
	 * from JSON without its list.
	 */
	public static void handleDmcInfo(RfqEntity rfqEntity) {
		if (rfqEntity.getDmcAndTargetInfos() == null) {
			rfqEntity.setDmcAndTargetInfos(new DmcAndTargetInfos());
		}
		if (rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos() == null) {
			rfqEntity.getDmcAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
		}
	}

	/**
	 * Same two-step null fill as handleDmcInfo, for the hall section used by type 2.
	 */
	public static void handleHallInfo(RfqEntity rfqEntity) {
		if (rfqEntity.getRfqHallAndTargetInfos() == null) {
			rfqEntity.setRfqHallAndTargetInfos(new RfqHallAndTargetInfos());
		}

		if (rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos() == null) {
			rfqEntity.getRfqHallAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
		}
	}

	/**
	 * Same pattern, for the accommodation section used by type 3.
	 */
	public static void handleAccommodationInfo(RfqEntity rfqEntity) {
		if (rfqEntity.getAccommodationAndTargetInfos() == null) {
			rfqEntity.setAccommodationAndTargetInfos(new AccommodationAndTargetInfos());
		}

		if (rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos() == null) {
			rfqEntity.getAccommodationAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
		}
	}

	/**
	 * Same pattern, for the meal section used by type 5.
	 */
	public static void handleMealInfo(RfqEntity rfqEntity) {
		if (rfqEntity.getMealAndTargetInfos() == null) {
			rfqEntity.setMealAndTargetInfos(new MealAndTargetInfos());
		}

		if (rfqEntity.getMealAndTargetInfos().getRfqTargetInfos() == null) {
			rfqEntity.getMealAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
		}
	}

	/**
	 * Fills three levels in order: the in-city container, then its RfqInCity list, then its target
	 * list. Both lists hang off the container, so it must exist first.
	 */
	public static void handleCarRentalInfo(RfqEntity rfqEntity) {
		if (rfqEntity.getInCityAndTargetInfos() == null) {
			rfqEntity.setInCityAndTargetInfos(new InCityAndTargetInfos());
		}

		if (rfqEntity.getInCityAndTargetInfos().getRfqInCityList() == null) {
			rfqEntity.getInCityAndTargetInfos().setRfqInCityList(new ArrayList<RfqInCity>());
		}

		if (rfqEntity.getInCityAndTargetInfos().getRfqTargetInfos() == null) {
			rfqEntity.getInCityAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
		}
	}

	/**
	 * Fills only the intercity car container and its RfqIntercity list. Unlike the other helpers,
	 * it creates no RfqTargetInfo list.
	 */
	public static void handleGroupAirTicketInfo(RfqEntity rfqEntity) {
		if (rfqEntity.getIntercityCarInfo() == null) {
			rfqEntity.setIntercityCarInfo(new IntercityCarInfo());
		}

		if (rfqEntity.getIntercityCarInfo().getRfqIntercityList() == null) {
			rfqEntity.getIntercityCarInfo().setRfqIntercityList(new ArrayList<RfqIntercity>());
		}
	}
}
