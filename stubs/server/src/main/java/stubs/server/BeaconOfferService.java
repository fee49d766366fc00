// Replacement server for the app's backends: beacon offers near a shop (zmrs/boot/v3/api buq, bq) from the seed's "beacons".
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.bootstrap.BeaconQueryRequest;
import com.belranix.mobile.rs.api.bootstrap.BeaconQueryResponse;
import com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryRequest;
import com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryResponse;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Each seed beacon has a 32-digit uuid, a major and a minor, the farthest proximity ("I" immediate,
 * "N" near, "F" far) at which its offer is given, a message and the label the offer pays. buq lists
 * the uuids; bq takes the app's uuid + major + minor (40 hex digits) and proximity, and answers the
 * offer with the name of the label's merchant.
 */
final class BeaconOfferService implements Service {

    private static final String API = "/zmrs/boot/v3/api/";
    private static final String PROXIMITIES = "INF";

    @Override
    public void routes(StubServer server) {
        server.add("POST", API + "buq", BeaconUuidQueryRequest.class, this, "uuids");
        server.add("POST", API + "bq", BeaconQueryRequest.class, this, "offer");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        switch (op) {
            case "uuids": {
                List<String> uuids = new ArrayList<String>();
                for (JsonNode b : call.state().seed.path("beacons")) {
                    if (!uuids.contains(b.path("uuid").asText())) {
                        uuids.add(b.path("uuid").asText());
                    }
                }
                return Call.make(BeaconUuidQueryResponse.class, "uuidList", uuids);
            }
            case "offer":
                return offer(call.state(), call.body(BeaconQueryRequest.class));
            default:
                throw new IllegalArgumentException(op);
        }
    }

    private BeaconQueryResponse offer(State state, BeaconQueryRequest request) throws Exception {
        String ids = String.valueOf(request.getBeacon()).toUpperCase();
        String proximity = String.valueOf(request.getBeaconProximity());
        if (ids.length() != 40 || !proximity.matches("[" + PROXIMITIES + "]")) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        for (JsonNode b : state.seed.path("beacons")) {
            String beacon = b.path("uuid").asText().toUpperCase()
                    + String.format("%04X%04X", b.path("major").asInt(), b.path("minor").asInt());
            if (beacon.equals(ids) && PROXIMITIES.indexOf(proximity) <= PROXIMITIES.indexOf(b.path("proximity").asText())) {
                JsonNode label = PaymentService.label(state, b.path("label").asText());
                BeaconQueryResponse response = new BeaconQueryResponse();
                response.setBeacon(request.getBeacon());
                response.setBeaconProximity(request.getBeaconProximity());
                response.setMerchantName(PaymentService.merchant(state, label.path("merchant").asText()).path("name").asText());
                response.setLabel(label.path("label").asText());
                response.setBeaconNotificationMsg(b.path("message").asText());
                return response;
            }
        }
        throw new ServerError(ServiceErrorCode.BeaconMappingNotFoundServiceException);
    }
}
