/*
 * Backend stand-in, reference data: getNormalData answers the lists the app keeps in CacheHelper
 * (countries with their provinces and cities, districts, CBDs, airports, railway stations, hotel
 * chains, meeting-room layouts, facilities, consulates, staff service charges and the option
 * groups), built from the files under stubs/server/data/normal.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class NormalDataApi {

    private final JsonObject geo = Server.load("normal/geo.json", JsonObject.class);
    private final JsonArray airports = Server.load("normal/airports.json", JsonArray.class);
    private final JsonArray stations = Server.load("normal/stations.json", JsonArray.class);
    private final JsonObject catalogue = Server.load("normal/catalogue.json", JsonObject.class);
    private final JsonObject options = Server.load("normal/options.json", JsonObject.class);

    /** How many times the reference data was asked for (the app asks again only for a new version). */
    public volatile int requests;

    NormalDataApi(Server server) {
        server.register("getNormalData", this::normalData);
    }

    /** The city with this id, or null. */
    public JsonObject city(int cityId) {
        for (JsonElement element : geo.getAsJsonArray("cities")) {
            if (element.getAsJsonObject().get("cityId").getAsInt() == cityId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byId(String list, String idName, int id) {
        for (JsonElement element : geo.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(idName).getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject cityByCode(String cityCode) {
        for (JsonElement element : geo.getAsJsonArray("cities")) {
            if (element.getAsJsonObject().get("cityCode").getAsString().equals(cityCode)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private Object normalData(Server.Request request) throws Server.ApiException {
        if (request.getInt("userId", 0) <= 0) {
            throw new Server.ApiException("请先登录");
        }
        requests++;
        Map<String, Object> data = new LinkedHashMap<>();

        // cities carry their country; provinces hold their cities, countries their provinces
        JsonArray cities = new JsonArray();
        for (JsonElement element : geo.getAsJsonArray("cities")) {
            JsonObject city = Server.copy(element.getAsJsonObject());
            city.addProperty("countryId", byId("provinces", "provinceId", city.get("provinceId").getAsInt()).get("countryId").getAsInt());
            city.addProperty("serviceStatus", 1);
            cities.add(city);
        }
        JsonArray provinces = new JsonArray();
        for (JsonElement element : geo.getAsJsonArray("provinces")) {
            JsonObject province = Server.copy(element.getAsJsonObject());
            JsonArray cityList = new JsonArray();
            for (JsonElement city : cities) {
                if (city.getAsJsonObject().get("provinceId").equals(province.get("provinceId"))) {
                    cityList.add(city);
                }
            }
            province.add("cityList", cityList);
            provinces.add(province);
        }
        JsonArray countries = new JsonArray();
        for (JsonElement element : geo.getAsJsonArray("countries")) {
            JsonObject country = Server.copy(element.getAsJsonObject());
            JsonArray provinceList = new JsonArray();
            for (JsonElement province : provinces) {
                if (province.getAsJsonObject().get("countryId").equals(country.get("countryId"))) {
                    provinceList.add(province);
                }
            }
            country.add("provinceList", provinceList);
            countries.add(country);
        }

        // airports and stations take their city's names and country from the city list
        JsonArray airportList = new JsonArray();
        for (JsonElement element : airports) {
            JsonObject airport = Server.copy(element.getAsJsonObject());
            JsonObject city = cityByCode(airport.get("cityCode").getAsString());
            int countryId = byId("provinces", "provinceId", city.get("provinceId").getAsInt()).get("countryId").getAsInt();
            airport.addProperty("cityName", city.get("city").getAsString());
            airport.addProperty("cityNameEn", city.get("cityEn").getAsString());
            airport.addProperty("countryId", countryId);
            airport.addProperty("countryName", byId("countries", "countryId", countryId).get("countryName").getAsString());
            airportList.add(airport);
        }
        JsonArray stationList = new JsonArray();
        for (JsonElement element : stations) {
            JsonObject station = Server.copy(element.getAsJsonObject());
            JsonObject city = city(station.remove("cityId").getAsInt());
            if (city != null) {
                station.addProperty("cityName", city.get("city").getAsString());
                station.addProperty("cityNameEn", city.get("cityEn").getAsString());
            }
            station.addProperty("countryId", 1);
            station.addProperty("countryName", byId("countries", "countryId", 1).get("countryName").getAsString());
            station.addProperty("status", 1);
            stationList.add(station);
        }

        // each option group is numbered from 1 in file order; ids run on across the groups
        Map<String, JsonArray> optionMap = new LinkedHashMap<>();
        int optionId = 0;
        for (Map.Entry<String, JsonElement> group : options.entrySet()) {
            JsonArray list = new JsonArray();
            int value = 0;
            for (JsonElement text : group.getValue().getAsJsonArray()) {
                JsonObject option = new JsonObject();
                option.addProperty("optionId", ++optionId);
                option.addProperty("optionValue", ++value);
                option.addProperty("optionText", text.getAsString());
                list.add(option);
            }
            optionMap.put(group.getKey(), list);
        }

        data.put("countryList", countries);
        data.put("provinceList", provinces);
        data.put("cityList", cities);
        data.put("districtList", geo.get("districts"));
        data.put("centralBusinessList", geo.get("centralBusiness"));
        data.put("airportList", airportList);
        data.put("railwayStationList", stationList);
        data.put("chainList", catalogue.get("chains"));
        data.put("meetingRoomLayoutList", catalogue.get("meetingRoomLayouts"));
        data.put("facilityList", catalogue.get("facilities"));
        data.put("consulateList", catalogue.get("consulates"));
        data.put("serviceChargesList", catalogue.get("serviceCharges"));
        data.put("optionMap", optionMap);
        return data;
    }
}
