// Replacement server for the app's backends: catalogues and shopping carts (zmrs/mapi v3 and v4 scs).
package stubs.server;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.ecommerce.DeleteShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.DeleteShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.ListCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.UpdateShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueCategoryResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetCatalogueResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartRequest;
import com.belranix.mobile.rs.api.ecommerce.v4.GetShoppingCartResponse;
import com.belranix.mobile.rs.api.ecommerce.v4.UpdateShoppingCartResponse;
import com.belranix.mobile.rs.component.ProductDetailAdjustment;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalogues come from the seed's "catalogues" (merchant, categories, products with a price and a
 * stock); each consumer has one cart per catalogue, made when the catalogue is first listed or
 * opened. A cart keeps quantities by product variant ("<product id>1") and a version that every
 * change moves on; a change sent with another version is refused. Carts are paid through their
 * label (type H), which {@link #cartLabel} resolves for the znap info and payment calls; a paid
 * cart starts again empty. A single product is bought through the same label (ps/pwpp, PaymentService).
 */
final class ShopService implements Service {

    private static final String V3 = "/zmrs/mapi/v3/scs/{u}/";
    private static final String V4 = "/zmrs/mapi/v4/scs/{u}/";
    private static final int PAGE_SIZE = 20;

    static final class Cart {
        long id;
        String consumerId;
        JsonNode catalogue;
        String label;
        long version = 1;
        /** Quantity by variant id, in the order first added. */
        final Map<String, Long> items = new LinkedHashMap<String, Long>();
        /** Completed payments of its label so far. */
        int paid;
        ObjectNode labelNode;
    }

    @Override
    public void routes(StubServer server) {
        server.add("POST", V3 + "lcata;d={d}", ListCatalogueRequest.class, this, "listCatalogues");
        server.add("POST", V3 + "dsc;d={d}", DeleteShoppingCartRequest.class, this, "deleteCart");
        server.add("POST", V4 + "gcata;d={d}", GetCatalogueRequest.class, this, "getCatalogue");
        server.add("POST", V4 + "gccate;d={d}", GetCatalogueCategoryRequest.class, this, "getCategory");
        server.add("POST", V4 + "gsc;d={d}", GetShoppingCartRequest.class, this, "getCart");
        server.add("POST", V4 + "usc;d={d}", UpdateShoppingCartRequest.class, this, "updateCart");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        switch (op) {
            case "listCatalogues":
                return listCatalogues(call);
            case "deleteCart":
                return deleteCart(call);
            case "getCatalogue":
                return getCatalogue(call);
            case "getCategory":
                return getCategory(call);
            case "getCart":
                return getCart(call);
            case "updateCart":
                return updateCart(call);
            default:
                throw new IllegalArgumentException(op);
        }
    }

    /** Featured catalogues and those the consumer has a cart in, each with its cart. */
    private ListCatalogueResponse listCatalogues(Call call) {
        ArrayNode catalogues = Call.MAPPER.createArrayNode();
        ArrayNode shoppingCarts = Call.MAPPER.createArrayNode();
        for (JsonNode c : call.state().seed.path("catalogues")) {
            Cart cart = find(call.state(), call.consumer().id, c.path("id").asLong());
            if (c.path("featured").asBoolean() || cart != null) {
                cart = cart != null ? cart : cart(call.state(), call.consumer().id, c);
                JsonNode merchant = merchant(call.state(), c);
                catalogues.add(Call.MAPPER.createObjectNode().put("cataid", c.path("id").asLong())
                        .put("mn", merchant.path("name").asText()).put("n", c.path("name").asText())
                        .put("t", c.path("mode").asText()).put("ccy", merchant.path("currency").asText())
                        .put("st", c.path("service").asText()));
                shoppingCarts.add(cartNode(call.state(), cart));
            }
        }
        return Call.make(ListCatalogueResponse.class, "catalogues", catalogues, "shoppingCarts", shoppingCarts);
    }

    /** Empties and drops the cart; a featured catalogue's cart cannot be dropped. */
    private DeleteShoppingCartResponse deleteCart(Call call) throws Exception {
        Cart cart = owned(call, call.body(DeleteShoppingCartRequest.class).getShoppingCartID());
        if (cart.catalogue.path("featured").asBoolean()) {
            throw new ServerError(ServiceErrorCode.CatalogueCartDeleteException);
        }
        call.state().carts.remove(cart.id);
        DeleteShoppingCartResponse response = new DeleteShoppingCartResponse();
        response.setShoppingCartID(cart.id);
        return response;
    }

    /**
     * The catalogue with its categories (without products) or, when it has none, a page of its
     * products; the consumer's cart, accounts and the general information of its label.
     */
    private GetCatalogueResponse getCatalogue(Call call) throws Exception {
        GetCatalogueRequest request = call.body(GetCatalogueRequest.class);
        JsonNode c = catalogue(call.state(), request.getCatalogueID());
        Cart cart = cart(call.state(), call.consumer().id, c);
        JsonNode merchant = merchant(call.state(), c);
        ObjectNode catalogue = Call.MAPPER.createObjectNode().put("cataid", c.path("id").asLong())
                .put("n", c.path("name").asText()).put("t", c.path("mode").asText())
                .put("ccy", merchant.path("currency").asText()).put("st", c.path("service").asText());
        catalogue.set("mi", merchantNode(merchant));
        ObjectNode answer = Call.MAPPER.createObjectNode();
        if (c.has("categories")) {
            ArrayNode categories = catalogue.putArray("cate-l");
            for (JsonNode category : c.path("categories")) {
                categories.add(Call.MAPPER.createObjectNode().put("categoryID", category.path("id").asLong())
                        .put("name", category.path("name").asText()));
            }
        } else {
            answer.set("paging", page(c.path("products"), call.json().path("paging"), catalogue, merchant));
        }
        answer.set("cata", catalogue);
        answer.set("sc", cartNode(call.state(), cart));
        answer.put("cl", cart.label);
        answer.set("gi", general(c, merchant));
        answer.set("acct", PaymentService.accounts(call.state(), call.consumer(), BigDecimal.ZERO));
        return Call.MAPPER.treeToValue(answer, GetCatalogueResponse.class);
    }

    /** One page of a category's products. */
    private GetCatalogueCategoryResponse getCategory(Call call) throws Exception {
        GetCatalogueCategoryRequest request = call.body(GetCatalogueCategoryRequest.class);
        JsonNode c = catalogue(call.state(), request.getCatalogueID());
        for (JsonNode category : c.path("categories")) {
            if (category.path("id").asLong() == (request.getCategoryID() == null ? -1 : request.getCategoryID())) {
                ObjectNode node = Call.MAPPER.createObjectNode().put("categoryID", category.path("id").asLong())
                        .put("name", category.path("name").asText());
                JsonNode paging = page(category.path("products"), call.json().path("paging"), node, merchant(call.state(), c));
                return Call.make(GetCatalogueCategoryResponse.class, "category", node, "pagination", paging);
            }
        }
        throw new ServerError(ServiceErrorCode.CatalogueNotFoundException).nvp("catalogueid", String.valueOf(request.getCatalogueID()));
    }

    private GetShoppingCartResponse getCart(Call call) throws Exception {
        Cart cart = owned(call, call.body(GetShoppingCartRequest.class).getShoppingCartID());
        ObjectNode answer = contents(call.state(), cart);
        answer.put("cataid", cart.catalogue.path("id").asLong());
        answer.set("gi", general(cart.catalogue, merchant(call.state(), cart.catalogue)));
        return Call.MAPPER.treeToValue(answer, GetShoppingCartResponse.class);
    }

    /**
     * Applies the quantity changes of the request to the cart of the version sent: a quantity
     * may not go below 0 nor above the stock; a variant at 0 leaves the cart.
     */
    private UpdateShoppingCartResponse updateCart(Call call) throws Exception {
        UpdateShoppingCartRequest request = call.body(UpdateShoppingCartRequest.class);
        Cart cart = owned(call, request.getShoppingCartID());
        if (request.getVersion() == null || request.getVersion() != cart.version) {
            throw new ServerError(ServiceErrorCode.CatalogueCartConcurrentModificationException);
        }
        int before = count(cart);
        Map<String, Long> items = new LinkedHashMap<String, Long>(cart.items);
        if (request.getAdjustments() != null) {
            for (ProductDetailAdjustment a : request.getAdjustments()) {
                JsonNode product = product(cart.catalogue, a.getProductVariantID());
                if (product == null) {
                    throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
                }
                Long old = items.get(a.getProductVariantID());
                long quantity = (old == null ? 0 : old) + (a.getAdjustQuantity() == null ? 0 : a.getAdjustQuantity());
                if (quantity < 0) {
                    throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
                }
                if (quantity > product.path("stock").asLong()) {
                    throw new ServerError(ServiceErrorCode.ProductOutOfStockException);
                }
                if (quantity == 0) {
                    items.remove(a.getProductVariantID());
                } else {
                    items.put(a.getProductVariantID(), quantity);
                }
            }
        }
        cart.items.clear();
        cart.items.putAll(items);
        cart.version++;
        ObjectNode answer = contents(call.state(), cart);
        answer.put("qc", count(cart)).put("oqc", before).put("v", cart.version);
        answer.set("calc", calculation(call.state(), cart));
        answer.remove("sc");
        return Call.MAPPER.treeToValue(answer, UpdateShoppingCartResponse.class);
    }

    // ------------------------------------------------------------ carts and their labels

    /**
     * A cart's label as the payment service reads labels (type H, the catalogue's merchant, the
     * cart's total as the amount), or null when no cart has this label. The same node is given
     * for a cart each time.
     */
    static JsonNode cartLabel(State state, String label) {
        for (Cart cart : state.carts.values()) {
            if (cart.label.equals(label)) {
                settle(state, cart);
                ObjectNode node = cart.labelNode == null ? cart.labelNode = Call.MAPPER.createObjectNode() : cart.labelNode;
                node.put("label", cart.label).put("type", "H").put("merchant", cart.catalogue.path("merchant").asText())
                        .put("name", cart.catalogue.path("name").asText()).put("amount", total(cart).toPlainString());
                return node;
            }
        }
        return null;
    }

    /** The cart's parts of a znap info answer for its label: the cart, its products and prices, the total. */
    static void extend(Call call, JsonNode label, ObjectNode zi) {
        for (Cart cart : call.state().carts.values()) {
            if (cart.labelNode == label) {
                ObjectNode contents = contents(call.state(), cart);
                zi.set("sc", contents.path("sc"));
                ObjectNode catalogue = zi.putObject("ncatai").put("cataid", cart.catalogue.path("id").asLong())
                        .put("n", cart.catalogue.path("name").asText()).put("t", cart.catalogue.path("mode").asText())
                        .put("st", cart.catalogue.path("service").asText()).put("ccy", contents.path("sc").path("ccy").asText());
                catalogue.set("p-l", contents.path("p-l"));
                catalogue.set("catap-m", contents.path("catap-m"));
                if (!call.json().has("pcp")) {
                    zi.set("calc", calculation(call.state(), cart));
                }
                zi.putObject("pui").put("t", cart.catalogue.path("service").asText()).put("d", false).put("p", false)
                        .put("s", false).put("b", false).put("a", false).put("c", 0);
            }
        }
    }

    /** A product of the cart label's catalogue bought on its own (a znap info's pcp): its price times the quantity. */
    static BigDecimal productAmount(State state, JsonNode label, JsonNode pcp) throws ServerError {
        for (Cart cart : state.carts.values()) {
            if (cart.labelNode == label) {
                for (JsonNode p : products(cart.catalogue)) {
                    if (p.path("id").asText().equals(pcp.path("pcpid").asText())) {
                        return new BigDecimal(p.path("price").asText()).multiply(BigDecimal.valueOf(pcp.path("q").asLong(1)));
                    }
                }
            }
        }
        throw new ServerError(ServiceErrorCode.ProductNotFoundException);
    }

    /** A cart paid for (a completed payment of its label not yet seen; not a product bought on its own) starts again empty. */
    private static void settle(State state, Cart cart) {
        int paid = 0;
        for (State.Transaction tx : state.transactions) {
            if (tx.label.equals(cart.label) && tx.status == TransactionStatus.C && tx.variantId == null) {
                paid++;
            }
        }
        if (paid > cart.paid) {
            cart.paid = paid;
            cart.items.clear();
            cart.version++;
        }
    }

    /** What the cart holds, in the catalogue's currency. */
    static BigDecimal total(Cart cart) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, Long> item : cart.items.entrySet()) {
            total = total.add(new BigDecimal(product(cart.catalogue, item.getKey()).path("price").asText())
                    .multiply(BigDecimal.valueOf(item.getValue())));
        }
        return total;
    }

    /** The cart as the app's ShoppingCart (sc) with the products in it and their prices (p-l, catap-m). */
    static ObjectNode contents(State state, Cart cart) {
        ObjectNode answer = Call.MAPPER.createObjectNode();
        answer.set("sc", cartNode(state, cart));
        ArrayNode products = answer.putArray("p-l");
        ObjectNode prices = answer.putObject("catap-m");
        JsonNode merchant = merchant(state, cart.catalogue);
        for (String variant : cart.items.keySet()) {
            JsonNode p = product(cart.catalogue, variant);
            products.add(productNode(p, merchant));
            prices.set(p.path("id").asText(), prices(p));
        }
        return answer;
    }

    static ObjectNode cartNode(State state, Cart cart) {
        settle(state, cart);
        ObjectNode sc = Call.MAPPER.createObjectNode().put("qc", count(cart)).put("scid", cart.id).put("l", cart.label)
                .put("v", cart.version).put("ccy", merchant(state, cart.catalogue).path("currency").asText());
        ArrayNode items = sc.putArray("sci-l");
        ArrayNode adjustments = sc.putArray("sciadj-l");
        for (Map.Entry<String, Long> item : cart.items.entrySet()) {
            items.add(variant(product(cart.catalogue, item.getKey())).put("userQuantity", item.getValue()));
            adjustments.addObject().put("pvid", item.getKey()).put("oq", item.getValue()).put("aq", 0);
        }
        return sc;
    }

    static ObjectNode calculation(State state, Cart cart) {
        String total = total(cart).toPlainString();
        return Call.MAPPER.createObjectNode().put("ccy", merchant(state, cart.catalogue).path("currency").asText())
                .put("oa", total).put("fa", total).put("fpa", total);
    }

    private static Cart cart(State state, String consumerId, JsonNode catalogue) {
        Cart cart = find(state, consumerId, catalogue.path("id").asLong());
        if (cart == null) {
            cart = new Cart();
            cart.id = Long.parseLong(state.newId());
            cart.consumerId = consumerId;
            cart.catalogue = catalogue;
            cart.label = "ZN00HCART" + cart.id;
            state.carts.put(cart.id, cart);
        }
        return cart;
    }

    private static Cart find(State state, String consumerId, long catalogueId) {
        for (Cart cart : state.carts.values()) {
            if (cart.consumerId.equals(consumerId) && cart.catalogue.path("id").asLong() == catalogueId) {
                return cart;
            }
        }
        return null;
    }

    private Cart owned(Call call, Long cartId) throws ServerError {
        Cart cart = cartId == null ? null : call.state().carts.get(cartId);
        if (cart == null || !cart.consumerId.equals(call.consumer().id)) {
            throw new ServerError(ServiceErrorCode.ShoppingCartNoLongerValidException);
        }
        return cart;
    }

    private static int count(Cart cart) {
        int count = 0;
        for (long quantity : cart.items.values()) {
            count += quantity;
        }
        return count;
    }

    // ------------------------------------------------------------ the seed in the app's form

    static JsonNode catalogue(State state, Long id) throws ServerError {
        for (JsonNode c : state.seed.path("catalogues")) {
            if (id != null && c.path("id").asLong() == id) {
                return c;
            }
        }
        throw new ServerError(ServiceErrorCode.CatalogueNotFoundException).nvp("catalogueid", String.valueOf(id));
    }

    static JsonNode merchant(State state, JsonNode catalogue) {
        for (JsonNode m : state.seed.path("merchants")) {
            if (m.path("id").asText().equals(catalogue.path("merchant").asText())) {
                return m;
            }
        }
        throw new IllegalStateException("no merchant " + catalogue.path("merchant"));
    }

    static ObjectNode merchantNode(JsonNode merchant) {
        return Call.MAPPER.createObjectNode().put("mid", merchant.path("id").asText()).put("mn", merchant.path("name").asText())
                .put("mcc", merchant.path("country").asText()).put("ct", merchant.path("checkout").asText());
    }

    private static ObjectNode general(JsonNode catalogue, JsonNode merchant) {
        return Call.MAPPER.createObjectNode().put("t", "H").put("mn", merchant.path("name").asText())
                .put("n", catalogue.path("name").asText()).put("d", catalogue.path("name").asText())
                .put("ccy", merchant.path("currency").asText()).put("e", false).put("mcc", merchant.path("country").asText())
                .put("pr", true);
    }

    /** The product of a variant id ("<product id>1"), or null. */
    static JsonNode product(JsonNode catalogue, String variantId) {
        for (JsonNode product : products(catalogue)) {
            if ((product.path("id").asText() + "1").equals(variantId)) {
                return product;
            }
        }
        return null;
    }

    private static List<JsonNode> products(JsonNode catalogue) {
        List<JsonNode> all = new ArrayList<JsonNode>();
        for (JsonNode product : catalogue.path("products")) {
            all.add(product);
        }
        for (JsonNode category : catalogue.path("categories")) {
            for (JsonNode product : category.path("products")) {
                all.add(product);
            }
        }
        return all;
    }

    /**
     * Puts the page asked for (1-based) of the products, in the order asked for (sortBy k: P price,
     * H hot ones, N newest: later in the seed; o: ASC or DESC), into the node (products,
     * catalogueProducts) and answers its paging.
     */
    private static ObjectNode page(JsonNode all, JsonNode asked, ObjectNode node, JsonNode merchant) {
        final List<JsonNode> products = new ArrayList<JsonNode>();
        for (JsonNode p : all) {
            products.add(p);
        }
        final List<JsonNode> seedOrder = new ArrayList<JsonNode>(products);
        final String key = asked.path("sortBy").path("k").asText();
        Collections.sort(products, new Comparator<JsonNode>() {
            @Override
            public int compare(JsonNode a, JsonNode b) {
                if ("P".equals(key)) {
                    return new BigDecimal(a.path("price").asText()).compareTo(new BigDecimal(b.path("price").asText()));
                }
                if ("H".equals(key)) {
                    return Boolean.valueOf(a.path("hot").asBoolean()).compareTo(b.path("hot").asBoolean());
                }
                return "N".equals(key) ? seedOrder.indexOf(a) - seedOrder.indexOf(b) : 0;
            }
        });
        if ("DESC".equals(asked.path("sortBy").path("o").asText())) {
            Collections.reverse(products);
        }
        int page = Math.max(1, asked.path("page").asInt(1));
        int size = asked.path("recordPerPage").asInt(0) < 1 ? PAGE_SIZE : asked.path("recordPerPage").asInt();
        boolean v4Catalogue = node.has("cataid");
        ArrayNode list = node.putArray(v4Catalogue ? "p-l" : "products");
        ObjectNode prices = node.putObject(v4Catalogue ? "catap-m" : "catalogueProducts");
        for (int i = (page - 1) * size; i < Math.min(products.size(), page * size); i++) {
            list.add(productNode(products.get(i), merchant));
            prices.set(products.get(i).path("id").asText(), prices(products.get(i)));
        }
        ObjectNode paging = Call.MAPPER.createObjectNode().put("page", page).put("recordPerPage", size)
                .put("totalPage", Math.max(1, (products.size() + size - 1) / size));
        if (asked.has("sortBy")) {
            paging.set("sortBy", asked.path("sortBy"));
        }
        return paging;
    }

    private static ObjectNode productNode(JsonNode p, JsonNode merchant) {
        ObjectNode product = Call.MAPPER.createObjectNode().put("id", p.path("id").asText()).put("name", p.path("name").asText())
                .put("description", p.path("description").asText()).put("currencyCode", merchant.path("currency").asText())
                .put("unitPrice", p.path("price").asText()).put("minPrice", p.path("price").asText())
                .put("hotProduct", p.path("hot").asBoolean());
        product.putArray("images");
        product.putArray("variantSetList");
        product.putArray("productInformationDetails").add(variant(p));
        return product;
    }

    private static ObjectNode variant(JsonNode p) {
        return Call.MAPPER.createObjectNode().put("productID", p.path("id").asText()).put("productVariantID", p.path("id").asText() + "1")
                .put("price", p.path("price").asText()).put("quantity", p.path("stock").asInt())
                .put("status", p.path("stock").asInt() > 0 ? "A" : "O");
    }

    private static ObjectNode prices(JsonNode p) {
        ObjectNode variants = Call.MAPPER.createObjectNode();
        variants.putObject("catapv-m").set(p.path("id").asText() + "1", Call.MAPPER.createObjectNode()
                .put("price", p.path("price").asText()).put("quantity", p.path("stock").asInt())
                .put("status", p.path("stock").asInt() > 0 ? "A" : "O"));
        return variants.put("minp", p.path("price").asText()).put("maxp", p.path("price").asText());
    }
}
