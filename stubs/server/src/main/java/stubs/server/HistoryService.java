// Replacement server for the app's backend: payment history (ps gtxls), refund/exchange/cancel requests (txmgt) and scheduled bills (bs, sche gstd).
package stubs.server;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.bill.BillingRequest;
import com.belranix.mobile.rs.api.bill.BillingScheduleRequest;
import com.belranix.mobile.rs.api.payment.PaymentHistoryRequest;
import com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailRequest;
import com.belranix.mobile.rs.api.txmanagement.GetTxRequestRecordDetailRequest;
import com.belranix.mobile.rs.api.txmanagement.ListTxRequestRecordReqeust;
import com.belranix.mobile.rs.api.txmanagement.ManageTransactionRequest;
import com.belranix.mobile.rs.component.TransactionManageRequestStatus;
import com.belranix.mobile.rs.component.TransactionManageRequestType;
import com.belranix.util.pagination.SortingOrder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the payments PaymentService keeps (State.transactions): the history newest first, with the
 * search filters; a completed product payment (types in MANAGEABLE_TYPES) may get one open
 * request at a time (State.requests), pending until the merchant reviews it (outside the app: its
 * status and reviewed time); an approved refund ends the payment's requests. A bill
 * paid later is a schedule (State.schedules) until it is cancelled.
 */
public final class HistoryService implements Service {

    private static final String V3 = "/zmrs/mapi/v3/";
    /** Label types whose receipt offers refund, exchange and cancel (products, carts, baskets). */
    private static final String MANAGEABLE_TYPES = "GTHK";

    @Override
    public void routes(StubServer server) {
        server.add("POST", V3 + "ps/{u}/gtxls;d={d}", PaymentHistoryRequest.class, this, "history");
        server.add("POST", V3 + "txmgt/{u}/mtx;d={d}", ManageTransactionRequest.class, this, "manage");
        server.add("POST", V3 + "txmgt/{u}/lst;d={d}", ListTxRequestRecordReqeust.class, this, "requests");
        server.add("POST", V3 + "txmgt/{u}/gtxmrd;d={d}", GetTxRequestRecordDetailRequest.class, this, "request");
        server.add("POST", V3 + "bs/{u}/s;d={d}", BillingRequest.class, this, "schedule");
        server.add("POST", V3 + "bs/{u}/sl;d={d}", BillingScheduleRequest.class, this, "schedules");
        server.add("POST", V3 + "bs/{u}/r;d={d}", BillingRequest.class, this, "unschedule");
        server.add("POST", V3 + "sche/{u}/gstd;d={d}", GetScheduledTransactionDetailRequest.class, this, "scheduleDetail");
    }

    @Override
    public Object handle(String op, Call call) throws Exception {
        switch (op) {
            case "history":
                return history(call, call.body(PaymentHistoryRequest.class));
            case "manage":
                return manage(call, call.body(ManageTransactionRequest.class));
            case "requests": {
                ListTxRequestRecordReqeust rq = call.body(ListTxRequestRecordReqeust.class);
                List<Request> mine = new ArrayList<Request>();
                for (Request r : call.state().requests) {
                    if (r.consumerId.equals(call.consumer().id)) {
                        mine.add(0, r);
                    }
                }
                List<Request> page = page(mine, rq.getStartIdxPaging(), rq.getMaxResult());
                ObjectNode answer = Call.MAPPER.createObjectNode();
                ArrayNode list = answer.putArray("txmrs");
                for (Request r : page) {
                    list.add(record(call.state(), r, false));
                }
                answer.put("trc", mine.size());
                answer.put("txc", page.size());
                return answer;
            }
            case "request": {
                long id = call.json().path("id").asLong(-1);
                for (Request r : call.state().requests) {
                    if (r.consumerId.equals(call.consumer().id) && r.id == id) {
                        ObjectNode answer = Call.MAPPER.createObjectNode();
                        answer.put("txmrd", record(call.state(), r, true));
                        return answer;
                    }
                }
                throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
            }
            case "schedule":
                return schedule(call, call.json());
            case "schedules":
                return schedules(call, call.body(BillingScheduleRequest.class));
            case "unschedule": {
                JsonNode rq = call.json();
                Schedule s = schedule(call, rq.path("label").asText(), nvp(rq, "schd"));
                if (s.passcodeRequired && !rq.path("paymentHash").asText().equals(call.device().paymentHash)) {
                    throw new ServerError(ServiceErrorCode.DeviceAuthFailureException);
                }
                call.state().schedules.remove(s);
                return Call.MAPPER.createObjectNode();
            }
            case "scheduleDetail":
                return scheduleDetail(call, call.body(GetScheduledTransactionDetailRequest.class).getQrLabel());
            default:
                throw new IllegalArgumentException(op);
        }
    }

    private ObjectNode history(Call call, PaymentHistoryRequest rq) throws Exception {
        State state = call.state();
        List<State.Transaction> found = new ArrayList<State.Transaction>();
        BigDecimal total = BigDecimal.ZERO;
        for (State.Transaction tx : state.transactions) {
            if (tx.consumerId.equals(call.consumer().id) && matches(state, tx, rq)) {
                found.add(0, tx);
                total = total.add(tx.amount);
            }
        }
        if (rq.getResultOrdering() == SortingOrder.ASC) {
            Collections.reverse(found);
        }
        List<State.Transaction> page = page(found, rq.getStartIdxPaging(), rq.getMaxResult());
        ObjectNode answer = Call.MAPPER.createObjectNode();
        ArrayNode list = answer.putArray("tx-l");
        for (State.Transaction tx : page) {
            list.add(row(state, tx));
        }
        answer.put("txc", page.size());
        answer.put("trc", found.size());
        answer.put("tna", total);
        return answer;
    }

    private static boolean matches(State state, State.Transaction tx, PaymentHistoryRequest rq) {
        State.Account a = state.accounts.get(tx.payCode);
        String rc = rq.getReceiveCode();
        return (rq.getFrom() == null || tx.time >= rq.getFrom())
                && (rq.getTo() == null || tx.time <= rq.getTo())
                && (rq.getFromAmt() == null || tx.amount.compareTo(rq.getFromAmt()) >= 0)
                && (rq.getToAmt() == null || tx.amount.compareTo(rq.getToAmt()) <= 0)
                && (rq.getCurrencyCode() == null || rq.getCurrencyCode().equals(tx.currency))
                && (rq.getTxReference() == null || rq.getTxReference().equals(tx.ref))
                && (rq.getMerchantName() == null || tx.merchantName.toLowerCase().contains(rq.getMerchantName().toLowerCase()))
                && (rc == null || rc.equals(tx.payCode) || a != null && rc.equals(AccountService.detail(state, a).getReceiveCode()));
    }

    /** A payment as the history lists it (the app's Transaction). */
    private static ObjectNode row(State state, State.Transaction tx) {
        ObjectNode t = Call.MAPPER.createObjectNode();
        t.put("txr", tx.ref);
        t.put("rt", tx.time);
        t.put("mn", tx.merchantName);
        t.put("pc", tx.payCode);
        t.put("c", tx.currency);
        t.put("a", tx.amount);
        t.put("txs", tx.status.name());
        t.put("txt", tx.labelType);
        t.put("rtx", false);
        t.put("ctxs", refunded(state, tx) ? "R" : tx.status == TransactionStatus.C ? "C"
                : tx.status == TransactionStatus.I || tx.status == TransactionStatus.P ? "P" : "F");
        State.Account a = state.accounts.get(tx.payCode);
        if (a != null) {
            t.put("eaca", a.alias);
            t.put("eact", a.type.name());
            t.put("ealfn", a.lastFour);
        }
        return t;
    }

    private static <T> List<T> page(List<T> all, Number start, Number max) {
        int from = Math.min(all.size(), start == null ? 0 : Math.max(0, start.intValue()));
        int to = max == null ? all.size() : Math.min(all.size(), from + Math.max(0, max.intValue()));
        return new ArrayList<T>(all.subList(from, to));
    }

    // ------------------------------------------------------------ requests

    private ObjectNode manage(Call call, ManageTransactionRequest rq) throws Exception {
        State state = call.state();
        State.Transaction tx = null;
        for (State.Transaction t : state.transactions) {
            if (t.ref.equals(rq.getTxReference()) && t.consumerId.equals(call.consumer().id)) {
                tx = t;
            }
        }
        if (tx == null) {
            throw new ServerError(ServiceErrorCode.TransactionNotExistsException);
        }
        if (rq.getManageRequestType() == null || rq.getRequestNote() == null || rq.getRequestNote().trim().isEmpty()) {
            throw new ServerError(ServiceErrorCode.InvalidInputParameterException);
        }
        if (refunded(state, tx)) {
            throw new ServerError(ServiceErrorCode.RefundTransactedException);
        }
        if (!manageable(state, tx)) {
            throw new ServerError(ServiceErrorCode.InvalidOperationException);
        }
        Request r = new Request();
        r.id = Long.parseLong(state.newId());
        r.consumerId = tx.consumerId;
        r.txRef = tx.ref;
        r.type = rq.getManageRequestType();
        r.status = TransactionManageRequestStatus.P;
        r.note = rq.getRequestNote().trim();
        r.submitted = state.now();
        state.requests.add(r);
        ObjectNode answer = Call.MAPPER.createObjectNode();
        answer.put("txmrd", record(state, r, true));
        return answer;
    }

    private static ObjectNode record(State state, Request r, boolean detail) {
        State.Transaction tx = null;
        for (State.Transaction t : state.transactions) {
            if (t.ref.equals(r.txRef)) {
                tx = t;
            }
        }
        ObjectNode o = Call.MAPPER.createObjectNode();
        o.put("id", String.valueOf(r.id));
        o.put("mn", tx.merchantName);
        o.put("mrt", r.type.name());
        o.put("mrs", r.status.name());
        o.put("st", r.submitted);
        if (detail) {
            o.put("otr", tx.ref);
            o.put("ccy", tx.currency);
            o.put("a", tx.amount);
            o.put("rn", r.note);
            if (r.reviewed != null) {
                o.put("rvt", r.reviewed);
            }
        }
        return o;
    }

    private static Request lastRequest(State state, State.Transaction tx) {
        Request last = null;
        for (Request r : state.requests) {
            if (r.txRef.equals(tx.ref)) {
                last = r;
            }
        }
        return last;
    }

    private static boolean refunded(State state, State.Transaction tx) {
        Request last = lastRequest(state, tx);
        return last != null && last.type == TransactionManageRequestType.R && last.status == TransactionManageRequestStatus.A;
    }

    private static boolean manageable(State state, State.Transaction tx) {
        Request last = lastRequest(state, tx);
        return tx.status == TransactionStatus.C && MANAGEABLE_TYPES.contains(tx.labelType)
                && (last == null || last.status != TransactionManageRequestStatus.P) && !refunded(state, tx);
    }

    /** What a receipt shows of the payment's requests (TransactionDetail m, fr, lmrt, lmrs, lrvt). */
    static void requestState(State state, State.Transaction tx, ObjectNode detail) {
        if (!MANAGEABLE_TYPES.contains(tx.labelType)) {
            return;
        }
        detail.put("m", manageable(state, tx));
        detail.put("fr", refunded(state, tx));
        Request last = lastRequest(state, tx);
        if (last != null) {
            detail.put("lmrt", last.type.name());
            detail.put("lmrs", last.status.name());
            if (last.reviewed != null) {
                detail.put("lrvt", last.reviewed);
            }
        }
    }

    // ------------------------------------------------------------ scheduled bills

    /** A bill paid on a later day ("schd", yyyy-MM-dd): kept until that day, or until cancelled. */
    private ObjectNode schedule(Call call, JsonNode rq) throws Exception {
        State state = call.state();
        String labelText = rq.path("label").asText();
        JsonNode label = PaymentService.label(state, labelText);
        String date = nvp(rq, "schd");
        if (!label.path("type").asText().equals("5")) {
            throw new ServerError(ServiceErrorCode.InvalidBillingException);
        }
        if (PaymentService.paid(state, label)) {
            throw new ServerError(ServiceErrorCode.BillPaidException);
        }
        for (Schedule s : state.schedules) {
            if (s.label.equals(labelText)) {
                throw new ServerError(ServiceErrorCode.DuplicateTransactionException);
            }
        }
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(PaymentService.day(state.now())) < 0) {
            throw new ServerError(ServiceErrorCode.ScheduleDateException);
        }
        State.Account account = state.accounts.get(rq.path("payCode").asText());
        if (account == null || !account.consumerId.equals(call.consumer().id)) {
            throw new ServerError(ServiceErrorCode.InvalidPayerAccountException);
        }
        boolean passcodeRequired = call.consumer().passcodeRequired && call.device().paymentHash != null;
        if (passcodeRequired && !call.device().paymentHash.equals(rq.path("paymentHash").textValue())) {
            throw new ServerError(ServiceErrorCode.DeviceAuthFailureException);
        }
        BigDecimal amount = rq.path("amount").decimalValue();
        if (amount.signum() <= 0) {
            throw new ServerError(ServiceErrorCode.AmountNotAllowException);
        }
        JsonNode m = PaymentService.merchant(state, label.path("merchant").asText());
        Schedule s = new Schedule();
        s.consumerId = call.consumer().id;
        s.label = labelText;
        s.merchantName = m.path("name").asText();
        s.billNumber = label.path("bill").asText();
        s.billAccountNumber = label.path("account").asText();
        s.amount = amount;
        s.currency = m.path("currency").asText();
        s.dueDate = PaymentService.day((state.now() / 86400 + label.path("dueDays").asLong()) * 86400);
        s.date = date;
        s.payCode = account.payCode;
        s.passcodeRequired = passcodeRequired;
        s.time = state.now();
        state.schedules.add(s);
        ObjectNode answer = Call.MAPPER.createObjectNode();
        answer.put("r", s.label);
        answer.put("s", TransactionStatus.P.name());
        return answer;
    }

    private ObjectNode schedules(Call call, BillingScheduleRequest rq) {
        State state = call.state();
        List<Schedule> found = new ArrayList<Schedule>();
        for (Schedule s : state.schedules) {
            State.Account a = state.accounts.get(s.payCode);
            String rc = rq.getReceiveCode();
            if (s.consumerId.equals(call.consumer().id)
                    && (rc == null || rc.equals(s.payCode) || a != null && rc.equals(AccountService.detail(state, a).getReceiveCode()))
                    && (rq.getCurrencyCode() == null || rq.getCurrencyCode().equals(s.currency))
                    && (rq.getMinAmount() == null || s.amount.compareTo(rq.getMinAmount()) >= 0)
                    && (rq.getMaxAmount() == null || s.amount.compareTo(rq.getMaxAmount()) <= 0)
                    && (rq.getMerchantKeyword() == null || s.merchantName.toLowerCase().contains(rq.getMerchantKeyword().toLowerCase()))) {
                found.add(s);
            }
        }
        ObjectNode answer = Call.MAPPER.createObjectNode();
        ArrayNode list = answer.putArray("b-l");
        for (Schedule s : page(found, rq.getPageStartIndex(), rq.getPageItemCount())) {
            ObjectNode b = list.addObject();
            b.put("label", s.label);
            b.put("merchantName", s.merchantName);
            b.put("billNumber", s.billNumber);
            b.put("billAccountNumber", s.billAccountNumber);
            b.put("amount", s.amount);
            b.put("currencyCode", s.currency);
            b.put("dueDate", s.dueDate);
            b.put("scheduleDate", s.date);
            b.put("txStatus", TransactionStatus.P.name());
            State.Account a = state.accounts.get(s.payCode);
            if (a != null) {
                b.put("accountAlias", a.alias);
                b.put("accountNumber", a.lastFour);
                b.put("accountType", a.type.name());
            }
        }
        answer.put("t", found.size());
        return answer;
    }

    private ObjectNode scheduleDetail(Call call, String label) throws ServerError {
        Schedule s = schedule(call, label, null);
        ObjectNode answer = Call.MAPPER.createObjectNode();
        ObjectNode d = answer.putObject("std");
        d.put("mn", s.merchantName);
        d.put("sd", s.date);
        d.put("ts", TransactionStatus.P.name());
        d.put("ta", s.amount);
        d.put("qrl", s.label);
        State.Account a = call.state().accounts.get(s.payCode);
        if (a != null) {
            d.put("ca", a.alias);
        }
        d.put("bn", s.billNumber);
        d.put("dd", s.dueDate);
        d.put("pr", s.passcodeRequired);
        d.put("rd", s.time);
        ObjectNode calc = d.putObject("calc");
        calc.put("ccy", s.currency);
        calc.put("oa", s.amount);
        calc.put("fa", s.amount);
        return answer;
    }

    /** The consumer's schedule of the label (and of that day, when given). */
    private static Schedule schedule(Call call, String label, String date) throws ServerError {
        for (Schedule s : call.state().schedules) {
            if (s.consumerId.equals(call.consumer().id) && s.label.equals(label) && (date == null || date.equals(s.date))) {
                return s;
            }
        }
        throw new ServerError(ServiceErrorCode.InvalidBillingException);
    }

    private static String nvp(JsonNode rq, String name) {
        for (JsonNode p : rq.path("nvps")) {
            if (name.equals(p.path("name").textValue())) {
                return p.path("value").textValue();
            }
        }
        return null;
    }

    /** A refund, exchange or cancel request on a payment. */
    public static final class Request {
        public long id;
        public String consumerId;
        public String txRef;
        public TransactionManageRequestType type;
        public TransactionManageRequestStatus status;
        public String note;
        /** Unix seconds. */
        public long submitted;
        /** When a merchant approved (A) or rejected (R) it, Unix seconds. */
        public Long reviewed;
    }

    /** A bill to be paid on a later day. */
    public static final class Schedule {
        public String consumerId;
        public String label;
        public String merchantName;
        public String billNumber;
        public String billAccountNumber;
        public BigDecimal amount;
        public String currency;
        /** yyyy-MM-dd */
        public String dueDate;
        public String date;
        public String payCode;
        public boolean passcodeRequired;
        /** When it was scheduled, Unix seconds. */
        public long time;
    }
}
