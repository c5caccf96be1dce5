/*
 * Holds the server endpoint paths and builds full URLs from the current environment settings. Each
 * Action constant is a relative path that API(action) appends to the base returned by getAPI().
 * The base URL and prefixes are read from EnvironmentConfigUtil on every call, so switching
 * environments changes all later URLs without rebuilding any constant. API_RESULT_OK is the result
 * code JsonBeanCallBack treats as success, and ApiTimeOutConfig groups the connect, read and write
 * timeout values.
 */
package cn.elsavia.meetingplus.net;

import lib.utils.environment.EnvironmentConfigUtil;

public class ConsNet {

    /**
     * Compared with ResultEntity.getResultCode() in JsonBeanCallBack.parseNetworkResponse; any
     * other code raises NotExceptResultException.
     */
    public static int API_RESULT_OK = 100;

    /**
     * Nested interface constants are implicitly public static final; the group names only organise
     * them and add nothing to the path.
     */
    public interface Action {
        String VERSION = "checkVersion";

        String NORMAL_DATA = "getNormalData";

        String HOME_PAGE = "getHomePage";

        String PUSH_BIND = "bundOrNot";

        String IM_CONTACTS = "im/getContact";

        interface Auth {
            String LOGIN = "login";

            String CHANGE_PWD = "changePassword";

            String SECURITY_CODE = "settled/getSecurityCode";

            String REGISTER = "settled/applyAccount";

        }

        interface Web {
            String INDEX = "/data/webIndex";
        }

        interface Flight {
            String FLIGHT_QUERY = "audit/v1_getMeetingList";

            String FLIGHT_PARAMETERS = "audit/getParameters";

            String FLIGHT_COMMIT = "audit/commitAuditData";

            String FLIGHT_GET_AUDITDATA = "audit/getAuditData";
        }

        interface Order {
            String MY_ORDER_LIST = "order/getOrderList";
        }

        interface Message {
            String LIST = "message/getMessage";
        }

        interface Passenger {
            String GET_PASSENGER_LIST = "passenger/list";

            String ADD_PASSENGER = "passenger/add";

            String DELETE = "passenger/delete";
        }

        /**
         * Some ticket actions sit under airTicket/V2/ while others use airTicket/ directly, so the
         * version segment belongs to each constant and is not added by API().
         */
        interface AirTicket {
            String GET_AIR_TICKET_LIST = "airTicket/queryAirTicket";

            String GET_AIR_TICKET_LIST_V2 = "airTicket/V2/queryAirTicket";

            String AIR_TICKET_PRICING = "airTicket/ticketPricing";

            String ADD_TICKET_ORDER = "airTicket/V2/addTicketOrder";

            String PAY_TICKET_ORDER = "airTicket/V2/ticketOrderPay";

            String TICKET_ORDER_LIST = "airTicket/V2/ticketOrderList";

            String TICKET_ORDER_DETAIL = "airTicket/V2/ticketOrder";

            String CHANGE_TICKET_ORDER = "airTicket/ticketChange";

            String CANCEL_TICKET_ORDER = "airTicket/ticketCancel";

            String REFUNDL_TICKET_ORDER = "airTicket/ticketRefund";

            String QUERY_CHANGE_TICKET = "airTicket/queryChangeAirTicket";

            String QUERY_STOPOVER = "airTicket/getStopover";
        }

        interface TrainTicket {

            String GET_TICKET_LIST = "train/queryTrainTickets";

            String ADD_ORDER_TICKET = "train/addTrainOrder";

            String TICKET_ORDER_LIST = "train/trainOrderList";

            String TICKET_ORDER_CHANGE = "train/trainChange";

            String TICKET_ORDER_REFUND = "train/trainRefund";

            String TICKET_ORDER_LIST_DETAIL = "train/trainOrderListDetail";
        }

        interface Car {
            String LIST = "orderCar/orderCarList";
        }

        /**
         * Basic-data lookups and RFQ submission; these paths share the data/ prefix, which also
         * appears in Hotel.ROOM_TYPE_AND_RATE_PLAN and in Dmc.
         */
        interface Data {
            String BASIC_DATA = "data/getBasicData";

            String UPDATE_BASIC_DATA = "data/updateBasicData";

            String GET_RFQ_DETAIL2 = "data/getRfqAndDetail";

            String COMMIT_RFQ2 = "data/submitRfq";

            String COMMIT_RFQ_4_TMC = "data/submitRfq4TMC";

            String GET_RFQ_LIST = "data/getRFQList";

            String QUERY_HALL = "data/queryHall";

            String GET_CAR_LIST = "data/getMotorcadeList";

            String GET_CAR_DETAIL = "data/getMotorcadeDetail";

            String GET_RESTAURANT_DETAIL = "data/getRestaurantDetail";

            String QUERY_HOTEL = "data/queryHotel";

            String QUERY_RESTAURANT = "data/queryRestaurant";

            String GET_HALL_DETAIL = "data/getHallDetail";

            // 人力资源/劳务公司
            String MANPOWER_LIST = "data/getManpowerList";

            String MANPOWER_DETAIL = "data/getManpowerDetail";

            String SUBMIT_MANPOWER = "data/submitManpower";

            // 注册员工/车辆服务于当前企业
            String GET_STAFF_LIST = "data/getStaffList";

            String GET_STAFF_DETAIL = "data/getStaffDetail";

        }

        interface Hotel {
            String ADD_ORDER = "booking/addHotelOrder";

            String ORDER_DETAIL = "booking/hotelOrderDetail";

            String ORDER_LIST = "booking/hotelOrderList";

            String ORDER_GUARANTEE = "booking/guaranteeRule";

            String CHECK_PRICE = "booking/checkHallRoomWithPrice";

            String ROOM_TYPE_AND_RATE_PLAN = "data/getAllRoomTypeByHallId";
        }

        interface Dmc {
            String DMC_QUERY = "data/getDMCs";

            String DMC_DETAIL = "data/getDMCDetail";
        }

    }

    public static String getAPI() {
        // Example: a base URL of B and a web API prefix of P give B/P/api/, so API("login")
        // returns B/P/api/login. It is rebuilt on each call, so it follows the currently selected
        // environment.
        return EnvironmentConfigUtil.getBaseUrl() + "/" + EnvironmentConfigUtil.getWebApiPrefix() + "/api/";
    }

    public static String API(String action) {
        return getAPI() + action;
    }

    public static String getBaseUrl() {
        // The base URL alone, without the API prefix, for callers that build other paths.
        return EnvironmentConfigUtil.getBaseUrl();
    }

    public static String getWeexUrl() {
        // The same base URL with a fixed weex/ segment, e.g. B/weex/.
        return EnvironmentConfigUtil.getBaseUrl() + "/weex/";
    }

    public static String webRes() {
        // Uses the separate web resource prefix, e.g. B/R/ for prefix R, rather than the API
        // prefix.
        return EnvironmentConfigUtil.getBaseUrl() + "/" + EnvironmentConfigUtil.getWebResPrefix() + "/";
    }

    /**
     * Connecting gets half the time allowed for reads and writes; the values are plain ints with
     * no unit attached here.
     */
    public interface ApiTimeOutConfig {
        int CONNECT_TIMEOUT = 30;
        int READ_TIMEOUT = 60;
        int WRITE_TIMEOUT = 60;
    }
}
