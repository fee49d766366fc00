// Replacement server for the app's backend: coupons, loyalty programmes and followed merchants (zmrs/mapi/v3/privs) from the seed.
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.privilege.AddCouponRequest;
import com.belranix.mobile.rs.api.privilege.GetFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.ListCouponRequest;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.UpdateFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.UpdateLoyaltyProgramRequest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collections;
import java.util.Map;

/**
 * Coupons and loyalty programmes are the seed's ("coupons", "loyaltyPrograms"); a consumer holds up
 * to a coupon's "limit" of it. Taking a coupon or joining a programme of a merchant puts the
 * merchant in the consumer's collections (followed, unless the consumer stopped following it);
 * a programme with "invite" has every consumer invited until they answer.
 */
final class PrivilegeService implements Service {

    private static final String PRIVS = "/zmrs/mapi/v3/privs/{u}/";

    @Override
    public void routes(StubServer server) {
        server.add("POST", PRIVS + "lcoup;d={d}", ListCouponRequest.class, this, "lcoup");
        server.add("POST", PRIVS + "acoup;d={d}", AddCouponRequest.class, this, "acoup");
        server.add("POST", PRIVS + "lfolm;d={d}", ListFollowedMerchantRequest.class, this, "lfolm");
        server.add("POST", PRIVS + "gfolm;d={d}", GetFollowedMerchantRequest.class, this, "gfolm");
        server.add("POST", PRIVS + "ufolm;d={d}", UpdateFollowedMerchantRequest.class, this, "ufolm");
        server.add("POST", PRIVS + "lloyp;d={d}", ListLoyaltyProgramRequest.class, this, "lloyp");
        server.add("POST", PRIVS + "gloyp;d={d}", GetLoyaltyProgramRequest.class, this, "gloyp");
        server.add("POST", PRIVS + "uloyp;d={d}", UpdateLoyaltyProgramRequest.class, this, "uloyp");
        server.add("POST", PRIVS + "aloyp;d={d}", UpdateLoyaltyProgramRequest.class, this, "aloyp");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        State state = call.state();
        State.Consumer c = call.consumer();
        JsonNode request = call.json();
        ObjectNode response = Call.MAPPER.createObjectNode();
        switch (op) {
            case "lcoup": {
                ArrayNode coupons = response.putArray("coup-l");
                ArrayNode counts = response.putArray("coup-qc");
                for (JsonNode coupon : state.seed.path("coupons")) {
                    int held = Collections.frequency(c.coupons, coupon.path("id").asLong());
                    if (held > 0) {
                        coupons.add(coupon(state, coupon));
                        counts.add(held);
                    }
                }
                return response;
            }
            case "acoup": {
                ObjectNode added = response.putObject("coupid-map");
                for (JsonNode id : request.path("coupid-l")) {
                    JsonNode coupon = find(state, "coupons", id.asLong());
                    boolean ok = !coupon.isMissingNode() && Collections.frequency(c.coupons, id.asLong()) < coupon.path("limit").asInt(1);
                    if (ok) {
                        c.coupons.add(id.asLong());
                        meet(c, coupon.path("merchant").asText());
                    }
                    added.put(id.asText(), ok);
                }
                return response;
            }
            case "lfolm": {
                ArrayNode merchants = response.putArray("folm-l");
                ArrayNode counts = response.putArray("folm-acoupc");
                for (Map.Entry<String, State.Follow> e : c.merchants.entrySet()) {
                    if (e.getValue().following) {
                        JsonNode merchant = merchant(state, e.getKey());
                        merchants.addObject().put("mid", e.getKey()).put("mn", merchant.path("name").asText())
                                .put("mcc", merchant.path("country").asText());
                        counts.add(offers(state, c, e.getKey(), null));
                    }
                }
                return response;
            }
            case "gfolm":
            case "ufolm": {
                JsonNode given = request.path("folm");
                String id = "gfolm".equals(op) ? request.path("folmid").asText() : given.path("folmid").asText();
                State.Follow follow = c.merchants.get(id);
                if (follow == null) {
                    throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
                }
                if ("ufolm".equals(op)) {
                    follow.following = given.path("fol").asBoolean(follow.following);
                    follow.push = given.path("pn").asBoolean(follow.push);
                }
                response.putObject("folm").put("folmid", id).put("mn", merchant(state, id).path("name").asText())
                        .put("fol", follow.following).put("pn", follow.push);
                offers(state, c, id, response.putArray("coup-l"));
                return response;
            }
            case "lloyp": {
                ArrayNode programs = response.putArray("loyp-l");
                ArrayNode counts = response.putArray("loyp-acoupc");
                for (JsonNode program : state.seed.path("loyaltyPrograms")) {
                    String status = status(c, program);
                    if (status != null && request.path("fs-l").toString().contains("\"" + status + "\"")) {
                        programs.add(program(state, c, program));
                        counts.add(offers(state, c, program.path("merchant").asText(), null));
                    }
                }
                return response;
            }
            case "gloyp":
                return program(state, c, joined(state, c, request), response);
            case "uloyp": {
                JsonNode given = request.path("loyp");
                JsonNode program = joined(state, c, given.path("loypid"));
                State.Membership m = membership(c, program);
                String status = given.hasNonNull("s") ? given.path("s").asText() : m.status;
                if (!status.equals(m.status) && !"A".equals(status) && !"R".equals(status)) {
                    throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
                }
                m.status = status;
                m.push = given.path("pn").asBoolean(m.push);
                if ("A".equals(status)) {
                    meet(c, program.path("merchant").asText());
                }
                return program(state, c, program, response);
            }
            case "aloyp": {
                JsonNode program = byToken(state, request.path("et").asText());
                if (program.isMissingNode()) {
                    throw new ServerError(ServiceErrorCode.InvalidLoyaltyExternalTokenException);
                }
                State.Membership m = membership(c, program);
                m.status = "A";
                String number = request.path("loyp").path("loypno").textValue();
                if (number != null) {
                    m.number = number;
                }
                meet(c, program.path("merchant").asText());
                return program(state, c, program, response);
            }
            default:
                throw new IllegalArgumentException(op);
        }
    }

    /** The merchant joins the consumer's collections the first time the consumer meets it. */
    private static void meet(State.Consumer c, String merchantId) {
        if (!c.merchants.containsKey(merchantId)) {
            c.merchants.put(merchantId, new State.Follow());
        }
    }

    /** The merchant's coupons the consumer may still take: counted, and listed into the array if given. */
    private static int offers(State state, State.Consumer c, String merchantId, ArrayNode into) {
        int count = 0;
        for (JsonNode coupon : state.seed.path("coupons")) {
            if (coupon.path("merchant").asText().equals(merchantId)
                    && Collections.frequency(c.coupons, coupon.path("id").asLong()) < coupon.path("limit").asInt(1)) {
                count++;
                if (into != null) {
                    into.add(coupon(state, coupon));
                }
            }
        }
        return count;
    }

    /** A seed coupon in the app's fields (times in Unix seconds). */
    static ObjectNode coupon(State state, JsonNode seed) {
        ObjectNode coupon = Call.MAPPER.createObjectNode();
        JsonNode merchant = merchant(state, seed.path("merchant").asText());
        coupon.put("coupid", seed.path("id").asLong()).put("mn", merchant.path("name").asText())
                .put("n", seed.path("name").asText()).put("d", seed.path("description").asText())
                .put("tt", seed.path("validUntil").asLong()).put("t", seed.path("type").asText())
                .put("dt", seed.path("discountType").asText());
        if (seed.has("toc")) {
            coupon.put("toc", seed.path("toc").asText());
        }
        ObjectNode calculation = coupon.putObject("calcd").put("n", seed.path("name").asText())
                .put("ccy", merchant.path("currency").asText());
        if (seed.has("rate")) {
            calculation.put("r", seed.path("rate").decimalValue());
        }
        if (seed.has("amount")) {
            calculation.put("a", seed.path("amount").decimalValue());
        }
        ArrayNode locations = coupon.putArray("loc-l");
        for (JsonNode location : seed.path("locations")) {
            locations.addObject().put("locationID", locations.size()).put("name", location.path("name").asText())
                    .put("addressLine", location.path("addressLine").asText());
        }
        ArrayNode merchants = coupon.putArray("applm-l");
        for (JsonNode id : seed.path("merchants")) {
            merchants.addObject().put("mid", id.asText()).put("mn", merchant(state, id.asText()).path("name").asText());
        }
        return coupon;
    }

    private static JsonNode merchant(State state, String id) {
        for (JsonNode merchant : state.seed.path("merchants")) {
            if (merchant.path("id").asText().equals(id)) {
                return merchant;
            }
        }
        return MissingNode.getInstance();
    }

    private static JsonNode find(State state, String list, long id) {
        for (JsonNode item : state.seed.path(list)) {
            if (item.path("id").asLong() == id) {
                return item;
            }
        }
        return MissingNode.getInstance();
    }

    private static JsonNode byToken(State state, String token) {
        for (JsonNode program : state.seed.path("loyaltyPrograms")) {
            if (program.path("token").asText().equals(token)) {
                return program;
            }
        }
        return MissingNode.getInstance();
    }

    /** The consumer's status in the programme: A or R as answered, I while invited, else null. */
    private static String status(State.Consumer c, JsonNode program) {
        State.Membership m = c.memberships.get(program.path("id").asLong());
        return m != null ? m.status : program.path("invite").asBoolean() ? "I" : null;
    }

    private static State.Membership membership(State.Consumer c, JsonNode program) {
        State.Membership m = c.memberships.get(program.path("id").asLong());
        if (m == null) {
            m = new State.Membership();
            m.status = status(c, program);
            m.number = c.id + "-" + program.path("id").asText();
            c.memberships.put(program.path("id").asLong(), m);
        }
        return m;
    }

    /** The programme named by an external token ("et") or by id ("loypid"), which the consumer is in or invited to. */
    private static JsonNode joined(State state, State.Consumer c, JsonNode request) throws ServerError {
        JsonNode program = request.isNumber() ? find(state, "loyaltyPrograms", request.asLong())
                : request.hasNonNull("et") ? byToken(state, request.path("et").asText())
                : find(state, "loyaltyPrograms", request.path("loypid").asLong());
        if (program.isMissingNode() || status(c, program) == null || "R".equals(status(c, program))) {
            throw new ServerError(ServiceErrorCode.LoyaltyProgramMembershipNotFoundException);
        }
        return program;
    }

    private static ObjectNode program(State state, State.Consumer c, JsonNode seed) {
        State.Membership m = c.memberships.get(seed.path("id").asLong());
        String merchantId = seed.path("merchant").asText();
        ObjectNode program = Call.MAPPER.createObjectNode();
        program.put("loypid", seed.path("id").asLong()).put("mid", merchantId)
                .put("mn", merchant(state, merchantId).path("name").asText())
                .put("n", seed.path("name").asText()).put("s", status(c, seed))
                .put("pn", m == null || m.push).put("bg", seed.path("bg").asText()).put("fg", seed.path("fg").asText());
        if (m != null) {
            program.put("loypno", m.number);
        }
        return program;
    }

    /** GetLoyaltyProgramResponse: the programme and the coupons of its merchant the consumer may take. */
    private static ObjectNode program(State state, State.Consumer c, JsonNode seed, ObjectNode response) {
        response.put("loyaltyProgram", program(state, c, seed));
        offers(state, c, seed.path("merchant").asText(), response.putArray("coupons"));
        return response;
    }
}
