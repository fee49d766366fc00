// Replacement server for the app's backend: scanned labels (zis), merchants (merchant), payments and their receipts (ps).
package stubs.server;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.merchant.GetMerchantConfigRequest;
import com.belranix.mobile.rs.api.merchant.GetMerchantPolicyRequest;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailRequest;
import com.belranix.mobile.rs.api.payment.PayWithPreCalculateProductRequest;
import com.belranix.mobile.rs.api.payment.PaymentRequest;
import com.belranix.mobile.rs.api.payment.PaymentResultRequest;
import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * Labels and merchants come from the seed ("labels", "merchants"). zis/zi answers a label with what
 * its type needs and opens a payment session (its token holds the amount asked); ps/p pays the
 * session with one of the consumer's accounts and keeps a State.Transaction; ps/r and ps/gtxd read
 * it back; ps/pwpp pays one catalogue product (price times quantity) through its cart label's
 * session. Rules: a bill, an online order or a table tag is paid once; an unverified account may
 * not pay more than "unverifiedLimit" at once; completed payments of a day beyond the account's
 * daily limit end with status D.
 */
final class PaymentService implements Service {

    private static final String V3 = "/zmrs/mapi/v3/";
    private static final String TYPES_PAID_ONCE = "52A";
    private static final String TYPES_USER_AMOUNT = "7C";

    /** Payment sessions by token: the label entry and the amount the last zis/zi asked. */
    private final Map<String, Session> sessions = new HashMap<String, Session>();

    @Override
    public void routes(StubServer server) {
        server.add("POST", "/zmrs/mapi/v4/zis/{u}/zi;d={d}", ZnapInfoRequest.class, this, "info");
        server.add("POST", V3 + "zis/{u}/za;d={d}", ZnapAbortRequest.class, this, "abort");
        server.add("POST", V3 + "merchant/{u}/gmp;d={d}", GetMerchantPolicyRequest.class, this, "policy");
        server.add("POST", V3 + "merchant/{u}/gmc;d={d}", GetMerchantConfigRequest.class, this, "config");
        server.add("POST", V3 + "ps/{u}/p;d={d}", PaymentRequest.class, this, "pay");
        server.add("POST", V3 + "ps/{u}/pwpp;d={d}", PayWithPreCalculateProductRequest.class, this, "payProduct");
        server.add("POST", V3 + "ps/{u}/r;d={d}", PaymentResultRequest.class, this, "result");
        server.add("POST", V3 + "ps/{u}/gtxd;d={d}", GetTransactionDetailRequest.class, this, "detail");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        JsonNode rq = call.json();
        switch (op) {
            case "info":
                return info(call, rq.hasNonNull("atg") ? audioTag(call.state(), rq.path("atg").asText())
                        : label(call.state(), rq.path("l").asText()), rq);
            case "abort": {
                JsonNode label = label(call.state(), rq.path("label").asText());
                for (Iterator<Session> i = sessions.values().iterator(); i.hasNext(); ) {
                    Session s = i.next();
                    if (s.label == label && s.consumerId.equals(call.consumer().id)) {
                        i.remove();
                    }
                }
                ObjectNode answer = Call.MAPPER.createObjectNode();
                answer.put("ar", "S");
                return answer;
            }
            case "policy": {
                JsonNode m = merchant(call.state(), rq.path("merchantId").asText());
                ObjectNode answer = Call.MAPPER.createObjectNode();
                answer.put("tnc-msg", m.path("tnc").asText());
                answer.put("tnc-msg-ex", m.path("tnc").asText());
                return answer;
            }
            case "config": {
                ObjectNode answer = Call.MAPPER.createObjectNode();
                answer.putObject("mc").put("mid", merchant(call.state(), rq.path("merchantId").asText()).path("id").asText());
                return answer;
            }
            case "pay":
                return pay(call, rq);
            case "payProduct":
                return payProduct(call, rq);
            case "result": {
                ObjectNode answer = Call.MAPPER.createObjectNode();
                ObjectNode res = answer.putObject("res");
                ObjectNode acs = answer.putObject("acs");
                for (JsonNode ref : rq.path("r-l")) {
                    State.Transaction tx = transaction(call, ref.asText());
                    res.put(tx.ref, tx.status.name());
                    acs.put(tx.ref, tx.authCode);
                }
                answer.put("c", res.size());
                return answer;
            }
            case "detail": {
                ObjectNode answer = Call.MAPPER.createObjectNode();
                answer.put("txd", detail(call.state(), transaction(call, rq.path("r").asText())));
                return answer;
            }
            default:
                throw new IllegalArgumentException(op);
        }
    }

    /** The seed's label entry for what the app scanned: a Znap URL (its q= part) or the label itself. */
    static JsonNode label(State state, String scanned) throws Exception {
        String text = URLDecoder.decode(scanned, "UTF-8");
        int q = text.indexOf("?q=");
        String key = q >= 0 ? text.substring(q + 3) : text;
        for (JsonNode l : state.seed.path("labels")) {
            if (l.path("label").asText().equals(key)) {
                return l;
            }
        }
        JsonNode cart = ShopService.cartLabel(state, key);
        if (cart != null) {
            return cart;
        }
        throw new ServerError(ServiceErrorCode.InvalidLabelException);
    }

    /** The label entry of an audio watermark heard by the app (seed "audioTags": watermark id to label). */
    static JsonNode audioTag(State state, String watermarkId) throws Exception {
        JsonNode label = state.seed.path("audioTags").path(watermarkId);
        if (!label.isTextual()) {
            throw new ServerError(ServiceErrorCode.AudioTagServiceException);
        }
        return label(state, label.asText());
    }

    static JsonNode merchant(State state, String id) throws ServerError {
        for (JsonNode m : state.seed.path("merchants")) {
            if (m.path("id").asText().equals(id)) {
                return m;
            }
        }
        throw new ServerError(ServiceErrorCode.InvalidPayeeAccountException);
    }

    static boolean paid(State state, JsonNode label) {
        for (State.Transaction tx : state.transactions) {
            if (tx.label.equals(label.path("label").asText()) && tx.status == TransactionStatus.C) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode info(Call call, JsonNode label, JsonNode rq) throws Exception {
        State state = call.state();
        State.Consumer c = call.consumer();
        JsonNode m = merchant(state, label.path("merchant").asText());
        String type = label.path("type").asText();
        String currency = m.path("currency").asText();
        boolean userInput = TYPES_USER_AMOUNT.indexOf(type) >= 0 && label.path("userInput").asBoolean();
        boolean paid = TYPES_PAID_ONCE.indexOf(type) >= 0 && paid(state, label);
        BigDecimal amount = rq.has("pcp") ? ShopService.productAmount(state, label, rq.path("pcp"))
                : new BigDecimal(label.path("amount").asText());
        if (userInput && rq.hasNonNull("a")) {
            amount = new BigDecimal(rq.path("a").asText());
        }
        if (type.equals("A") && paid) {
            amount = BigDecimal.ZERO;
        }
        BigDecimal due = amount;
        JsonNode question = label.path("question");
        boolean agreed = false;
        for (JsonNode nvp : rq.path("nvps")) {
            agreed |= nvp.path("name").asText().equals("iqa") && nvp.path("value").asText().equals("Y");
        }
        if (agreed && question.has("amount")) {
            due = amount.add(new BigDecimal(question.path("amount").asText())).max(BigDecimal.ZERO);
        }
        Session session = sessions.get(rq.path("token").asText());
        if (session == null || session.label != label || !session.consumerId.equals(c.id)) {
            session = new Session();
            session.consumerId = c.id;
            session.label = label;
            session.token = state.newToken();
            sessions.put(session.token, session);
        }
        session.amount = due;

        ObjectNode zi = Call.MAPPER.createObjectNode();
        zi.put("token", session.token);
        zi.put("lb", label.path("label").asText());
        ObjectNode gi = zi.putObject("gi");
        gi.put("t", type);
        gi.put("mn", m.path("name").asText());
        gi.put("n", label.path("name").asText());
        gi.put("d", label.path("name").asText());
        gi.put("ccy", currency);
        gi.put("a", amount);
        gi.put("aui", userInput);
        gi.put("e", false);
        gi.put("mcc", m.path("country").asText());
        gi.put("pr", c.passcodeRequired && call.device().paymentHash != null);
        ObjectNode calc = zi.putObject("calc");
        calc.put("ccy", currency);
        calc.put("oa", amount);
        calc.put("fa", due);
        ArrayNode breakdown = calc.putArray("bd-l");
        if (question.has("amount")) {
            ObjectNode iq = calc.putArray("ccid-l").addObject();
            iq.put("n", question.path("name").asText());
            iq.put("d", question.path("text").asText());
            iq.put("s", "iq");
            iq.put("t", "I");
            iq.put("ccy", currency);
            iq.put("a", new BigDecimal(question.path("amount").asText()));
            if (agreed) {
                breakdown.add(iq);
            }
        }
        ObjectNode mi = zi.putObject("mi");
        mi.put("mid", m.path("id").asText());
        mi.put("mn", m.path("name").asText());
        mi.put("mcc", m.path("country").asText());
        mi.put("ct", m.path("checkout").asText());
        ObjectNode fb = zi.putObject("fb");
        fb.put("completeMessage", "Thank you for paying " + m.path("name").asText() + ".");
        zi.put("acct", accounts(state, c, due));
        zi.put("pay", !paid);
        if (type.equals("5")) {
            ObjectNode bill = zi.putObject("bill");
            bill.put("l", label.path("label").asText());
            bill.put("an", label.path("account").asText());
            bill.put("bn", label.path("bill").asText());
            bill.put("p", paid);
            bill.put("ba", amount);
            bill.put("pa", paid ? amount : BigDecimal.ZERO);
            bill.put("oa", paid ? BigDecimal.ZERO : amount);
            long dueDate = (state.now() / 86400 + label.path("dueDays").asLong()) * 86400;
            bill.put("dd", dueDate);
            bill.put("ds", day(dueDate));
        } else if (type.equals("2")) {
            zi.putObject("checkout").put("p", paid);
        } else if ("CGT".indexOf(type) >= 0) {
            ObjectNode p = zi.putObject("sg").putObject("p");
            p.put("id", label.path("label").asText());
            p.put("name", label.path("name").asText());
            p.put("description", label.path("name").asText() + " from " + m.path("name").asText());
            p.put("currencyCode", currency);
            p.putArray("images");
            p.putArray("variantSetList");
            p.put("unitPrice", amount);
            ObjectNode variant = p.putArray("productInformationDetails").addObject();
            variant.put("productID", label.path("label").asText());
            variant.put("productVariantID", label.path("label").asText() + "-1");
            variant.putArray("variantSetIndex");
            variant.put("status", "A");
            variant.put("price", amount);
            variant.put("quantity", 1);
            ObjectNode pui = zi.putObject("pui");
            pui.put("d", false);
            pui.put("p", false);
            pui.put("a", false);
            pui.put("c", 0);
        }
        CounterService.extend(call, label, zi);
        return zi;
    }

    /** The consumer's accounts as the payment screens list them; "oul" marks an unverified one the amount is over the limit for. */
    static ObjectNode accounts(State state, State.Consumer c, BigDecimal amount) {
        ObjectNode acct = Call.MAPPER.createObjectNode();
        acct.put("defccy", c.currency);
        ArrayNode list = acct.putArray("acctd-l");
        for (State.Account a : state.accountsOf(c)) {
            AccountDetail d = AccountService.detail(state, a);
            d.setOverUnverifiedLimit(overUnverifiedLimit(state, a, amount));
            list.add(Call.MAPPER.valueToTree(d));
        }
        ArrayNode types = acct.putArray("aat");
        for (String t : new String[] {"V", "M", "A"}) {
            types.add(t);
        }
        return acct;
    }

    private static boolean overUnverifiedLimit(State state, State.Account a, BigDecimal amount) {
        return !a.verified && amount.compareTo(new BigDecimal(state.seed.path("unverifiedLimit").asText())) > 0;
    }

    private ObjectNode pay(Call call, JsonNode rq) throws Exception {
        State state = call.state();
        Session session = session(call, rq, "l");
        State.Account account = payer(call, rq);
        JsonNode label = session.label;
        String type = label.path("type").asText();
        if (TYPES_PAID_ONCE.indexOf(type) >= 0 && paid(state, label)) {
            throw new ServerError(type.equals("5") ? ServiceErrorCode.BillPaidException : ServiceErrorCode.DuplicateTransactionException);
        }
        if (session.amount.signum() <= 0) {
            throw new ServerError(ServiceErrorCode.AmountNotAllowException);
        }
        return charge(call, session, account, label.path("name").asText(), session.amount, null);
    }

    /** One product of the catalogue (its variant, at most its stock) through the session of the catalogue's cart label. */
    private ObjectNode payProduct(Call call, JsonNode rq) throws Exception {
        Session session = session(call, rq, "cata-l");
        State.Account account = payer(call, rq);
        JsonNode product = ShopService.product(ShopService.catalogue(call.state(), rq.path("cata-id").asLong()), rq.path("pv-id").asText());
        if (product == null) {
            throw new ServerError(ServiceErrorCode.ProductNotFoundException);
        }
        long quantity = rq.path("q").asLong();
        if (quantity < 1) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        if (quantity > product.path("stock").asLong()) {
            throw new ServerError(ServiceErrorCode.ProductOutOfStockException);
        }
        BigDecimal amount = new BigDecimal(product.path("price").asText()).multiply(BigDecimal.valueOf(quantity));
        return charge(call, session, account, product.path("name").asText(), amount, rq.path("pv-id").asText());
    }

    /** The consumer's payment session of this token for the label the request names. */
    private Session session(Call call, JsonNode rq, String labelKey) throws Exception {
        Session session = sessions.get(rq.path("token").asText());
        if (session == null || !session.consumerId.equals(call.consumer().id) || label(call.state(), rq.path(labelKey).asText()) != session.label) {
            throw new ServerError(ServiceErrorCode.InvalidLabelException);
        }
        return session;
    }

    /** The consumer's account of the pay code, once the payment passcode hash matches (when one is required). */
    private static State.Account payer(Call call, JsonNode rq) throws ServerError {
        State.Account account = call.state().accounts.get(rq.path("pc").asText());
        if (account == null || !account.consumerId.equals(call.consumer().id)) {
            throw new ServerError(ServiceErrorCode.InvalidPayerAccountException);
        }
        String hash = call.device().paymentHash;
        if (call.consumer().passcodeRequired && hash != null && !hash.equals(rq.path("payh").asText())) {
            throw new ServerError(ServiceErrorCode.DeviceAuthFailureException);
        }
        return account;
    }

    /** Keeps the payment of the session's label as a transaction (status D beyond the account's daily limit) and ends the session. */
    private ObjectNode charge(Call call, Session session, State.Account account, String name, BigDecimal amount, String variantId) throws ServerError {
        State state = call.state();
        if (overUnverifiedLimit(state, account, amount)) {
            throw new ServerError(ServiceErrorCode.UnverifiedAccountPaymentLimitExceedException);
        }
        JsonNode label = session.label;
        JsonNode m = merchant(state, label.path("merchant").asText());
        State.Transaction tx = new State.Transaction();
        tx.ref = String.format("TX%010d", Long.parseLong(state.newId()));
        tx.consumerId = call.consumer().id;
        tx.payCode = account.payCode;
        tx.label = label.path("label").asText();
        tx.labelType = label.path("type").asText();
        tx.merchantName = m.path("name").asText();
        tx.name = name;
        tx.amount = amount;
        tx.variantId = variantId;
        tx.currency = m.path("currency").asText();
        tx.time = state.now();
        BigDecimal today = tx.amount;
        for (State.Transaction t : state.transactions) {
            if (t.payCode.equals(account.payCode) && t.status == TransactionStatus.C && t.time / 86400 == tx.time / 86400) {
                today = today.add(t.amount);
            }
        }
        if (account.dailyLimit != null && today.compareTo(account.dailyLimit) > 0) {
            tx.status = TransactionStatus.D;
        } else {
            tx.status = TransactionStatus.C;
            account.lastTxTime = tx.time;
            tx.authCode = String.valueOf(100000 + Math.abs(tx.ref.hashCode()) % 900000);
        }
        state.transactions.add(tx);
        sessions.remove(session.token);
        ObjectNode answer = Call.MAPPER.createObjectNode();
        answer.put("r", tx.ref);
        answer.put("s", TransactionStatus.I.name());
        return answer;
    }

    private static State.Transaction transaction(Call call, String ref) throws ServerError {
        for (State.Transaction tx : call.state().transactions) {
            if (tx.ref.equals(ref) && tx.consumerId.equals(call.consumer().id)) {
                return tx;
            }
        }
        throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
    }

    /** A transaction as receipts read it (TransactionDetail). */
    static ObjectNode detail(State state, State.Transaction tx) {
        ObjectNode d = Call.MAPPER.createObjectNode();
        d.put("r", tx.ref);
        d.put("txdate", tx.time);
        d.put("mn", tx.merchantName);
        d.put("n", tx.name);
        d.put("ccy", tx.currency);
        d.put("st", tx.amount);
        d.put("t", tx.amount);
        ObjectNode calc = d.putObject("calc");
        calc.put("ccy", tx.currency);
        calc.put("oa", tx.amount);
        calc.put("fa", tx.amount);
        d.put("ac", tx.authCode);
        d.put("txStatus", tx.status.name());
        d.put("ctxs", tx.status == TransactionStatus.C ? "C" : "F");
        d.put("rtx", false);
        d.put("pc", tx.payCode);
        d.put("txt", tx.labelType);
        HistoryService.requestState(state, tx, d);
        State.Account a = state.accounts.get(tx.payCode);
        if (a != null) {
            d.put("eaca", a.alias);
            d.put("ealfn", a.lastFour);
            d.put("eact", a.type.name());
        }
        return d;
    }

    static String day(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000));
    }

    private static final class Session {
        String token;
        String consumerId;
        JsonNode label;
        BigDecimal amount;
    }
}
