// Replacement server for the app's backend: static data of the boot service (zmrs/boot/v3/api sd, sdc, sdp) from the seed.
package stubs.server;

import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Countries come from the seed's "countries"; every other type from "staticData", keyed by the
 * type, with ":" and the parent's symbol for a type under a parent (e.g. "ADMINLV1:GB" for the
 * counties of the United Kingdom); PUI data from "puiStaticData", keyed by path. A type the seed
 * does not hold answers an empty list.
 */
final class StaticDataService implements Service {

    private static final String API = "/zmrs/boot/v3/api/";

    @Override
    public void routes(StubServer server) {
        server.add("POST", API + "sd", StaticDataRequest.class, this, "sd");
        server.add("POST", API + "sdc", StaticDataCountryRequest.class, this, "sdc");
        server.add("POST", API + "sdp", StaticDataPUIRequest.class, this, "sdp");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        JsonNode seed = call.state().seed;
        ObjectNode response = Call.MAPPER.createObjectNode();
        response.put("luts", call.state().now());
        switch (op) {
            case "sd": {
                ArrayNode lists = response.putArray("stm");
                ArrayNode params = response.putArray("luts");
                for (JsonNode param : call.json().path("luts")) {
                    String type = param.path("t").asText();
                    ArrayNode list = lists.addArray();
                    if (type.endsWith("COUNTRY")) {
                        for (JsonNode country : seed.path("countries")) {
                            list.addObject().put("symbol", country.path("code").asText()).put("value", country.path("name").asText())
                                    .put("extra1", country.path("dialCode").asText()).put("sortOrder", list.size() - 1);
                        }
                    } else {
                        String key = param.hasNonNull("ps") ? type + ":" + param.path("ps").asText() : type;
                        for (JsonNode item : seed.path("staticData").path(key)) {
                            ObjectNode data = list.addObject();
                            data.setAll((ObjectNode) item);
                            data.put("sortOrder", list.size() - 1);
                        }
                    }
                    params.add(((ObjectNode) param).put("l", call.state().now()));
                }
                response.put("l", call.json().path("l").asText());
                return response;
            }
            case "sdc": {
                ArrayNode list = response.putArray("cnty-l");
                for (JsonNode country : seed.path("countries")) {
                    list.addObject().put("i", country.path("code").asText()).put("n", country.path("name").asText())
                            .put("a", country.path("dialCode").asText()).put("u", country.path("currency").asText());
                }
                return response;
            }
            case "sdp": {
                ArrayNode list = response.putArray("sd-l");
                for (JsonNode item : seed.path("puiStaticData").path(call.json().path("path").asText())) {
                    list.add(item);
                }
                response.put("l", call.json().path("locale").asText());
                return response;
            }
            default:
                throw new IllegalArgumentException(op);
        }
    }
}
