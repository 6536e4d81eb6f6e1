/*
 * Part of the backend stand-in (see BackendStub): the check-in routes. Certificate types (1049999),
 * verification code to a mobile (200230), trips (300002), check-in notice (200156), seat map
 * (300003), check-in (300005) with its auth code image (1040013), frequent-flyer programmes
 * (1040014), boarding card (1041001) and the cancel check-in page (1049996, served here at
 * /checkin/cancel), against the passengers, tickets, flights and seat maps in backend/checkin.json
 * and the seats taken at check-in, which this class keeps.
 */
package com.norsabex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class CheckinRoutes {

    /** 3x5 pixel digits, row by row, for the auth code image. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001010010010",
            "111101111101111", "111101111001111"};

    private final JsonObject data;
    private final BackendStub stub;
    /** Each ticket ("tktNo/coupon") with its passenger. */
    private final Map<String, JsonObject[]> tickets = new ConcurrentHashMap<String, JsonObject[]>();
    /** The seat of each checked-in ticket. */
    private final Map<String, String> seats = new ConcurrentHashMap<String, String>();
    /** The frequent-flyer card each ticket checked in with. */
    private final Map<String, String> cards = new ConcurrentHashMap<String, String>();

    private CheckinRoutes(BackendStub stub) {
        this.stub = stub;
        this.data = BackendStub.data("checkin.json");
        for (JsonElement p : data.getAsJsonArray("passengers")) {
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("tickets")) {
                JsonObject ticket = t.getAsJsonObject();
                tickets.put(key(ticket), new JsonObject[] {ticket, p.getAsJsonObject()});
                if (ticket.has("seat")) {
                    seats.put(key(ticket), s(ticket, "seat"));
                    cards.put(key(ticket), s(ticket, "ffp"));
                }
            }
        }
    }

    static void register(final BackendStub stub) {
        new CheckinRoutes(stub).routes();
    }

    private void routes() {
        stub.routes.put("1049999", (params, envelope) -> {
            JsonArray methods = data.getAsJsonObject("ckiMethods").getAsJsonArray(s(params, "appid"));
            if (methods == null) {
                throw BackendStub.Refusal.business(1, "该应用未开通值机");
            }
            JsonArray hints = new JsonArray();
            for (JsonElement method : methods) {
                hints.add(data.getAsJsonObject("certTypes").get(method.getAsString()));
            }
            JsonObject pdata = new JsonObject();
            pdata.add("supportedCkiMethods", methods);
            pdata.add("markedWords", hints);
            return pdata;
        });
        // A six-digit code for an 11-digit mobile (result 0), kept for 300002; result 1 otherwise.
        stub.routes.put("200230", (params, envelope) -> {
            String mobile = s(params, "rmob");
            boolean valid = mobile.matches("1\\d{10}");
            if (valid) {
                stub.verifyCodes.put(mobile, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
            }
            JsonObject pdata = new JsonObject();
            pdata.addProperty("result", valid ? 0 : 1);
            return pdata;
        });
        stub.routes.put("300002", (params, envelope) -> {
            String certNo = s(params, "certNo");
            String mobile = s(params, "mobile");
            String code = stub.verifyCodes.get(mobile);
            JsonObject passenger = passenger(s(params, "certType"), certNo);
            String message = code == null || !code.equals(s(params, "verifyCode")) ? "验证码错误"
                    : passenger == null ? "未找到该证件的旅客"
                    : !mobile.equals(s(passenger, "mobile")) ? "手机号与旅客信息不符" : null;
            JsonArray trips = new JsonArray();
            if (message == null) {
                for (JsonElement t : passenger.getAsJsonArray("tickets")) {
                    if (s(t.getAsJsonObject(), "flight").startsWith(s(params, "flightNo").toUpperCase() + "/")) {
                        trips.add(travelInfo(tickets.get(key(t.getAsJsonObject()))));
                    }
                }
                message = trips.size() == 0 ? "未找到航班" + s(params, "flightNo") + "的客票" : null;
            }
            JsonObject pdata = new JsonObject();
            pdata.addProperty("resultCode", message == null ? 1 : 0);
            pdata.addProperty("resultMsg", message == null ? "" : message);
            pdata.add("checkinTravelInfoList", trips);
            if (message == null) {
                pdata.addProperty("sessionKey", BackendStub.md5(certNo + mobile + code));
            }
            return pdata;
        });
        stub.routes.put("200156", (params, envelope) -> {
            String airline = s(params, "airline");
            JsonObject notice = data.getAsJsonObject("notices").getAsJsonObject(airline);
            if (notice == null) {
                throw BackendStub.Refusal.business(1, "暂无" + airline + "的值机说明");
            }
            JsonObject pdata = notice.deepCopy();
            JsonArray airport = data.getAsJsonObject("airports").getAsJsonArray(s(params, "airport"));
            pdata.addProperty("processMemo", (airport == null ? s(params, "airport") : airport.get(0).getAsString())
                    + "出发的" + airline + "航班请于起飞前" + s(notice, "closeMinutes") + "分钟完成值机");
            return pdata;
        });
        stub.routes.put("300003", (params, envelope) -> {
            JsonObject[] ticket = tickets.get(s(params, "tktNo") + "/" + s(params, "coupon"));
            JsonObject pdata = new JsonObject();
            String status = ticket == null ? "" : status(ticket);
            if (ticket == null || !s(ticket[0], "flight").startsWith(s(params, "flightNo") + "/")
                    || !("OPEN FOR USE".equals(status) || "CHECKED IN".equals(status))) {
                pdata.addProperty("errorCode", 1);
                pdata.addProperty("errorMsg", ticket == null ? "未查到客票" + s(params, "tktNo") : "客票状态不能值机");
                return pdata;
            }
            JsonObject flight = flight(ticket);
            pdata.add("seatMapInfo", cabins(ticket));
            pdata.add("passengerInfoForSDK", passengerInfo(ticket));
            pdata.add("checkinTravelInfo", travelInfo(ticket));
            pdata.addProperty("isAllowedChooseSeat", flight.get("chooseSeat").getAsInt());
            pdata.addProperty("reasonOfNotAllowedChoose", s(flight, "notAllowed"));
            pdata.addProperty("isAllowedAddPeer", flight.get("addPeer").getAsInt());
            pdata.addProperty("sessionKey", BackendStub.md5(key(ticket[0]) + s(ticket[1], "mobile")));
            pdata.addProperty("errorCode", 0);
            return pdata;
        });
        stub.routes.put("300005", (params, envelope) -> checkIn(params));
        stub.routes.put("1040013", (params, envelope) -> {
            String code = new BigInteger(BackendStub.md5(messages(params).toString() + System.nanoTime()), 16)
                    .mod(BigInteger.valueOf(10000)).add(BigInteger.valueOf(10000)).toString().substring(1);
            boolean need = false;
            for (JsonElement m : messages(params)) {
                JsonObject[] ticket = tickets.get(key(m.getAsJsonObject()));
                if (ticket != null && ticket[0].has("authCode")) {
                    stub.authCodes.put(key(m.getAsJsonObject()), code);
                    need = true;
                }
            }
            JsonObject pdata = new JsonObject();
            pdata.addProperty("resultCode", 0);
            pdata.addProperty("isNeedAuthCode", need ? 1 : 0);
            pdata.addProperty("authCodeMsg", "请输入图中的验证码");
            pdata.add("authCodeImg", BackendStub.GSON.toJsonTree(png(6 + 24 * code.length(), 42, (x, y) -> {
                int digit = (x - 6) / 24;
                int col = (x - 6) % 24 / 6;
                int row = (y - 6) / 6;
                return x >= 6 && col < 3 && row >= 0 && row < 5
                        && DIGITS[code.charAt(digit) - '0'].charAt(row * 3 + col) == '1' ? 1 : 0;
            })));
            pdata.addProperty("sessionId", BackendStub.md5(code));
            return pdata;
        });
        stub.routes.put("1040014", (params, envelope) -> {
            JsonArray infos = new JsonArray();
            for (JsonElement p : data.getAsJsonArray("ffpProgrammes")) {
                JsonObject programme = p.getAsJsonObject();
                if (programme.getAsJsonArray("partners").contains(params.get("airlineCode"))) {
                    JsonObject info = new JsonObject();
                    info.add("ffpName", programme.get("ffpName"));
                    info.add("airlineCode", programme.get("airlineCode"));
                    infos.add(info);
                }
            }
            JsonObject pdata = new JsonObject();
            pdata.add("ffpInfos", infos);
            return pdata;
        });
        stub.routes.put("1041001", (params, envelope) -> {
            String key = s(params, "tktNo") + "/" + s(params, "coupon");
            JsonObject[] ticket = tickets.get(key);
            String seat = seats.get(key);
            JsonObject pdata = new JsonObject();
            if (seat == null) {
                pdata.addProperty("errCode", 1);
                pdata.addProperty("errMsg", ticket == null ? "客票" + s(params, "tktNo") + "不存在" : "该客票尚未值机");
                return pdata;
            }
            JsonObject flight = flight(ticket);
            JsonArray dept = data.getAsJsonObject("airports").getAsJsonArray(s(flight, "dept"));
            JsonArray dest = data.getAsJsonObject("airports").getAsJsonArray(s(flight, "dest"));
            pdata.addProperty("errCode", 0);
            pdata.addProperty("passengerName", s(ticket[1], "name"));
            pdata.addProperty("tktNo", s(ticket[0], "tktNo"));
            pdata.addProperty("coupon", s(ticket[0], "coupon"));
            pdata.addProperty("flightNo", s(ticket[0], "flight").split("/")[0]);
            pdata.addProperty("flightDate", s(ticket[0], "flight").split("/")[1]);
            pdata.add("airlineChnName", data.getAsJsonObject("airlines").get(s(flight, "airline")));
            pdata.add("deptCityName", dept.get(0));
            pdata.add("deptTerminal", dept.get(1));
            pdata.add("destCityName", dest.get(0));
            pdata.add("destTerminal", dest.get(1));
            pdata.add("cabin", data.getAsJsonObject("classes").get(s(ticket[0], "clazz")));
            pdata.addProperty("seatNo", seat);
            pdata.addProperty("bdTime", s(flight, "boarding"));
            pdata.addProperty("bdGate", s(flight, "gate"));
            pdata.addProperty("ffp", cards.getOrDefault(key, ""));
            pdata.addProperty("prompt", "请于" + s(flight, "boarding") + "前到" + s(flight, "gate") + "登机口登机");
            // The barcode's PNG bytes as the BigInteger the SDK reads, sent as a decimal string:
            // ResponseParser's org.json would turn a number this long into a double.
            byte[] bits = BackendStub.md5(key + seat).getBytes(StandardCharsets.US_ASCII);
            pdata.addProperty("bdPassCode", new BigInteger(png(20 + 16 * bits.length, 60,
                    (x, y) -> x < 10 || x >= 10 + 16 * bits.length ? 0
                            : Character.digit(bits[(x - 10) / 16], 16) >> (3 - (x - 10) % 16 / 4) & 1)).toString());
            return pdata;
        });
        stub.routes.put("1049996", (params, envelope) -> {
            String key = s(params, "tktNo") + "/" + s(params, "coupon");
            JsonObject pdata = new JsonObject();
            if (!seats.containsKey(key) || !s(tickets.get(key)[0], "flight").startsWith(s(params, "fltNo") + "/")) {
                pdata.addProperty("errCode", 1);
                pdata.addProperty("errMsg", "未找到可取消的值机记录");
                return pdata;
            }
            pdata.addProperty("errCode", 0);
            pdata.addProperty("pwPageUrl", "http://127.0.0.1:" + stub.port() + "/checkin/cancel?tktNo="
                    + s(params, "tktNo") + "&coupon=" + s(params, "coupon"));
            return pdata;
        });
        // The cancel page names the check-in and links to its confirmation, which frees the seat
        // and reports through the SDK's androidcallback interface.
        stub.pages.put("/checkin/cancel", query -> {
            String key = query.get("tktNo") + "/" + query.get("coupon");
            String seat = seats.get(key);
            return "<html><body>" + (seat == null ? "该客票未值机" : s(tickets.get(key)[1], "name") + " "
                    + s(tickets.get(key)[0], "flight") + " 座位" + seat + "<p><a id=\"confirm\" href=\"/checkin/cancel/done?tktNo="
                    + query.get("tktNo") + "&coupon=" + query.get("coupon") + "\">确认取消值机</a>") + "</body></html>";
        });
        stub.pages.put("/checkin/cancel/done", query -> {
            boolean freed = seats.remove(query.get("tktNo") + "/" + query.get("coupon")) != null;
            return "<html><body><script>androidcallback.cancelCkiResult(" + (freed ? "0, '已取消值机'" : "1, '该客票未值机'")
                    + ");</script></body></html>";
        });
    }

    /** Checks in each passenger of a C2sPaCheckIns on the seat chosen, reserved or assigned. */
    private synchronized JsonObject checkIn(JsonObject params) {
        JsonArray messages = messages(params);
        JsonObject pdata = new JsonObject();
        boolean wrongAuthCode = false;
        for (JsonElement m : messages) {
            JsonObject[] ticket = tickets.get(key(m.getAsJsonObject()));
            wrongAuthCode |= ticket != null && ticket[0].has("authCode")
                    && !s(m.getAsJsonObject(), "authCode").equals(stub.authCodes.get(key(m.getAsJsonObject())));
        }
        pdata.addProperty("isAuthCodeCorrect", wrongAuthCode ? 0 : 1);
        pdata.addProperty("code", messages.size() == 0 ? 1 : 0);
        pdata.addProperty("desc", messages.size() == 0 ? "没有需要值机的旅客" : "");
        if (wrongAuthCode || messages.size() == 0) {
            return pdata;
        }
        JsonArray infos = new JsonArray();
        JsonObject[] first = null;
        for (JsonElement m : messages) {
            JsonObject message = m.getAsJsonObject();
            JsonObject[] ticket = tickets.get(key(message));
            String seat = s(message, "selectedSeatNum").isEmpty() ? s(message, "reservedSeatNum").replaceFirst("^[Uu]", "")
                    : s(message, "selectedSeatNum");
            if (seat.isEmpty() && ticket != null) {
                seat = freeSeat(ticket);
            }
            String status = ticket == null ? "" : status(ticket);
            String code = ticket == null ? "1" : !("OPEN FOR USE".equals(status) || "CHECKED IN".equals(status)) ? "2"
                    : !"*".equals(cell(ticket, seat)) ? "3" : "0";
            if ("0".equals(code)) {
                seats.put(key(message), seat);
                cards.put(key(message), (s(message, "ffpType") + " " + s(message, "ffpNum")).trim());
                first = first == null ? ticket : first;
            }
            JsonObject info = ticket == null ? new JsonObject() : passengerInfo(ticket);
            info.addProperty("paSeatNum", "0".equals(code) ? seat : "");
            info.addProperty("tktNum", s(message, "tktNo"));
            info.addProperty("coupon", s(message, "coupon"));
            info.addProperty("resultCode", code);
            info.addProperty("resultMsg", "1".equals(code) ? "客票" + s(message, "tktNo") + "不存在"
                    : "2".equals(code) ? "客票状态为" + status + "，不能值机"
                    : "3".equals(code) ? "座位" + seat + "不可选，请重新选座" : "值机成功");
            infos.add(info);
        }
        pdata.add("passengerInfoForSDKs", infos);
        if (first != null) {
            JsonObject flight = flight(first);
            pdata.add("checkinTravelInfo", travelInfo(first));
            pdata.addProperty("attention", "请于" + s(flight, "boarding") + "前到" + s(flight, "gate") + "登机口登机");
        }
        return pdata;
    }

    private static JsonArray messages(JsonObject params) {
        return params.has("paCheckInMessages") ? params.getAsJsonArray("paCheckInMessages") : new JsonArray();
    }

    private JsonObject passenger(String certType, String certNo) {
        for (JsonElement p : data.getAsJsonArray("passengers")) {
            JsonObject passenger = p.getAsJsonObject();
            for (Map.Entry<String, JsonElement> cert : passenger.getAsJsonObject("certs").entrySet()) {
                if ((certType.isEmpty() || certType.equals(cert.getKey())) && cert.getValue().getAsString().equals(certNo)) {
                    return passenger;
                }
            }
            for (JsonElement t : passenger.getAsJsonArray("tickets")) {
                if ((certType.isEmpty() || "TK".equals(certType)) && s(t.getAsJsonObject(), "tktNo").equals(certNo)) {
                    return passenger;
                }
            }
        }
        return null;
    }

    private String status(JsonObject[] ticket) {
        return seats.containsKey(key(ticket[0])) ? "CHECKED IN" : s(ticket[0], "status");
    }

    private JsonObject flight(JsonObject[] ticket) {
        return data.getAsJsonObject("flights").getAsJsonObject(s(ticket[0], "flight"));
    }

    private JsonObject travelInfo(JsonObject[] ticket) {
        JsonObject flight = flight(ticket);
        String[] flightNoDate = s(ticket[0], "flight").split("/");
        JsonObject info = new JsonObject();
        info.addProperty("passengerName", s(ticket[1], "name"));
        info.addProperty("tktNo", s(ticket[0], "tktNo"));
        info.addProperty("coupon", s(ticket[0], "coupon"));
        info.addProperty("flightNo", flightNoDate[0]);
        info.addProperty("flightDate", flightNoDate[1]);
        info.addProperty("deptAirportCode", s(flight, "dept"));
        info.addProperty("destAirportCode", s(flight, "dest"));
        info.addProperty("tktStatus", status(ticket));
        info.add("deptCityName", data.getAsJsonObject("airports").getAsJsonArray(s(flight, "dept")).get(0));
        info.add("destCityName", data.getAsJsonObject("airports").getAsJsonArray(s(flight, "dest")).get(0));
        info.addProperty("ptdTime", s(flight, "ptd"));
        info.addProperty("ptaTime", s(flight, "pta"));
        info.addProperty("airline", s(flight, "airline"));
        return info;
    }

    private JsonObject passengerInfo(JsonObject[] ticket) {
        JsonObject flight = flight(ticket);
        String[] card = cards.getOrDefault(key(ticket[0]), "").split(" ");
        JsonObject info = new JsonObject();
        info.addProperty("tktNum", s(ticket[0], "tktNo"));
        info.addProperty("coupon", s(ticket[0], "coupon"));
        info.addProperty("tktStatus", status(ticket));
        info.addProperty("mobile", s(ticket[1], "mobile"));
        info.addProperty("ffpType", card[0]);
        info.addProperty("ffpNo", card.length > 1 ? card[1] : "");
        info.addProperty("passengerName", s(ticket[1], "name"));
        info.addProperty("clazz", s(ticket[0], "clazz"));
        info.add("clazzDescribe", data.getAsJsonObject("classes").get(s(ticket[0], "clazz")));
        info.addProperty("flightNum", s(ticket[0], "flight").split("/")[0]);
        info.addProperty("flightDate", s(ticket[0], "flight").split("/")[1]);
        info.addProperty("deptCode", s(flight, "dept"));
        info.addProperty("destCode", s(flight, "dest"));
        // A seat the ticket holds comes with the U prefix that the SDK strips.
        info.addProperty("reservedSeatNum", seats.containsKey(key(ticket[0])) ? "U" + seats.get(key(ticket[0])) : "");
        return info;
    }

    /** The flight's cabins as the SDK draws them, seats taken by other tickets shown as "X". */
    private JsonArray cabins(JsonObject[] ticket) {
        JsonArray cabins = new JsonArray();
        for (JsonElement c : data.getAsJsonObject("seatMaps").getAsJsonArray(s(flight(ticket), "aircraft"))) {
            JsonArray rows = c.getAsJsonArray();
            String head = rows.get(0).getAsString();
            JsonArray map = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                String[] row = i == 0 ? new String[] {"", head} : rows.get(i).getAsString().split(":", -1);
                JsonArray cells = new JsonArray();
                cells.add(row[0]);
                for (int j = 0; j < head.length(); j++) {
                    String cell = j < row[1].length() ? row[1].substring(j, j + 1) : "=";
                    cells.add(i == 0 ? cell.replace("=", "") : takenBy(ticket, row[0] + head.charAt(j)) ? "X" : cell);
                }
                cells.add("");
                map.add(cells);
            }
            cabins.add(map);
        }
        return cabins;
    }

    /** The code the data gives a seat ("*" free, "X" sold), "X" once another ticket took it, null if no such seat. */
    private String cell(JsonObject[] ticket, String seat) {
        for (JsonElement c : data.getAsJsonObject("seatMaps").getAsJsonArray(s(flight(ticket), "aircraft"))) {
            JsonArray rows = c.getAsJsonArray();
            int column = rows.get(0).getAsString().indexOf(seat.isEmpty() ? "?" : seat.substring(seat.length() - 1));
            for (int i = 1; i < rows.size() && column >= 0; i++) {
                String[] row = rows.get(i).getAsString().split(":", -1);
                if (seat.equals(row[0] + seat.charAt(seat.length() - 1)) && column < row[1].length()) {
                    return takenBy(ticket, seat) ? "X" : row[1].substring(column, column + 1);
                }
            }
        }
        return null;
    }

    private String freeSeat(JsonObject[] ticket) {
        for (JsonElement c : data.getAsJsonObject("seatMaps").getAsJsonArray(s(flight(ticket), "aircraft"))) {
            JsonArray rows = c.getAsJsonArray();
            String head = rows.get(0).getAsString();
            for (int i = 1; i < rows.size(); i++) {
                String label = rows.get(i).getAsString().split(":", -1)[0];
                for (int j = 0; j < head.length(); j++) {
                    if ("*".equals(cell(ticket, label + head.charAt(j)))) {
                        return label + head.charAt(j);
                    }
                }
            }
        }
        return "";
    }

    /** Whether another ticket on the same flight checked in on this seat. */
    private boolean takenBy(JsonObject[] ticket, String seat) {
        for (Map.Entry<String, String> taken : seats.entrySet()) {
            if (taken.getValue().equals(seat) && !taken.getKey().equals(key(ticket[0]))
                    && s(tickets.get(taken.getKey())[0], "flight").equals(s(ticket[0], "flight"))) {
                return true;
            }
        }
        return false;
    }

    private static String key(JsonObject ticket) {
        return s(ticket, "tktNo") + "/" + s(ticket, "coupon");
    }

    private static String s(JsonObject object, String name) {
        return BackendStub.string(object, name);
    }

    /** A greyscale PNG, pixel (x, y) black where dark gives 1. */
    private static byte[] png(int width, int height, IntBinaryOperator dark) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    zip.write(0);
                    for (int x = 0; x < width; x++) {
                        zip.write(dark.applyAsInt(x, y) == 1 ? 0 : 255);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
