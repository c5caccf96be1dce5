/*
 * Backend stand-in, air tickets: the flights timetable (data/flights.json) answers the flight search
 * for the asked route, date, journey type and cabin class (domestic: one segment per leg with every
 * flight and its cabins; international and multi-city: priced itineraries with up to one transfer),
 * the stop-overs of a flight and the re-pricing of chosen cabins from the fares it holds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AirTicketApi {

    /** Airport fee and fuel tax of a domestic adult ticket; tax of an international segment. */
    static final int AIRPORT_FEE = 50;
    static final int FUEL_TAX = 30;
    static final int INT_TAX = 320;
    /** Transfers need at least this many minutes between arrival and the next departure. */
    static final int MIN_TRANSFER = 60;
    static final int MAX_ITINERARIES = 60;

    final JsonObject timetable = Server.load("flights.json", JsonObject.class);
    final JsonObject airports = timetable.getAsJsonObject("airports");

    AirTicketApi(Server server) {
        server.register("airTicket/V2/queryAirTicket", this::query);
        server.register("airTicket/queryAirTicket", this::queryV1);
        server.register("airTicket/getStopover", this::stopover);
        server.register("airTicket/ticketPricing", this::pricing);
    }

    // ---------------------------------------------------------------- search

    private Object query(Server.Request request) throws Server.ApiException {
        int journeyType = request.getInt("journeyType", 1);
        int cabinType = request.getInt("cabinType", -1);
        boolean international = "1".equals(request.get("isInternational"));
        boolean share = "true".equals(request.get("isShare"));
        List<String[]> legs = new ArrayList<>();
        for (String leg : request.require("flightList").split(",")) {
            String[] parts = leg.split("#");
            if (parts.length != 3) {
                throw new Server.ApiException("航程格式错误");
            }
            parsedDate(parts[0]);
            if (parts[0].compareTo(today()) < 0) {
                throw new Server.ApiException("出发日期不能早于今天");
            }
            legs.add(parts);
        }
        if ((journeyType == 1 && legs.size() != 1) || (journeyType == 2 && legs.size() != 2) || (journeyType == 3 && legs.size() < 2)) {
            throw new Server.ApiException("航程数与行程类型不符");
        }
        return international ? queryInternational(legs, cabinType) : queryDomestic(legs, journeyType, cabinType, share);
    }

    /** Domestic: the first leg's flights, and on a round trip the return leg's. */
    private JsonObject queryDomestic(List<String[]> legs, int journeyType, int cabinType, boolean share) {
        JsonObject result = new JsonObject();
        result.add("fromFlightSegment", segment(legs.get(0), cabinType));
        if (journeyType == 2) {
            result.add("toFlightSegment", segment(legs.get(1), cabinType));
        }
        return result;
    }

    private JsonObject segment(String[] leg, int cabinType) {
        JsonObject segment = new JsonObject();
        segment.addProperty("fromCity", leg[1]);
        segment.addProperty("fromCityName", cityName(leg[1]));
        segment.addProperty("toCity", leg[2]);
        segment.addProperty("toCityName", cityName(leg[2]));
        segment.addProperty("fromDate", leg[0]);
        JsonArray flightObjects = new JsonArray();
        Map<Integer, Integer> sourceMin = new LinkedHashMap<>();
        for (JsonObject flight : flights(leg[0], leg[1], leg[2])) {
            if (!isDomestic(flight)) {
                continue;
            }
            JsonObject flightObject = flightObject(flight, leg[0], cabinType);
            if (flightObject == null) {
                continue;
            }
            for (JsonElement cabin : flightObject.getAsJsonArray("minSourceFromCabinInfo")) {
                int source = cabin.getAsJsonObject().get("sourceFrom").getAsInt();
                int price = cabin.getAsJsonObject().get("facePrice").getAsInt();
                Integer min = sourceMin.get(source);
                if (min == null || price < min) {
                    sourceMin.put(source, price);
                }
            }
            flightObjects.add(flightObject);
        }
        JsonArray sourceFromMinPrice = new JsonArray();
        int minPrice = 0;
        for (Map.Entry<Integer, Integer> entry : sourceMin.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("sourceFrom", entry.getKey());
            item.addProperty("facePrice", entry.getValue());
            sourceFromMinPrice.add(item);
            minPrice = minPrice == 0 ? entry.getValue() : Math.min(minPrice, entry.getValue());
        }
        segment.addProperty("minPrice", minPrice);
        segment.add("flightObject", flightObjects);
        segment.add("sourceFromMinPrice", sourceFromMinPrice);
        return segment;
    }

    /** A flight of the asked date with its cabins of the asked class, or null when none is left. */
    private JsonObject flightObject(JsonObject flight, String date, int cabinType) {
        String flightNo = flight.get("flightNo").getAsString();
        JsonArray cabins = new JsonArray();
        Map<Integer, JsonObject> minBySource = new LinkedHashMap<>();
        int fullPrice = fullEconomyPrice(flight);
        for (JsonElement element : flight.getAsJsonArray("cabins")) {
            JsonObject cabin = element.getAsJsonObject();
            int clazz = cabin.get("class").getAsInt();
            if (cabinType > 0 && clazz != cabinType) {
                continue;
            }
            for (Map.Entry<String, JsonElement> fare : cabin.getAsJsonObject("fares").entrySet()) {
                int source = Integer.parseInt(fare.getKey());
                int price = fare.getValue().getAsInt();
                JsonObject info = new JsonObject();
                info.addProperty("cabinCode", cabin.get("code").getAsString());
                info.addProperty("cabinRank", cabin.get("code").getAsString());
                info.addProperty("clazzName", className(clazz));
                double discount = clazz == 1 ? Math.round(price * 100.0 / fullPrice) / 10.0 : 10;
                info.addProperty("discount", discount);
                info.addProperty("discountName", discount >= 10 ? "全价" : discount + "折");
                info.addProperty("facePrice", price);
                info.addProperty("restSeatNumber", 9);
                info.addProperty("sourceFrom", source);
                info.addProperty("endorsement", clazz == 1 && discount < 10 ? "不得签转，起飞前2小时外退票收取票面价20%的退票费" : "可免费签转，起飞前2小时外退票收取票面价5%的退票费");
                info.addProperty("col2", cacheId(flightNo, date, cabin.get("code").getAsString(), source));
                cabins.add(info);
                JsonObject min = minBySource.get(source);
                if (min == null || price < min.get("facePrice").getAsInt()) {
                    minBySource.put(source, info);
                }
            }
        }
        if (cabins.size() == 0) {
            return null;
        }
        JsonObject so = new JsonObject();
        so.addProperty("airlineCode", flight.get("airline").getAsString());
        so.addProperty("airlineName", airlineName(flight));
        so.addProperty("flightNo", flightNo);
        so.addProperty("fromAirport", flight.get("from").getAsString());
        so.addProperty("fromAirportName", airport(flight.get("from").getAsString()).get("name").getAsString());
        so.addProperty("fromTower", text(flight, "fromTower"));
        so.addProperty("toAirport", flight.get("to").getAsString());
        so.addProperty("toAirportName", airport(flight.get("to").getAsString()).get("name").getAsString());
        so.addProperty("toTower", text(flight, "toTower"));
        so.addProperty("fromDate", date + " " + flight.get("depart").getAsString());
        so.addProperty("toDate", arriveDate(flight, date) + " " + flight.get("arrive").getAsString());
        so.addProperty("crossDay", !arriveDate(flight, date).equals(date));
        so.addProperty("flightDuration", String.valueOf(duration(flight)));
        so.addProperty("planeModel", text(flight, "plane"));
        so.addProperty("planeModelName", text(flight, "plane"));
        so.addProperty("meal", text(flight, "meal"));
        so.addProperty("referPunctualityRate", flight.has("punctuality") ? flight.get("punctuality").getAsInt() : 0);
        so.addProperty("remainSeatCount", 9);
        JsonArray stops = flight.has("stops") ? flight.getAsJsonArray("stops") : new JsonArray();
        so.addProperty("stopCount", stops.size());
        JsonArray stopCities = new JsonArray();
        for (JsonElement stop : stops) {
            stopCities.add(airport(stop.getAsJsonObject().get("airport").getAsString()).get("cityName").getAsString());
        }
        so.add("stop", stopCities);
        int min = Integer.MAX_VALUE;
        for (JsonObject cabin : minBySource.values()) {
            min = Math.min(min, cabin.get("facePrice").getAsInt());
        }
        so.add("minPrice", fee(min, Math.round(fullPrice * 0.5f), Math.round(fullPrice * 0.1f)));
        so.add("airportFee", fee(AIRPORT_FEE, 0, 0));
        so.add("fuelTax", fee(FUEL_TAX, 0, 0));
        so.add("cabinInfo", cabins);
        JsonArray minCabins = new JsonArray();
        for (JsonObject cabin : minBySource.values()) {
            minCabins.add(cabin);
        }
        so.add("minSourceFromCabinInfo", minCabins);
        return so;
    }

    /** International and multi-city: every itinerary of the legs, one per cabin class. */
    private JsonArray queryInternational(List<String[]> legs, int cabinType) {
        JsonArray result = new JsonArray();
        for (int clazz = 1; clazz <= 3; clazz++) {
            if (cabinType > 0 && clazz != cabinType) {
                continue;
            }
            List<List<List<JsonObject>>> legRoutes = new ArrayList<>();
            for (String[] leg : legs) {
                legRoutes.add(routes(leg, clazz));
            }
            List<List<List<JsonObject>>> itineraries = new ArrayList<>();
            combine(legRoutes, 0, new ArrayList<List<JsonObject>>(), legs, itineraries);
            for (List<List<JsonObject>> itinerary : itineraries) {
                if (result.size() >= MAX_ITINERARIES) {
                    return result;
                }
                result.add(itinerary(itinerary, legs, clazz));
            }
        }
        return result;
    }

    /** Each leg: direct flights and one-transfer connections that carry the class. */
    private List<List<JsonObject>> routes(String[] leg, int clazz) {
        List<List<JsonObject>> routes = new ArrayList<>();
        for (JsonObject flight : flights(leg[0], leg[1], leg[2])) {
            if (fare(flight, clazz) != null) {
                List<JsonObject> route = new ArrayList<>();
                route.add(flight);
                routes.add(route);
            }
        }
        for (JsonElement element : timetable.getAsJsonArray("flights")) {
            JsonObject first = element.getAsJsonObject();
            if (!cityOf(first.get("from").getAsString()).equals(leg[1]) || cityOf(first.get("to").getAsString()).equals(leg[2])
                    || !operates(first, leg[0]) || fare(first, clazz) == null) {
                continue;
            }
            String transferDate = arriveDate(first, leg[0]);
            for (JsonObject second : flights(transferDate, cityOf(first.get("to").getAsString()), leg[2])) {
                if (!second.get("from").getAsString().equals(first.get("to").getAsString()) || fare(second, clazz) == null) {
                    continue;
                }
                if (minutes(second.get("depart").getAsString()) - minutes(first.get("arrive").getAsString()) >= MIN_TRANSFER) {
                    List<JsonObject> route = new ArrayList<>();
                    route.add(first);
                    route.add(second);
                    routes.add(route);
                }
            }
        }
        return routes;
    }

    /** Every choice of one route per leg, each leg starting after the previous one has landed. */
    private void combine(List<List<List<JsonObject>>> legRoutes, int index, List<List<JsonObject>> chosen, List<String[]> legs, List<List<List<JsonObject>>> out) {
        if (index == legRoutes.size()) {
            out.add(new ArrayList<>(chosen));
            return;
        }
        for (List<JsonObject> route : legRoutes.get(index)) {
            if (index > 0) {
                List<JsonObject> previous = chosen.get(index - 1);
                JsonObject landed = previous.get(previous.size() - 1);
                String landedAt = arriveDate(landed, legs.get(index - 1)[0]) + " " + landed.get("arrive").getAsString();
                if (landedAt.compareTo(legs.get(index)[0] + " " + route.get(0).get("depart").getAsString()) >= 0) {
                    continue;
                }
            }
            chosen.add(route);
            combine(legRoutes, index + 1, chosen, legs, out);
            chosen.remove(chosen.size() - 1);
            if (out.size() >= MAX_ITINERARIES) {
                return;
            }
        }
    }

    private JsonObject itinerary(List<List<JsonObject>> itinerary, List<String[]> legs, int clazz) {
        JsonObject vo = new JsonObject();
        JsonArray segmentList = new JsonArray();
        JsonArray stopList = new JsonArray();
        StringBuilder rangeSegmentCount = new StringBuilder();
        int facePrice = 0;
        int tax = 0;
        int totalMinutes = 0;
        boolean direct = true;
        for (int range = 0; range < itinerary.size(); range++) {
            List<JsonObject> route = itinerary.get(range);
            String date = legs.get(range)[0];
            rangeSegmentCount.append(range == 0 ? "" : ",").append(range + 1).append("-").append(route.size());
            direct &= route.size() == 1;
            for (int i = 0; i < route.size(); i++) {
                JsonObject flight = route.get(i);
                JsonObject cabin = fare(flight, clazz);
                int price = lowest(cabin);
                facePrice += price;
                tax += INT_TAX;
                totalMinutes += duration(flight);
                if (i > 0) {
                    stopList.add(cityName(cityOf(flight.get("from").getAsString())));
                    date = arriveDate(route.get(i - 1), date);
                }
                JsonObject segment = new JsonObject();
                segment.addProperty("cabinCode", cabin.get("code").getAsString());
                segment.addProperty("cabinRank", cabin.get("code").getAsString());
                segment.addProperty("cabinRankText", className(clazz));
                segment.addProperty("correspondRange", range + 1);
                segment.addProperty("correspondSegment", i + 1);
                segment.addProperty("fromCity", cityOf(flight.get("from").getAsString()));
                segment.addProperty("fromCityName", cityName(cityOf(flight.get("from").getAsString())));
                segment.addProperty("toCity", cityOf(flight.get("to").getAsString()));
                segment.addProperty("toCityName", cityName(cityOf(flight.get("to").getAsString())));
                JsonArray scheduled = new JsonArray();
                scheduled.add(scheduled(flight, date));
                segment.add("flightScheduled", scheduled);
                segmentList.add(segment);
            }
        }
        JsonObject first = itinerary.get(0).get(0);
        vo.addProperty("airlineCompany", first.get("airline").getAsString());
        vo.addProperty("airlineCompanyName", airlineName(first));
        vo.addProperty("adultFacePrice", facePrice);
        vo.addProperty("adultAllTax", tax);
        vo.addProperty("childFacePrice", Math.round(facePrice * 0.75f));
        vo.addProperty("childAllTax", tax);
        vo.addProperty("infantFacePrice", String.valueOf(Math.round(facePrice * 0.1f)));
        vo.addProperty("infantAllTax", "0");
        vo.addProperty("directFlight", direct);
        vo.addProperty("duration", String.valueOf(totalMinutes));
        vo.addProperty("rangeSegmentCount", rangeSegmentCount.toString());
        vo.addProperty("sourceFrom", 1);
        vo.add("segmentList", segmentList);
        vo.add("stopList", stopList);
        return vo;
    }

    private JsonObject scheduled(JsonObject flight, String date) {
        JsonObject entity = new JsonObject();
        String from = flight.get("from").getAsString();
        String to = flight.get("to").getAsString();
        entity.addProperty("airlineCode", flight.get("airline").getAsString());
        entity.addProperty("airlineName", airlineName(flight));
        entity.addProperty("flightNo", flight.get("flightNo").getAsString());
        entity.addProperty("fromAirport", from);
        entity.addProperty("fromAirportName", airport(from).get("name").getAsString());
        entity.addProperty("fromCity", cityOf(from));
        entity.addProperty("fromCityName", cityName(cityOf(from)));
        entity.addProperty("fromDate", date + " " + flight.get("depart").getAsString());
        entity.addProperty("fromTower", text(flight, "fromTower"));
        entity.addProperty("toAirport", to);
        entity.addProperty("toAirportName", airport(to).get("name").getAsString());
        entity.addProperty("toCity", cityOf(to));
        entity.addProperty("toCityName", cityName(cityOf(to)));
        entity.addProperty("toDate", arriveDate(flight, date) + " " + flight.get("arrive").getAsString());
        entity.addProperty("toTower", text(flight, "toTower"));
        entity.addProperty("crossDay", !arriveDate(flight, date).equals(date));
        entity.addProperty("flightDuration", String.valueOf(duration(flight)));
        entity.addProperty("planeModelName", text(flight, "plane"));
        entity.addProperty("meal", text(flight, "meal"));
        entity.addProperty("stopCount", flight.has("stops") ? flight.getAsJsonArray("stops").size() : 0);
        return entity;
    }

    /**
     * The older one-way list: per flight of the date, its fares (cheapest first) in the flat form
     * of features.single.bean.AirTicketEntity.
     */
    private Object queryV1(Server.Request request) throws Server.ApiException {
        String[] leg = request.require("flightList").split(",")[0].split("#");
        if (leg.length != 3) {
            throw new Server.ApiException("航程格式错误");
        }
        Date date = parsedDate(leg[0]);
        String dt = new SimpleDateFormat("ddMMMyy", java.util.Locale.ENGLISH).format(date).toUpperCase();
        String week = new SimpleDateFormat("EEE", java.util.Locale.ENGLISH).format(date).toUpperCase();
        JsonArray result = new JsonArray();
        for (JsonObject flight : flights(leg[0], leg[1], leg[2])) {
            List<JsonObject> fares = new ArrayList<>();
            for (JsonElement element : flight.getAsJsonArray("cabins")) {
                JsonObject cabin = element.getAsJsonObject();
                JsonObject entity = new JsonObject();
                String flightNo = flight.get("flightNo").getAsString();
                String airline = flight.get("airline").getAsString();
                entity.addProperty("airline", airline);
                entity.addProperty("airlineName", airlineName(flight));
                entity.addProperty("fltNo", flightNo.substring(airline.length()));
                entity.addProperty("dep", flight.get("from").getAsString());
                entity.addProperty("depName", airport(flight.get("from").getAsString()).get("name").getAsString());
                entity.addProperty("arr", flight.get("to").getAsString());
                entity.addProperty("arrName", airport(flight.get("to").getAsString()).get("name").getAsString());
                entity.addProperty("dt", dt);
                entity.addProperty("week", week);
                entity.addProperty("tpm", String.format("%02d:%02d", duration(flight) / 60, duration(flight) % 60));
                entity.addProperty("termDep", text(flight, "fromTower"));
                entity.addProperty("termArr", text(flight, "toTower"));
                entity.addProperty("amt", lowest(cabin) + ".00");
                entity.addProperty("currCode", "CNY");
                entity.addProperty("bkClass", cabin.get("class").getAsInt() == 1 ? "E" : "B");
                entity.addProperty("meal", text(flight, "meal"));
                entity.addProperty("dev", String.valueOf(flight.has("stops") ? flight.getAsJsonArray("stops").size() : 0));
                entity.addProperty("deptm", flight.get("depart").getAsString().replace(":", ""));
                entity.addProperty("arrtm", flight.get("arrive").getAsString().replace(":", ""));
                entity.addProperty("sourceFrom", 0);
                fares.add(entity);
            }
            fares.sort((a, b) -> Double.compare(a.get("amt").getAsDouble(), b.get("amt").getAsDouble()));
            JsonArray group = new JsonArray();
            for (JsonObject fare : fares) {
                group.add(fare);
            }
            result.add(group);
        }
        return result;
    }

    // ---------------------------------------------------------------- stop-overs and pricing

    private Object stopover(Server.Request request) throws Server.ApiException {
        String flightNo = request.require("flightNo");
        String date = request.require("departTime");
        parsedDate(date);
        JsonObject flight = flight(flightNo);
        if (flight == null || !flight.get("airline").getAsString().equals(request.require("airlineCode")) || !operates(flight, date)) {
            throw new Server.ApiException("航班不存在");
        }
        JsonArray list = new JsonArray();
        if (flight.has("stops")) {
            for (JsonElement element : flight.getAsJsonArray("stops")) {
                JsonObject stop = element.getAsJsonObject();
                JsonObject airport = airport(stop.get("airport").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("arriveAirportCode", stop.get("airport").getAsString());
                item.addProperty("arriveAirportName", airport.get("name").getAsString());
                item.addProperty("arriveCityCode", airport.get("city").getAsString());
                item.addProperty("arriveCityName", airport.get("cityName").getAsString());
                item.addProperty("arriveTime", date + " " + stop.get("arrive").getAsString());
                item.addProperty("departTime", date + " " + stop.get("depart").getAsString());
                list.add(item);
            }
        }
        return list;
    }

    /** Re-prices each chosen cabin (by the cache id the search gave it) from the fares held now. */
    private Object pricing(Server.Request request) throws Server.ApiException {
        request.require("flightScheduled");
        int sourceFrom = request.getInt("sourceFrom", 0);
        JsonArray result = new JsonArray();
        for (String cacheId : new String[]{request.require("fromFlightScheduled"), request.get("toFlightScheduled")}) {
            if (cacheId == null || cacheId.isEmpty()) {
                continue;
            }
            String[] parts = cacheId.split("\\|");
            JsonObject flight = parts.length == 4 ? flight(parts[0]) : null;
            if (flight == null || !operates(flight, parts[1]) || Integer.parseInt(parts[3]) != sourceFrom) {
                throw new Server.ApiException("舱位已失效，请重新查询");
            }
            JsonElement fare = null;
            for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
                if (cabin.getAsJsonObject().get("code").getAsString().equals(parts[2])) {
                    fare = cabin.getAsJsonObject().getAsJsonObject("fares").get(parts[3]);
                }
            }
            if (fare == null) {
                throw new Server.ApiException("舱位已售完，请重新选择");
            }
            int full = fullEconomyPrice(flight);
            JsonObject item = new JsonObject();
            item.addProperty("cacheId", cacheId);
            item.add("price", fee(fare.getAsInt(), Math.round(full * 0.5f), Math.round(full * 0.1f)));
            item.add("airportFee", fee(AIRPORT_FEE, 0, 0));
            item.addProperty("endorseAndRefundRules", "起飞前2小时外退票收取票面价20%的退票费，起飞前2小时内收取30%");
            result.add(item);
        }
        return result;
    }

    // ---------------------------------------------------------------- timetable

    /** The flights of the date from one city (or airport) to another. */
    List<JsonObject> flights(String date, String from, String to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : timetable.getAsJsonArray("flights")) {
            JsonObject flight = element.getAsJsonObject();
            if (matches(flight.get("from").getAsString(), from) && matches(flight.get("to").getAsString(), to) && operates(flight, date)) {
                list.add(flight);
            }
        }
        return list;
    }

    private boolean matches(String airportCode, String cityOrAirport) {
        return airportCode.equals(cityOrAirport) || cityOf(airportCode).equals(cityOrAirport);
    }

    /** A flight with "days" (1 = Monday .. 7 = Sunday) flies on those weekdays only. */
    private boolean operates(JsonObject flight, String date) {
        if (!flight.has("days")) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(parsedDate(date));
        } catch (Server.ApiException e) {
            return false;
        }
        int weekday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        for (JsonElement day : flight.getAsJsonArray("days")) {
            if (day.getAsInt() == weekday) {
                return true;
            }
        }
        return false;
    }

    private boolean isDomestic(JsonObject flight) {
        return airport(flight.get("from").getAsString()).get("countryId").getAsInt() == 1
                && airport(flight.get("to").getAsString()).get("countryId").getAsInt() == 1;
    }

    JsonObject flight(String flightNo) {
        for (JsonElement element : timetable.getAsJsonArray("flights")) {
            if (element.getAsJsonObject().get("flightNo").getAsString().equals(flightNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject fare(JsonObject flight, int clazz) {
        for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
            if (cabin.getAsJsonObject().get("class").getAsInt() == clazz) {
                return cabin.getAsJsonObject();
            }
        }
        return null;
    }

    private int lowest(JsonObject cabin) {
        int min = Integer.MAX_VALUE;
        for (Map.Entry<String, JsonElement> fare : cabin.getAsJsonObject("fares").entrySet()) {
            min = Math.min(min, fare.getValue().getAsInt());
        }
        return min;
    }

    /** The highest economy fare stands for the full fare the discounts are counted from. */
    private int fullEconomyPrice(JsonObject flight) {
        int full = 0;
        for (JsonElement element : flight.getAsJsonArray("cabins")) {
            JsonObject cabin = element.getAsJsonObject();
            if (cabin.get("class").getAsInt() == 1) {
                for (Map.Entry<String, JsonElement> fare : cabin.getAsJsonObject("fares").entrySet()) {
                    full = Math.max(full, fare.getValue().getAsInt());
                }
            }
        }
        return full == 0 ? lowest(flight.getAsJsonArray("cabins").get(0).getAsJsonObject()) : full;
    }

    private String arriveDate(JsonObject flight, String date) {
        int days = flight.has("arriveDays") ? flight.get("arriveDays").getAsInt()
                : minutes(flight.get("arrive").getAsString()) < minutes(flight.get("depart").getAsString()) ? 1 : 0;
        if (days == 0) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(parsedDate(date));
        } catch (Server.ApiException e) {
            return date;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private int duration(JsonObject flight) {
        if (flight.has("duration")) {
            return flight.get("duration").getAsInt();
        }
        int minutes = minutes(flight.get("arrive").getAsString()) - minutes(flight.get("depart").getAsString());
        return minutes < 0 ? minutes + 24 * 60 : minutes;
    }

    private static int minutes(String hourAndMinute) {
        String[] parts = hourAndMinute.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private JsonObject airport(String code) {
        return airports.getAsJsonObject(code);
    }

    private String cityOf(String airportCode) {
        JsonObject airport = airport(airportCode);
        return airport == null ? airportCode : airport.get("city").getAsString();
    }

    private String cityName(String cityCode) {
        for (Map.Entry<String, JsonElement> entry : airports.entrySet()) {
            JsonObject airport = entry.getValue().getAsJsonObject();
            if (airport.get("city").getAsString().equals(cityCode) || entry.getKey().equals(cityCode)) {
                return airport.get("cityName").getAsString();
            }
        }
        return cityCode;
    }

    private String airlineName(JsonObject flight) {
        JsonObject airlines = timetable.getAsJsonObject("airlines");
        String code = flight.get("airline").getAsString();
        return airlines.has(code) ? airlines.get(code).getAsString() : text(flight, "airlineName");
    }

    private String className(int clazz) {
        return timetable.getAsJsonObject("classes").get(String.valueOf(clazz)).getAsString();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static JsonObject fee(int adult, int child, int infant) {
        JsonObject fee = new JsonObject();
        fee.addProperty("adult", adult);
        fee.addProperty("child", child);
        fee.addProperty("infant", infant);
        return fee;
    }

    private static String cacheId(String flightNo, String date, String cabinCode, int sourceFrom) {
        return flightNo + "|" + date + "|" + cabinCode + "|" + sourceFrom;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static Date parsedDate(String date) throws Server.ApiException {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException e) {
            throw new Server.ApiException("日期格式错误: " + date);
        }
    }
}
