/*
 * Names Paper storage: TAG-prefixed constants name books, and the plain strings are keys inside
 * them. NormalData.NAME is the book CacheHelper reads and writes, and the other NormalData
 * constants are its keys. Changing a value after data is stored leaves the old entry unreachable
 * under the new name.
 */
package cn.elsavia.meetingplus.global;

/**
 * Paper的Key
 */
public interface ConsPaper {

    String TAG = "paper_";

    String USER_INFO = TAG + "user_info";
    /**
     * Ends in an underscore, so it forms a prefix rather than a full book name.
     */
    String USER_DATA_BOOK = TAG + "user_data_";

    interface City {
        /**
         * Domestic and international histories use separate keys, matching the split CacheHelper
         * makes on country id.
         */
        String HISTORY_CITY_DOMESTIC = "history_city_domestic";
        String HISTORY_CITY_INTERNATIONAL = "history_city_international";
    }

    interface NormalData {
        /**
         * Evaluates to "paper_normal_data".
         */
        String NAME = TAG + "normal_data";
        /**
         * Holds the int written by CacheHelper.logVersion.
         */
        String VERSION = "version";
        String COUNTRY = "country";
        String PROVINCE = "province";
        String CITY = "city";
        String DISTRICT = "district";
        String AIRPORT = "airport";
        String RAILWAY_STATION = "railway_station";
        String CENTRAL_BUSINESS = "centralBusiness";
        String CHAIN = "chain";
        String CONSULATE = "consulate";
        String MEETING_LAYOUT = "meeting_layout";
        String FACILITY = "facility";
        String OPTIONS = "option";
        String SERVICE_CHARGES="serviceCharges";
    }

    interface AirTicket {
        String HISTORY_AIR_PORT_DOMESTIC = "history_air_port_domestic";
        String HISTORY_AIR_PORT_INTERNATIONAL = "history_air_port_international";
        String AIRPORT_SEARCH_INFO = "airportSearchInfo";
        String AIRPORT_SEARCH_INFO_ROUND = "airportSearchInfoRound";
        String AIRPORT_SEARCH_INFO_MULTI = "airportSearchInfoMulti";
    }

    interface TrainTicket {

        String HISTORY_RAILWAY_STATION = "history_railway_station";
        /**
         * Its value is upper case, unlike the other keys; only the exact string matters to Paper.
         */
        String SEARCH_INFO = "TRAIN_SEARCH_INFO";

    }

    String MEETING_ORDER = "meeting_order";

    interface Hotel {
        String LAST_SELECT_CITY = "last_select_city";
    }

}
