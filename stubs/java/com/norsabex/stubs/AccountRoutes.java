/*
 * Part of the backend stand-in (see BackendStub): SDK install (1010001), screen install (300177),
 * push user bind (1010002), device token upload (1010003), and the host's user binding: check
 * (1049998) and bind (1049997), against the user tokens in backend/accounts.json.
 */
package com.norsabex.stubs;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final BackendStub stub) {
        final JsonObject userTokens = BackendStub.data("accounts.json").getAsJsonObject("userTokens");
        final Map<String, String> pushSessions = new ConcurrentHashMap<String, String>();
        final Map<String, String> boundUsers = new ConcurrentHashMap<String, String>();
        final AtomicLong clientIds = new AtomicLong();

        // SDK install: a new client uuid each time, and the push server to connect to.
        stub.routes.put("1010001", (params, envelope) -> {
            String uuid = UUID.randomUUID().toString();
            JsonObject pdata = new JsonObject();
            pdata.addProperty("pcuuid", uuid);
            pdata.addProperty("pclientid", clientIds.incrementAndGet());
            pdata.addProperty("patimestamp", System.currentTimeMillis());
            pdata.addProperty("ejabberdIp", "127.0.0.1");
            return pdata;
        });
        // Screen install: the device's own uuid (rcuuid) is kept as its client uuid.
        stub.routes.put("300177", (params, envelope) -> {
            String uuid = BackendStub.string(params, "rcuuid");
            if (uuid.isEmpty()) {
                throw BackendStub.Refusal.protocol(4, "缺少设备标识");
            }
            JsonObject pdata = new JsonObject();
            pdata.addProperty("pcuuid", uuid);
            pdata.addProperty("pclientid", clientIds.incrementAndGet());
            return pdata;
        });
        stub.routes.put("1010002", (params, envelope) -> {
            String userId = BackendStub.string(params, "userId");
            if (userId.isEmpty()) {
                throw BackendStub.Refusal.protocol(4, "userId为空");
            }
            String session = pushSessions.computeIfAbsent(userId, id -> UUID.randomUUID().toString());
            JsonObject pdata = new JsonObject();
            pdata.addProperty("sessionId", session);
            return pdata;
        });
        // result 0 takes the token; 1 means an empty token was refused.
        stub.routes.put("1010003", (params, envelope) -> {
            String token = BackendStub.string(params, "deviceToken");
            JsonObject pdata = new JsonObject();
            pdata.addProperty("result", token.isEmpty() ? 1 : 0);
            return pdata;
        });
        stub.routes.put("1049998", (params, envelope) -> {
            String user = BackendStub.string(params, "userIdentifier");
            String session = boundUsers.get(user);
            JsonObject pdata = new JsonObject();
            pdata.addProperty("errCode", 0);
            pdata.addProperty("bound", session != null);
            if (session != null) {
                pdata.addProperty("sessionId", session);
            }
            return pdata;
        });
        // A user binds with the token the host's account system gave it.
        stub.routes.put("1049997", (params, envelope) -> {
            String user = BackendStub.string(params, "userIdentifier");
            String token = BackendStub.string(params, "userToken");
            if (token.isEmpty()) {
                throw BackendStub.Refusal.business(1, "userToken为空");
            }
            JsonObject pdata = new JsonObject();
            if (!userTokens.has(user) || !userTokens.get(user).getAsString().equals(token)) {
                pdata.addProperty("errCode", 1);
                pdata.addProperty("errMsg", "用户验证失败");
                return pdata;
            }
            String session = boundUsers.computeIfAbsent(user, id -> UUID.randomUUID().toString());
            pdata.addProperty("errCode", 0);
            pdata.addProperty("bindingSuccess", true);
            pdata.addProperty("sessionId", session);
            return pdata;
        });
    }
}
