/*
 * Backend stand-in, supplier catalogues: venues (the hotels of data/hotels.json that have meeting
 * halls, with their meeting rooms in data/venues.json), restaurants (data/restaurants.json) and
 * DMCs with their cases (data/dmcs.json). The lists filter by city, chain and keyword and page by
 * ten; the detail endpoints return one. A venue's detail is the hotel detail of HotelApi with its
 * meeting rooms and guest rooms added.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatalogueApi {

    static final int PAGE_ROWS = 10;

    private final JsonArray hotels = Server.load("hotels.json", JsonArray.class);
    private final JsonArray venues = Server.load("venues.json", JsonArray.class);
    private final JsonArray restaurants = Server.load("restaurants.json", JsonArray.class);
    private final JsonArray dmcs = Server.load("dmcs.json", JsonArray.class);
    private final Server.Api hotelDetail;

    CatalogueApi(Server server) {
        hotelDetail = server.api("data/getHallDetail");
        server.register("data/queryHall", this::queryHall);
        server.register("data/getHallDetail", this::hallDetail);
        server.register("data/queryRestaurant", this::queryRestaurant);
        server.register("data/getRestaurantDetail", this::restaurantDetail);
        server.register("data/getDMCs", this::queryDmcs);
        server.register("data/getDMCDetail", this::dmcDetail);
    }

    // ---- helpers ----

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int integer(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** City ids from "cityIDS" (comma separated, each possibly "country_province_city"); empty means any city. */
    private static Set<Integer> cities(Server.Request request) throws Server.ApiException {
        Set<Integer> ids = new HashSet<>();
        String value = request.get("cityIDS");
        if (value == null || value.trim().isEmpty()) {
            return ids;
        }
        for (String full : value.split(",")) {
            String[] parts = full.trim().split("_");
            try {
                ids.add(Integer.parseInt(parts[parts.length - 1]));
            } catch (NumberFormatException e) {
                throw new Server.ApiException("城市有误");
            }
        }
        return ids;
    }

    private static boolean matches(JsonObject item, String keyword, String... names) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String name : names) {
            if (string(item, name).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String keyword(Server.Request request) {
        return request.get("keyword") == null ? "" : request.get("keyword").trim();
    }

    private static List<JsonObject> page(List<JsonObject> found, Server.Request request) {
        int page = Math.max(1, request.getInt("page", 1));
        return found.subList(Math.min(found.size(), (page - 1) * PAGE_ROWS), Math.min(found.size(), page * PAGE_ROWS));
    }

    private JsonObject venue(int hallId) {
        for (JsonElement e : venues) {
            if (integer(e.getAsJsonObject(), "hallId") == hallId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray items, String idName, int id, String missing) throws Server.ApiException {
        for (JsonElement e : items) {
            if (integer(e.getAsJsonObject(), idName) == id) {
                return Server.copy(e.getAsJsonObject());
            }
        }
        throw new Server.ApiException(missing);
    }

    // ---- venues ----

    private Object queryHall(Server.Request request) throws Server.ApiException {
        Set<Integer> cityIds = cities(request);
        String keyword = keyword(request);
        int chain = request.getInt("chainId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : hotels) {
            JsonObject hotel = e.getAsJsonObject();
            JsonObject venue = venue(integer(hotel, "hallId"));
            if (venue == null
                    || !cityIds.isEmpty() && !cityIds.contains(integer(hotel, "cityId"))
                    || chain != 0 && integer(hotel, "chainId") != chain
                    || !matches(hotel, keyword, "hallName", "addr")) {
                continue;
            }
            JsonObject info = Server.copy(hotel);
            info.remove("rooms");
            info.remove("facilities");
            info.remove("promotions");
            JsonArray images = info.remove("images").getAsJsonArray();
            info.addProperty("portalImg", images.size() > 0 ? string(images.get(0).getAsJsonObject(), "imgUrl") : "");
            for (String name : new String[]{"maxArea", "maxGalleryful", "meetingRoomSum", "priceRange"}) {
                info.add(name, venue.get(name));
            }
            found.add(info);
        }
        return page(found, request);
    }

    private Object hallDetail(Server.Request request) throws Server.ApiException {
        JsonObject detail = (JsonObject) Server.GSON.toJsonTree(hotelDetail.handle(request));
        JsonObject venue = venue(integer(detail, "hallId"));
        if (venue != null) {
            for (String name : new String[]{"maxArea", "maxGalleryful", "meetingRoomSum", "priceRange", "meetingRoomWithBLOBsList"}) {
                detail.add(name, venue.get(name));
            }
        } else {
            detail.add("meetingRoomWithBLOBsList", new JsonArray());
        }
        // guest rooms as the hotel's room types, with their number and price
        JsonArray guestRooms = new JsonArray();
        for (JsonElement e : find(hotels, "hallId", integer(detail, "hallId"), "会场不存在").getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject guestRoom = new JsonObject();
            for (String name : new String[]{"name", "num", "area", "hasBroadband"}) {
                guestRoom.add(name, room.get(name));
            }
            guestRooms.add(guestRoom);
        }
        detail.add("guestRoomList", guestRooms);
        return detail;
    }

    // ---- restaurants ----

    private Object queryRestaurant(Server.Request request) throws Server.ApiException {
        Set<Integer> cityIds = cities(request);
        String keyword = keyword(request);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : restaurants) {
            JsonObject restaurant = e.getAsJsonObject();
            if (!cityIds.isEmpty() && !cityIds.contains(integer(restaurant, "cityId"))
                    || !matches(restaurant, keyword, "restaurantName", "addr", "diningTypeName")) {
                continue;
            }
            JsonObject info = Server.copy(restaurant);
            info.remove("facilities");
            info.remove("sourceImgStorageList");
            info.remove("dishImgStorageList");
            found.add(info);
        }
        return page(found, request);
    }

    private Object restaurantDetail(Server.Request request) throws Server.ApiException {
        return find(restaurants, "restaurantId", request.getInt("restaurantId", -1), "餐厅不存在");
    }

    // ---- DMCs ----

    private Object queryDmcs(Server.Request request) throws Server.ApiException {
        String keyword = keyword(request);
        String city = request.get("cityName") == null ? "" : request.get("cityName").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : dmcs) {
            JsonObject dmc = e.getAsJsonObject();
            if (!matches(dmc, keyword, "dmcName", "serveCity") || !city.isEmpty() && !string(dmc, "serveCity").contains(city)) {
                continue;
            }
            JsonObject info = new JsonObject();
            for (String name : new String[]{"dmcId", "dmcName", "portalImg", "advImg", "inOutside", "starLever", "serveCity",
                    "authentication", "firmSizeName", "undertakingAbilityName"}) {
                info.add(name, dmc.get(name));
            }
            found.add(info);
        }
        return page(found, request);
    }

    private Object dmcDetail(Server.Request request) throws Server.ApiException {
        return find(dmcs, "dmcId", request.getInt("dmcId", -1), "DMC不存在");
    }
}
