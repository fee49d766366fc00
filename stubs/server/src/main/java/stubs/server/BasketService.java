// Replacement server for the partner's backend: consumers' baskets, their checkout, payment, polling and result (sellatia/v1/consumers/paired).
package stubs.server;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.ServiceErrorCode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sellatia.api.mobile.model.basket.AddOrUpdateBasketDetailsRequest;
import com.sellatia.api.mobile.model.basket.datatype.ItemAdjustment;
import com.sellatia.api.mobile.model.checkout.CheckoutRequest;
import com.sellatia.api.mobile.model.payment.PayRequest;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A partner label with "partnerProduct" sells one product in variants (sku, value, price, stock)
 * from a merchant with "basket": its items go into the consumer's basket at that merchant (one per
 * merchant, known by its tag id); a line can move to another variant (targetSku), whose choices
 * productInfo gives. The basket list also holds the catalogue carts with items (type CART). A
 * checkout prices the basket with the shipping of the seed's "basketShipping" (to an address of
 * the consumer in its countries: preselected the default one) and opens an order; paying the
 * order makes a pending task that the app polls; when polled it settles: the payment (a
 * State.Transaction of type K) completes and the basket is emptied.
 */
final class BasketService implements Service {

    private static final String ROOT = "/sellatia/v1/consumers/paired/{u}";

    static final class Basket {
        String tagId;
        String consumerId;
        JsonNode label;
        /** Quantity by sku, in the order first added. */
        final Map<String, Long> items = new LinkedHashMap<String, Long>();
    }

    private static final class Order {
        String reference;
        String payToken;
        Basket basket;
        BigDecimal amount;
        Long addressId;
        State.Transaction transaction;
        /** The items paid for, by sku (the basket empties when the payment settles). */
        Map<String, Long> lines;
    }

    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();

    @Override
    public void routes(StubServer server) {
        server.add("GET", ROOT + "/baskets/count", null, this, "count");
        server.add("GET", ROOT + "/baskets/productInfo", null, this, "productInfo");
        server.add("GET", ROOT + "/baskets/{tagId}/count", null, this, "itemCount");
        server.add("POST", ROOT + "/baskets", AddOrUpdateBasketDetailsRequest.class, this, "addOrUpdate");
        server.add("GET", ROOT + "/baskets", null, this, "list");
        server.add("GET", ROOT + "/baskets/{tagId}", null, this, "details");
        server.add("DELETE", ROOT + "/baskets/{tagId}", null, this, "delete");
        server.add("POST", ROOT + "/checkout/{tagId}", CheckoutRequest.class, this, "checkout");
        server.add("POST", ROOT + "/pay/{order}", PayRequest.class, this, "pay");
        server.add("GET", ROOT + "/tasks/{order}", null, this, "poll");
        server.add("GET", ROOT + "/orders/{order}/transactions/{tx}", null, this, "result");
        server.add("POST", ROOT + "/orders/{order}/transactions/{tx}", null, this, "result");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        State state = call.state();
        ObjectNode answer = Call.MAPPER.createObjectNode();
        switch (op) {
            case "count":
                return answer.put("basketCount", list(call).size());
            case "productInfo":
                return productInfo(call);
            case "itemCount":
                return answer.put("itemCount", count(basket(call, call.var("tagId"))));
            case "addOrUpdate":
                return addOrUpdate(call, call.body(AddOrUpdateBasketDetailsRequest.class));
            case "list": {
                ArrayNode baskets = list(call);
                answer.set("baskets", baskets);
                return answer.put("basketCount", baskets.size());
            }
            case "details":
                return details(call, basket(call, call.var("tagId")));
            case "delete": {
                // ?type=BASKET names a bag by its tag id, ?type=CART a catalogue cart by its id
                if ("CART".equals(call.var("type"))) {
                    ShopService.Cart cart = call.var("tagId").matches("\\d+") ? state.carts.get(Long.valueOf(call.var("tagId"))) : null;
                    if (cart == null || !cart.consumerId.equals(call.consumer().id)) {
                        throw new ServerError(ServiceErrorCode.ShoppingCartNoLongerValidException);
                    }
                    state.carts.remove(cart.id);
                } else {
                    state.baskets.remove(basket(call, call.var("tagId")).tagId);
                }
                return answer;
            }
            case "checkout":
                return checkout(call, basket(call, call.var("tagId")), call.body(CheckoutRequest.class));
            case "pay":
                return pay(call, call.body(PayRequest.class));
            case "poll":
                return poll(call, order(call, call.var("order")));
            case "result":
                return result(call, order(call, call.var("order")));
            default:
                throw new IllegalArgumentException(op);
        }
    }

    /**
     * Adds (or takes away) quantities of the label's variants, or moves a line to another variant;
     * each answered OK or with its stock problem (the quantity then is what the stock allows).
     */
    private ObjectNode addOrUpdate(Call call, AddOrUpdateBasketDetailsRequest request) throws Exception {
        Basket basket;
        if (request.getTagId() != null) {
            basket = basket(call, request.getTagId());
        } else {
            JsonNode label = PaymentService.label(call.state(), String.valueOf(request.getTrigger()));
            if (!label.has("partnerProduct")) {
                throw new ServerError(ServiceErrorCode.InvalidLabelException);
            }
            basket = basketAt(call.state(), call.consumer().id, label, true);
        }
        ObjectNode answer = Call.MAPPER.createObjectNode();
        ArrayNode adjustments = answer.putArray("itemAdjustments");
        if (request.getItemAdjustments() != null) {
            for (ItemAdjustment a : request.getItemAdjustments()) {
                JsonNode variant = variant(basket.label, a.getTargetSku() != null ? a.getTargetSku() : a.getSku());
                if (variant == null || a.getTargetSku() != null && !basket.items.containsKey(a.getSku())) {
                    throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
                }
                if (a.getTargetSku() != null) {
                    // a variant change: the line's quantity moves to the target variant
                    long moved = basket.items.remove(a.getSku());
                    a.setSku(a.getTargetSku());
                    a.setAdjustQty(moved);
                }
                Long old = basket.items.get(a.getSku());
                long wanted = (old == null ? 0 : old) + (a.getAdjustQty() == null ? 0 : a.getAdjustQty());
                long stock = variant.path("stock").asLong();
                String code = stock == 0 && wanted > 0 ? "OUT_OF_STOCK" : wanted > stock ? "NOT_ENOUGH_STOCK" : "OK";
                long quantity = Math.max(0, Math.min(wanted, stock));
                if (quantity == 0) {
                    basket.items.remove(a.getSku());
                } else {
                    basket.items.put(a.getSku(), quantity);
                }
                adjustments.addObject().put("sku", a.getSku()).put("parentSku", basket.label.path("partnerProduct").path("id").asText())
                        .put("adjustQty", a.getAdjustQty()).put("code", code).put("stockQty", stock).put("qty", quantity);
            }
        }
        return answer.put("tagId", basket.tagId).put("itemCount", count(basket));
    }

    /** A partner product (by its parent sku) of a merchant, in its variants, as the variant choice shows it. */
    private ObjectNode productInfo(Call call) throws ServerError {
        for (JsonNode label : call.state().seed.path("labels")) {
            JsonNode product = label.path("partnerProduct");
            if (label.path("merchant").asText().equals(call.var("merchantId")) && product.path("id").asText().equals(call.var("sku"))) {
                JsonNode merchant = merchant(call.state(), label);
                ObjectNode answer = Call.MAPPER.createObjectNode();
                answer.putObject("merchant").put("merchantName", merchant.path("name").asText());
                ObjectNode p = answer.putObject("product").put("name", product.path("name").asText())
                        .put("description", product.path("description").asText()).put("currencyCode", merchant.path("currency").asText());
                ArrayNode setDetails = p.putArray("variantSetList").addObject().put("name", product.path("variantSet").asText())
                        .put("type", "Text").putArray("variantSetDetails");
                ArrayNode details = p.putArray("productInformationDetails");
                ObjectNode prices = answer.putObject("productVariants").putObject("productVariantDetails");
                for (JsonNode v : product.path("variants")) {
                    setDetails.addObject().put("name", v.path("value").asText()).put("value", v.path("value").asText());
                    details.addObject().put("productVariantID", v.path("sku").asText()).putArray("variantSetIndex").add(details.size() - 1);
                    prices.putObject(v.path("sku").asText()).put("price", v.path("price").asText())
                            .put("status", v.path("stock").asInt() > 0 ? "A" : "O");
                }
                return answer;
            }
        }
        throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
    }

    /** The items (name, price, variant) and their quantities (item adjustments, OK or a stock problem). */
    private ObjectNode details(Call call, Basket basket) {
        ObjectNode answer = Call.MAPPER.createObjectNode();
        ArrayNode items = answer.putArray("items");
        ArrayNode adjustments = answer.putArray("itemAdjustments");
        JsonNode product = basket.label.path("partnerProduct");
        String currency = merchant(call.state(), basket.label).path("currency").asText();
        for (Map.Entry<String, Long> item : basket.items.entrySet()) {
            JsonNode variant = variant(basket.label, item.getKey());
            ObjectNode detail = items.addObject().put("sku", item.getKey()).put("name", product.path("name").asText())
                    .put("currency", currency).put("unitPrice", variant.path("price").asText());
            detail.putArray("variantOptions").addObject().put("value", variant.path("value").asText());
            long stock = variant.path("stock").asLong();
            adjustments.addObject().put("sku", item.getKey()).put("parentSku", product.path("id").asText()).put("qty", item.getValue())
                    .put("stockQty", stock).put("code", stock == 0 ? "OUT_OF_STOCK" : item.getValue() > stock ? "NOT_ENOUGH_STOCK" : "OK");
        }
        return answer;
    }

    /**
     * Prices the basket: items plus the shipping fee; preselects the address asked for or the
     * consumer's default, and the account asked for; opens an order (or, sent the pay token of an
     * unpaid one, prices that order again) with a new pay token.
     */
    private ObjectNode checkout(Call call, Basket basket, CheckoutRequest request) throws ServerError {
        State state = call.state();
        if (basket.items.isEmpty()) {
            throw new ServerError(ServiceErrorCode.ShoppingCartNoLongerValidException);
        }
        JsonNode merchant = merchant(state, basket.label);
        JsonNode shipping = state.seed.path("basketShipping");
        BigDecimal items = BigDecimal.ZERO;
        for (Map.Entry<String, Long> item : basket.items.entrySet()) {
            items = items.add(new BigDecimal(variant(basket.label, item.getKey()).path("price").asText()).multiply(BigDecimal.valueOf(item.getValue())));
        }
        BigDecimal fee = new BigDecimal(shipping.path("fee").asText());
        Order order = null;
        for (Order o : orders.values()) {
            if (o.basket == basket && o.transaction == null && o.payToken.equals(request.getPayToken())) {
                order = o;
            }
        }
        if (order == null) {
            order = new Order();
            order.reference = "ORD" + state.newId();
        }
        order.payToken = state.newToken();
        order.basket = basket;
        order.amount = items.add(fee);
        order.addressId = null;
        for (State.Address address : state.addressesOf(call.consumer())) {
            boolean served = false;
            for (JsonNode country : shipping.path("countries")) {
                served |= country.asText().equals(address.countryCode);
            }
            if (served && (String.valueOf(address.id).equals(request.getDeliveryAddressId())
                    || request.getDeliveryAddressId() == null && address.isDefault)) {
                order.addressId = address.id;
            }
        }
        orders.put(order.reference, order);

        ObjectNode answer = Call.MAPPER.createObjectNode().put("merchantId", merchant.path("id").asText())
                .put("payToken", order.payToken).put("isPayable", true).put("orderReference", order.reference);
        ObjectNode calculation = answer.putObject("calculation").put("currencyCode", merchant.path("currency").asText())
                .put("originalAmount", order.amount.toPlainString()).put("finalAmount", order.amount.toPlainString());
        calculation.putArray("breakdowns").addObject().put("name", shipping.path("name").asText()).put("symbol", "spf")
                .put("currencyCode", merchant.path("currency").asText()).put("amount", fee.toPlainString());
        ObjectNode preselect = answer.putObject("preSelectOptions");
        if (order.addressId != null) {
            preselect.put("addressID", order.addressId);
        }
        if (request.getPayCode() != null) {
            preselect.put("accountPayCode", request.getPayCode());
        }
        ObjectNode options = answer.putObject("paymentOptions").put("checkoutType", merchant.path("checkout").asText())
                .put("requiredPasscode", call.consumer().passcodeRequired && call.device().paymentHash != null).put("merchantCustomFieldDisplay", false);
        ArrayNode types = options.putArray("accountTypes");
        for (String type : new String[] {"V", "M", "A"}) {
            types.add(type);
        }
        ObjectNode tier = answer.putObject("shipment").putArray("shippingTiers").addObject().put("id", 1)
                .put("name", shipping.path("name").asText()).put("totalFee", fee.toPlainString());
        tier.set("addressCountries", shipping.path("countries"));
        answer.putObject("merchant").put("merchantCountryCode", merchant.path("country").asText());
        return answer;
    }

    /** Pays an order with the pay token of its checkout and one of the consumer's accounts: a pending task. */
    private ObjectNode pay(Call call, PayRequest request) throws ServerError {
        State state = call.state();
        Order order = order(call, call.var("order"));
        if (order.transaction != null || !order.payToken.equals(request.getPayToken())) {
            throw new ServerError(ServiceErrorCode.DuplicateTransactionException);
        }
        State.Account account = request.getConsumerOption() == null ? null : state.accounts.get(request.getConsumerOption().getPayCode());
        if (account == null || !account.consumerId.equals(call.consumer().id)) {
            throw new ServerError(ServiceErrorCode.InvalidPayerAccountException);
        }
        if (order.addressId == null) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        JsonNode merchant = merchant(state, order.basket.label);
        State.Transaction tx = new State.Transaction();
        tx.ref = String.format("TX%010d", Long.parseLong(state.newId()));
        tx.consumerId = call.consumer().id;
        tx.payCode = account.payCode;
        tx.label = order.basket.label.path("label").asText();
        tx.labelType = "K";
        tx.merchantName = merchant.path("name").asText();
        tx.name = order.basket.label.path("partnerProduct").path("name").asText();
        tx.amount = order.amount;
        tx.currency = merchant.path("currency").asText();
        tx.time = state.now();
        tx.status = TransactionStatus.I;
        state.transactions.add(tx);
        order.transaction = tx;
        order.lines = new LinkedHashMap<String, Long>(order.basket.items);
        ObjectNode answer = Call.MAPPER.createObjectNode().put("txRef", tx.ref);
        answer.putObject("task").put("status", "PENDING").put("nextMethod", "GET")
                .put("nextLocation", url(call, "/tasks/" + order.reference));
        return answer;
    }

    /** A pending payment settles when polled: completed, the basket emptied; the result comes next. */
    private ObjectNode poll(Call call, Order order) throws ServerError {
        if (order.transaction == null) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        if (order.transaction.status == TransactionStatus.I) {
            order.transaction.status = TransactionStatus.C;
            order.transaction.authCode = String.valueOf(100000 + Math.abs(order.transaction.ref.hashCode()) % 900000);
            order.basket.items.clear();
            call.state().baskets.remove(order.basket.tagId);
        }
        return Call.MAPPER.createObjectNode().put("status", "COMPLETED").put("nextMethod", "GET")
                .put("nextLocation", url(call, "/orders/" + order.reference + "/transactions/" + order.transaction.ref));
    }

    private ObjectNode result(Call call, Order order) throws ServerError {
        State.Transaction tx = order.transaction;
        if (tx == null || !tx.ref.equals(call.var("tx"))) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        ObjectNode answer = Call.MAPPER.createObjectNode();
        ObjectNode result = answer.putObject("result").put("transactionReference", tx.ref)
                .put("transactionStatus", tx.status.name()).put("consumerTxStatus", tx.status == TransactionStatus.C ? "C" : "P");
        ObjectNode detail = result.putObject("transactionDetail").put("transactionReference", tx.ref)
                .put("transactionStatus", tx.status == TransactionStatus.C ? "C" : "P").put("transactionDateTime", tx.time * 1000)
                .put("merchantName", tx.merchantName).put("currencyCode", tx.currency).put("txType", "K");
        if (tx.authCode != null) {
            detail.put("authCode", tx.authCode);
        }
        State.Account account = call.state().accounts.get(tx.payCode);
        detail.put("accountAlias", account.alias).put("accountLastFourDigits", account.lastFour).put("accountType", account.type.name());
        ArrayNode items = detail.putArray("items");
        JsonNode product = order.basket.label.path("partnerProduct");
        for (Map.Entry<String, Long> line : order.lines.entrySet()) {
            JsonNode variant = variant(order.basket.label, line.getKey());
            ObjectNode item = items.addObject().put("identifier", line.getKey()).put("name", product.path("name").asText())
                    .put("currency", tx.currency).put("unitPrice", variant.path("price").asText()).put("quantity", line.getValue());
            item.putArray("variantOptions").addObject().put("value", variant.path("value").asText());
        }
        State.Address address = call.state().addresses.get(order.addressId);
        detail.putObject("delivery").putObject("address").put("addressID", address.id).put("alias", address.alias)
                .put("addressLine", address.addressLine).put("city", address.city);
        detail.putObject("calculation").put("currencyCode", tx.currency).put("originalAmount", tx.amount.toPlainString())
                .put("finalAmount", tx.amount.toPlainString());
        return answer;
    }

    /** The consumer's baskets and catalogue carts that hold items. */
    private static ArrayNode list(Call call) {
        State state = call.state();
        ArrayNode list = Call.MAPPER.createArrayNode();
        for (Basket basket : state.baskets.values()) {
            if (basket.consumerId.equals(call.consumer().id) && !basket.items.isEmpty()) {
                list.addObject().put("basketType", "BASKET").put("tagId", basket.tagId)
                        .put("merchantName", merchant(state, basket.label).path("name").asText()).put("itemCount", count(basket))
                        .put("basketName", merchant(state, basket.label).path("name").asText());
            }
        }
        for (ShopService.Cart cart : state.carts.values()) {
            JsonNode sc = ShopService.cartNode(state, cart);
            if (cart.consumerId.equals(call.consumer().id) && sc.path("qc").asInt() > 0) {
                list.addObject().put("basketType", "CART").put("cartId", cart.id)
                        .put("merchantName", ShopService.merchant(state, cart.catalogue).path("name").asText())
                        .put("itemCount", sc.path("qc").asInt()).put("basketName", cart.catalogue.path("name").asText());
            }
        }
        return list;
    }

    /** The consumer's basket at the label's merchant; made when asked to. */
    static Basket basketAt(State state, String consumerId, JsonNode label, boolean make) {
        for (Basket basket : state.baskets.values()) {
            if (basket.consumerId.equals(consumerId) && basket.label.path("merchant").asText().equals(label.path("merchant").asText())) {
                return basket;
            }
        }
        if (!make) {
            return null;
        }
        Basket basket = new Basket();
        basket.tagId = "BAG" + state.newId();
        basket.consumerId = consumerId;
        basket.label = label;
        state.baskets.put(basket.tagId, basket);
        return basket;
    }

    private static Basket basket(Call call, String tagId) throws ServerError {
        Basket basket = tagId == null ? null : call.state().baskets.get(tagId);
        if (basket == null || !basket.consumerId.equals(call.consumer().id)) {
            throw new ServerError(ServiceErrorCode.ShoppingCartNoLongerValidException);
        }
        return basket;
    }

    private Order order(Call call, String reference) throws ServerError {
        Order order = orders.get(reference);
        if (order == null || !order.basket.consumerId.equals(call.consumer().id)) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        return order;
    }

    private static long count(Basket basket) {
        long count = 0;
        for (long quantity : basket.items.values()) {
            count += quantity;
        }
        return count;
    }

    private static JsonNode variant(JsonNode label, String sku) {
        for (JsonNode variant : label.path("partnerProduct").path("variants")) {
            if (variant.path("sku").asText().equals(sku)) {
                return variant;
            }
        }
        return null;
    }

    private static JsonNode merchant(State state, JsonNode label) {
        for (JsonNode m : state.seed.path("merchants")) {
            if (m.path("id").asText().equals(label.path("merchant").asText())) {
                return m;
            }
        }
        throw new IllegalStateException("no merchant " + label.path("merchant"));
    }

    /** An address of this server for the app to call next (the app puts its own server in). */
    private static String url(Call call, String path) {
        return "http://" + call.header("Host") + "/sellatia/v1/consumers/paired/" + call.consumer().id + path;
    }

    /**
     * The parts of a znap info answer for a partner label: the product in its variants (sg), the
     * merchant's baskets (mi bs) and the consumer's basket there (btag).
     */
    static void extend(Call call, JsonNode label, ObjectNode zi) {
        JsonNode product = label.path("partnerProduct");
        if (product.isMissingNode()) {
            return;
        }
        State state = call.state();
        String currency = merchant(state, label).path("currency").asText();
        zi.with("mi").put("bs", merchant(state, label).path("basket").asBoolean());
        Basket basket = basketAt(state, call.consumer().id, label, false);
        if (basket != null) {
            zi.put("btag", basket.tagId);
        }
        ObjectNode p = Call.MAPPER.createObjectNode().put("id", product.path("id").asText()).put("name", product.path("name").asText())
                .put("description", product.path("description").asText()).put("currencyCode", currency).put("hotProduct", false);
        p.putArray("images");
        ObjectNode set = p.putArray("variantSetList").addObject().put("n", product.path("variantSet").asText()).put("t", "Text");
        ArrayNode setDetails = set.putArray("vd-l");
        ArrayNode details = p.putArray("productInformationDetails");
        ObjectNode variants = Call.MAPPER.createObjectNode();
        ObjectNode byVariant = variants.putObject("catapv-m");
        BigDecimal min = null;
        BigDecimal max = null;
        int i = 0;
        for (JsonNode v : product.path("variants")) {
            setDetails.addObject().put("name", v.path("value").asText()).put("value", v.path("value").asText());
            String status = v.path("stock").asInt() > 0 ? "A" : "O";
            ObjectNode detail = details.addObject().put("productID", product.path("id").asText()).put("productVariantID", v.path("sku").asText())
                    .put("price", v.path("price").asText()).put("quantity", v.path("stock").asInt()).put("status", status);
            detail.putArray("variantSetIndex").add(i++);
            byVariant.putObject(v.path("sku").asText()).put("price", v.path("price").asText()).put("quantity", v.path("stock").asInt())
                    .put("status", status);
            BigDecimal price = new BigDecimal(v.path("price").asText());
            min = min == null || price.compareTo(min) < 0 ? price : min;
            max = max == null || price.compareTo(max) > 0 ? price : max;
        }
        p.put("unitPrice", min).put("minPrice", min);
        variants.put("minp", min).put("maxp", max);
        ObjectNode sg = zi.putObject("sg");
        sg.set("p", p);
        sg.set("catap", variants);
        if (!zi.has("pui")) {
            zi.putObject("pui").put("t", "SH").put("d", false).put("p", false).put("s", false).put("b", false).put("a", false).put("c", 0);
        }
    }
}
