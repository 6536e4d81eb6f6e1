/*
 * Part of the backend stand-in (see BackendStub): flight status, from backend/flights.json. Flights
 * between two airports on a date (301028, paged), a flight's legs by number and date (300027),
 * following a flight (100074) and unfollowing it (200305) with the subscriptions kept here, an
 * airport's home figures (200350) and its departures and arrivals (300351, paged).
 */
package com.norsabex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class FlightRoutes {

    /** Flights on one page of 301028 and 300351. */
    static final int PAGE_SIZE = 3;

    private FlightRoutes() {
    }

    static void register(final BackendStub stub) {
        final JsonObject data = BackendStub.data("flights.json");
        final JsonObject airports = data.getAsJsonObject("airports");
        // Every leg in the form the SDK reads a flight status (S2cSearchFlyByCode), by departure time.
        final List<JsonObject> legs = new ArrayList<JsonObject>();
        for (JsonElement element : data.getAsJsonArray("flights")) {
            JsonObject flight = element.getAsJsonObject();
            for (JsonElement legElement : flight.getAsJsonArray("legs")) {
                JsonObject leg = legElement.getAsJsonObject().deepCopy();
                for (String name : new String[] {"pflycode", "pdate1", "planetype"}) {
                    leg.add(name, flight.get(name));
                }
                leg.addProperty("deptAirportChnName", name(airports, s(leg, "pairport1")));
                leg.addProperty("destAirportChnName", name(airports, s(leg, "pairport2")));
                legs.add(leg);
            }
        }
        legs.sort(Comparator.comparing(leg -> s(leg, "pplantime1")));
        // Subscriptions by psubid: the follower (device and user) and the leg followed.
        final Map<String, String> subscriptions = new ConcurrentHashMap<String, String>();
        final AtomicLong subIds = new AtomicLong();

        stub.routes.put("301028", (params, envelope) -> {
            String from = required(params, "rstartcity");
            String to = required(params, "rendcity");
            String date = required(params, "rdate");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject leg : legs) {
                if (from.equals(s(leg, "pairport1")) && to.equals(s(leg, "pairport2")) && date.equals(s(leg, "pdate1"))) {
                    found.add(leg);
                }
            }
            int page = params.has("page") ? params.get("page").getAsInt() : 0;
            JsonObject pdata = new JsonObject();
            pdata.add("pflystatus", page(found, page));
            pdata.addProperty("ppage", page);
            pdata.addProperty("ptotalpage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            return pdata;
        });
        // The cities pick the leg they name; without a match every leg of the flight is sent.
        stub.routes.put("300027", (params, envelope) -> {
            String code = required(params, "rflycode");
            String date = required(params, "rdate");
            JsonArray all = new JsonArray();
            JsonArray named = new JsonArray();
            for (JsonObject leg : legs) {
                if (code.equals(s(leg, "pflycode")) && date.equals(s(leg, "pdate1"))) {
                    all.add(leg);
                    if (s(params, "rstartcity").equals(s(leg, "pairport1")) && s(params, "rendcity").equals(s(leg, "pairport2"))) {
                        named.add(leg);
                    }
                }
            }
            if (all.size() == 0) {
                throw BackendStub.Refusal.business(1, "未查询到航班" + code);
            }
            JsonObject pdata = new JsonObject();
            pdata.addProperty("ptype", "1");
            pdata.add("s2cFlightStatusReturnForSDKList", named.size() > 0 ? named : all);
            return pdata;
        });
        // result 0 with a new psubid; -1 for a leg unknown, arrived or cancelled; -2 when already followed.
        stub.routes.put("100074", (params, envelope) -> {
            String code = required(params, "rflightno");
            String date = required(params, "rflightdate");
            String follow = BackendStub.string(envelope, "rcuuid") + "/" + s(params, "userId") + "/" + code + "/" + date
                    + "/" + s(params, "rfromcity") + "/" + s(params, "rtocity");
            JsonObject followed = null;
            for (JsonObject leg : legs) {
                if (code.equals(s(leg, "pflycode")) && date.equals(s(leg, "pdate1"))
                        && s(params, "rfromcity").equals(s(leg, "pairport1")) && s(params, "rtocity").equals(s(leg, "pairport2"))) {
                    followed = leg;
                }
            }
            JsonObject pdata = new JsonObject();
            if (followed == null || "到达".equals(s(followed, "pstatus")) || "取消".equals(s(followed, "pstatus"))) {
                pdata.addProperty("result", -1);
            } else if (subscriptions.containsValue(follow)) {
                pdata.addProperty("result", -2);
            } else {
                long subId = subIds.incrementAndGet();
                subscriptions.put(String.valueOf(subId), follow);
                pdata.addProperty("result", 0);
                pdata.addProperty("psubid", subId);
            }
            return pdata;
        });
        // result 0 when every id is a subscription (all are then removed), -1 otherwise.
        stub.routes.put("200305", (params, envelope) -> {
            JsonArray ids = params.has("subidList") ? params.getAsJsonArray("subidList") : new JsonArray();
            if (ids.size() == 0) {
                throw BackendStub.Refusal.protocol(4, "subidList为空");
            }
            boolean known = true;
            for (JsonElement id : ids) {
                known &= subscriptions.containsKey(id.getAsString());
            }
            if (known) {
                for (JsonElement id : ids) {
                    subscriptions.remove(id.getAsString());
                }
            }
            JsonObject pdata = new JsonObject();
            pdata.addProperty("result", known ? 0 : -1);
            return pdata;
        });
        // The airport's weather, and its latest departure and arrival from the flights.
        stub.routes.put("200350", (params, envelope) -> {
            String code = required(params, "airPort");
            JsonObject pdata = airport(airports, code).getAsJsonObject("weather").deepCopy();
            pdata.addProperty("airport", code);
            JsonObject off = null;
            JsonObject onn = null;
            for (JsonObject leg : legs) {
                if (code.equals(s(leg, "pairport1"))) {
                    off = leg;
                }
                if (code.equals(s(leg, "pairport2")) && (onn == null || s(leg, "pplantime2").compareTo(s(onn, "pplantime2")) > 0)) {
                    onn = leg;
                }
            }
            if (off != null) {
                pdata.addProperty("latestOffFltno", s(off, "pflycode"));
                pdata.addProperty("latestOffTime", s(off, "pplantime1"));
            }
            if (onn != null) {
                pdata.addProperty("latestOnnFltno", s(onn, "pflycode"));
                pdata.addProperty("latestOnnTime", s(onn, "pplantime2"));
            }
            return pdata;
        });
        // type 0: departures, 1: arrivals, any other: both.
        stub.routes.put("300351", (params, envelope) -> {
            String code = required(params, "airPort");
            airport(airports, code);
            int type = params.has("type") ? params.get("type").getAsInt() : -1;
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject leg : legs) {
                if ((type != 1 && code.equals(s(leg, "pairport1"))) || (type != 0 && code.equals(s(leg, "pairport2")))) {
                    found.add(leg);
                }
            }
            JsonObject pdata = new JsonObject();
            pdata.addProperty("airport", code);
            pdata.addProperty("type", type);
            pdata.add("flyList", page(found, params.has("page") ? params.get("page").getAsInt() : 0));
            return pdata;
        });
    }

    private static String s(JsonObject object, String name) {
        return BackendStub.string(object, name);
    }

    private static String required(JsonObject params, String name) throws BackendStub.Refusal {
        String value = s(params, name);
        if (value.isEmpty()) {
            throw BackendStub.Refusal.protocol(4, name + "不能为空");
        }
        return value;
    }

    private static JsonObject airport(JsonObject airports, String code) throws BackendStub.Refusal {
        if (!airports.has(code)) {
            throw BackendStub.Refusal.business(1, "未知机场" + code);
        }
        return airports.getAsJsonObject(code);
    }

    private static String name(JsonObject airports, String code) {
        return airports.has(code) ? s(airports.getAsJsonObject(code), "name") : code;
    }

    /** One page of flights; a page past the last (or of none) is refused. */
    private static JsonArray page(List<JsonObject> found, int page) throws BackendStub.Refusal {
        if (page < 0 || page * PAGE_SIZE >= found.size()) {
            throw BackendStub.Refusal.business(1, "未查询到航班");
        }
        JsonArray flights = new JsonArray();
        for (JsonObject leg : found.subList(page * PAGE_SIZE, Math.min(found.size(), (page + 1) * PAGE_SIZE))) {
            flights.add(leg);
        }
        return flights;
    }
}
