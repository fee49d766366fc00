// Replacement server for the app's backends: check-in points (zmrs/mapi v3 chkin) and coupons used at a till (cpp/mapi v3 pos).
package stubs.server;

import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.checkin.CheckinRequest;
import com.belranix.mobile.rs.api.checkin.CheckinResponse;
import com.belranix.mobile.rs.api.couponpos.SelectCouponRequest;
import com.belranix.mobile.rs.api.couponpos.SelectCouponResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A check-in label (type L) names its point ("checkin": name, headline, message) and the personal
 * data it asks for ("pui": PUI keys such as ROOT.DOC.TYPE.PASSPORT); checking in with a PUI needs
 * the consumer's PUI to hold a document of each type asked for, chosen in nvps "pui0_id_idx". A
 * till label with "couponCounter" offers the coupons the consumer holds of its merchant; using
 * them gives them up. Both ask for the passcode when the consumer has one.
 */
final class CounterService implements Service {

    @Override
    public void routes(StubServer server) {
        server.add("POST", "/zmrs/mapi/v3/chkin/{u}/lc;d={d}", CheckinRequest.class, this, "checkin");
        server.add("POST", "/cpp/mapi/v3/pos/{u}/sc;d={d}", SelectCouponRequest.class, this, "selectCoupon");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        switch (op) {
            case "checkin":
                return checkin(call);
            case "selectCoupon":
                return selectCoupon(call);
            default:
                throw new IllegalArgumentException(op);
        }
    }

    private CheckinResponse checkin(Call call) throws Exception {
        CheckinRequest request = call.body(CheckinRequest.class);
        JsonNode label = PaymentService.label(call.state(), String.valueOf(request.getLabel()));
        if (!"L".equals(label.path("type").asText())) {
            throw new ServerError(ServiceErrorCode.InvalidLabelException);
        }
        checkPasscode(call, request.getPaymentHash());
        State.CheckIn checkIn = new State.CheckIn();
        if (label.path("pui").size() > 0) {
            String chosen = nvp(request.getNvps(), "pui0_id_idx");
            List<Map<String, String>> docs = call.state().legalDocs.get(call.consumer().id);
            for (String index : chosen == null || chosen.isEmpty() ? new String[0] : chosen.split(",")) {
                int i = Integer.parseInt(index);
                if (docs == null || i < 0 || i >= docs.size()) {
                    throw new ServerError(ServiceErrorCode.PuiNotExistException);
                }
                checkIn.documents.add(docs.get(i));
            }
            for (JsonNode key : label.path("pui")) {
                if (key.asText().startsWith("ROOT.DOC.TYPE.") && !shares(checkIn.documents, key.asText())) {
                    throw new ServerError(ServiceErrorCode.PuiNotExistException);
                }
            }
        }
        call.state().checkIns.add(checkIn);
        return new CheckinResponse();
    }

    private static boolean shares(List<Map<String, String>> documents, String type) {
        for (Map<String, String> document : documents) {
            if (type.equals(document.get("unique_key"))) {
                return true;
            }
        }
        return false;
    }

    /** Uses the coupons chosen (each as many times as counted) from those the consumer holds. */
    private SelectCouponResponse selectCoupon(Call call) throws Exception {
        SelectCouponRequest request = call.body(SelectCouponRequest.class);
        JsonNode label = PaymentService.label(call.state(), String.valueOf(request.getLabel()));
        if (!label.path("couponCounter").asBoolean()) {
            throw new ServerError(ServiceErrorCode.InvalidLabelException);
        }
        checkPasscode(call, request.getPaymentHash());
        List<Long> held = new ArrayList<Long>(call.consumer().coupons);
        if (request.getCouponQuantityCounts() == null || request.getCouponQuantityCounts().isEmpty()) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        for (Map.Entry<Long, Integer> count : request.getCouponQuantityCounts().entrySet()) {
            if (!coupon(call.state(), count.getKey()).path("merchant").asText().equals(label.path("merchant").asText())) {
                throw new ServerError(ServiceErrorCode.CouponNotFoundException);
            }
            for (int i = 0; i < count.getValue(); i++) {
                if (!held.remove(count.getKey())) {
                    throw new ServerError(ServiceErrorCode.CouponNotEnoughException);
                }
            }
        }
        call.consumer().coupons.clear();
        call.consumer().coupons.addAll(held);
        return new SelectCouponResponse();
    }

    /** The device's passcode hash must match when the consumer has a passcode. */
    private static void checkPasscode(Call call, String paymentHash) throws ServerError {
        String hash = call.device().paymentHash;
        if (call.consumer().passcodeRequired && hash != null && !hash.equals(paymentHash)) {
            throw new ServerError(ServiceErrorCode.DeviceAuthFailureException);
        }
    }

    private static String nvp(List<NameValuePair> nvps, String name) {
        if (nvps != null) {
            for (NameValuePair nvp : nvps) {
                if (name.equals(nvp.getName())) {
                    return String.valueOf(nvp.getValue());
                }
            }
        }
        return null;
    }

    private static JsonNode coupon(State state, long id) throws ServerError {
        for (JsonNode coupon : state.seed.path("coupons")) {
            if (coupon.path("id").asLong() == id) {
                return coupon;
            }
        }
        throw new ServerError(ServiceErrorCode.CouponNotFoundException);
    }

    /**
     * The parts of a znap info answer for the labels of these services and the shop's: a check-in
     * point (checkin, pui), a till's coupons (pos: the coupons held, coup-qc their counts), a cart.
     */
    static void extend(Call call, JsonNode label, ObjectNode zi) throws ServerError {
        ShopService.extend(call, label, zi);
        BasketService.extend(call, label, zi);
        if ("L".equals(label.path("type").asText())) {
            JsonNode point = label.path("checkin");
            zi.putObject("checkin").put("n", point.path("name").asText()).put("imh", point.path("headline").asText())
                    .put("im", point.path("message").asText());
            if (label.path("pui").size() > 0) {
                ObjectNode pui = zi.putObject("pui").put("d", false).put("b", false).put("p", false).put("s", false).put("a", false);
                pui.set("k-l", label.path("pui"));
                pui.put("c", 1);
            }
            zi.with("fb").put("cm", point.path("done").asText());
        }
        if (label.path("couponCounter").asBoolean()) {
            ObjectNode pos = zi.putObject("pos");
            ArrayNode coupons = pos.putArray("coup-l");
            ObjectNode counts = pos.putObject("coup-qc");
            for (JsonNode coupon : call.state().seed.path("coupons")) {
                int held = Collections.frequency(call.consumer().coupons, coupon.path("id").asLong());
                if (held > 0 && coupon.path("merchant").asText().equals(label.path("merchant").asText())) {
                    coupons.add(PrivilegeService.coupon(call.state(), coupon));
                    counts.put(coupon.path("id").asText(), held);
                }
            }
        }
    }
}
