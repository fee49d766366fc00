// Replacement server for the app's backend: the consumer's postal addresses (zmrs/mapi/v4/user) and the accounts' billing addresses (v3 acct).
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.account.AccountListRequest;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.AddressResponse;
import com.belranix.mobile.rs.component.Address;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The first address becomes the primary one; an address that is primary, or the billing address
 * of an account, goes only when the request names the address that takes its place
 * (toPrimaryAddressID, toAccountAddressId).
 */
final class AddressService implements Service {

    private static final String USER = "/zmrs/mapi/v4/user/{u}/";

    @Override
    public void routes(StubServer server) {
        server.add("POST", USER + "laddr;d={d}", AddressRequest.class, this, "list");
        server.add("POST", USER + "aaddr;d={d}", AddressRequest.class, this, "add");
        server.add("POST", USER + "uaddr;d={d}", AddressRequest.class, this, "update");
        server.add("POST", USER + "uaddrp;d={d}", AddressRequest.class, this, "primary");
        server.add("POST", USER + "daddr;d={d}", AddressRequest.class, this, "delete");
        server.add("POST", "/zmrs/mapi/v3/acct/{u}/acctaddrs;d={d}", AccountListRequest.class, this, "accounts");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        State state = call.state();
        State.Consumer c = call.consumer();
        JsonNode given = call.json().path("address");
        switch (op) {
            case "list":
                return answer(state, c, null);
            case "add": {
                State.Address a = new State.Address();
                a.id = Long.parseLong(state.newId());
                a.consumerId = c.id;
                fill(state, a, given);
                a.isDefault = state.addressesOf(c).isEmpty();
                state.addresses.put(a.id, a);
                return answer(state, c, a.id);
            }
            case "update": {
                State.Address a = find(state, c, given.path("addressID"));
                fill(state, a, given);
                return answer(state, c, a.id);
            }
            case "primary": {
                State.Address a = find(state, c, given.path("addressID"));
                for (State.Address other : state.addressesOf(c)) {
                    other.isDefault = other == a;
                }
                return answer(state, c, a.id);
            }
            case "delete":
                return delete(call, state, c, find(state, c, given.path("addressID")));
            case "accounts":
                return accounts(state, c);
            default:
                throw new IllegalArgumentException(op);
        }
    }

    private AddressResponse delete(Call call, State state, State.Consumer c, State.Address a) throws ServerError {
        State.Address primary = null;
        if (a.isDefault && state.addressesOf(c).size() > 1) {
            primary = replacement(state, c, a, call.json().path("toPrimaryAddressID"), ServiceErrorCode.PrimaryAddressException);
        }
        List<State.Account> billed = new ArrayList<State.Account>();
        for (State.Account account : state.accountsOf(c)) {
            if (account.addressId != null && account.addressId == a.id) {
                billed.add(account);
            }
        }
        State.Address billing = billed.isEmpty() ? null
                : replacement(state, c, a, call.json().path("toAccountAddressId"), ServiceErrorCode.BillingAddressException);
        state.addresses.remove(a.id);
        if (primary != null) {
            primary.isDefault = true;
        }
        for (State.Account account : billed) {
            account.addressId = billing.id;
        }
        return answer(state, c, a.id);
    }

    /** The address (other than the one removed) named by the request to take its place. */
    private static State.Address replacement(State state, State.Consumer c, State.Address removed, JsonNode id,
            ServiceErrorCode missing) throws ServerError {
        State.Address a = id.isNumber() ? state.addresses.get(id.asLong()) : null;
        if (a == null || a == removed || !a.consumerId.equals(c.id)) {
            throw new ServerError(missing);
        }
        return a;
    }

    private static State.Address find(State state, State.Consumer c, JsonNode id) throws ServerError {
        State.Address a = id.isNumber() ? state.addresses.get(id.asLong()) : null;
        if (a == null || !a.consumerId.equals(c.id)) {
            throw new ServerError(ServiceErrorCode.AddressNotExistsException);
        }
        return a;
    }

    /** Takes the app's fields; an address needs a street and a known country. */
    private static void fill(State state, State.Address a, JsonNode given) throws ServerError {
        String country = given.path("countryCode").asText();
        String line = given.path("addressLine").asText().trim();
        String postalCode = given.path("postalCode").asText().trim();
        if (line.isEmpty() || state.country(country).isMissingNode()) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        a.alias = given.path("alias").textValue();
        a.addressLine = line;
        a.city = given.path("city").textValue();
        a.cityName = given.path("cityName").textValue();
        a.state = given.path("state").textValue();
        a.stateName = given.path("stateName").textValue();
        a.postalCode = postalCode.isEmpty() ? null : postalCode;
        a.countryCode = country;
        a.countryName = state.country(country).path("name").asText();
    }

    static Address toApp(State.Address a) {
        Address address = new Address();
        address.setAddressID(a.id);
        address.setAlias(a.alias);
        address.setAddressLine(a.addressLine);
        address.setCity(a.city);
        address.setCityName(a.cityName);
        address.setState(a.state);
        address.setStateName(a.stateName);
        address.setPostalCode(a.postalCode);
        address.setCountryCode(a.countryCode);
        address.setCountryName(a.countryName);
        address.setIsDefaultAddress(a.isDefault);
        return address;
    }

    private static AddressResponse answer(State state, State.Consumer c, Long id) {
        List<Address> list = new ArrayList<Address>();
        for (State.Address a : state.addressesOf(c)) {
            list.add(toApp(a));
        }
        return Call.make(AddressResponse.class, "addressID", id, "addresses", list);
    }

    /** The consumer's accounts, each with its billing address. */
    private static ObjectNode accounts(State state, State.Consumer c) {
        ObjectNode response = Call.MAPPER.createObjectNode();
        ArrayNode list = response.putObject("acct").putArray("acctd-l");
        for (State.Account account : state.accountsOf(c)) {
            ObjectNode detail = list.addObject();
            detail.put("pc", account.payCode);
            detail.put("a", account.alias);
            detail.put("t", String.valueOf(account.type));
            detail.put("man", "**** " + account.lastFour);
            State.Address a = account.addressId == null ? null : state.addresses.get(account.addressId);
            if (a != null) {
                detail.put("addr", Call.MAPPER.valueToTree(toApp(a)));
            }
        }
        return response;
    }
}
