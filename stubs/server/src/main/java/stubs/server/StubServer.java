// Replacement server for the app's backend (zmrs, cpp) and the partner's (sellatia): in-memory HTTP server on 127.0.0.1.
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;
import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingRequest;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasswordRequest;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

/**
 * Start with {@link #start()}, point the app at {@link #address()} with
 * DelibManager.setServiceProvider(String), read what it holds through {@link #state()}.
 * Calls are answered one at a time.
 */
public final class StubServer {

    /** How a route's payload travels, decided as the app's RsApiEncryptionConfig decides it. */
    enum Mode { PLAIN, ONE_TIME, CONFIRM, PAIRED, MIGRATION, RAW }

    /** Request type of a route outside the app's transport (no x-powa headers, no payload): RAW. */
    static final Class<?> RAW = Void.class;

    private final List<Route> routes = new ArrayList<Route>();
    private final State state;
    final PrivateKey privateKey;
    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer() throws Exception {
        state = new State(StubServer.class.getResourceAsStream("/seed.json"));
        privateKey = Crypto.privateKey(StubServer.class.getResourceAsStream("/server_private_key.pem"));
        Service[] services = {new BootService(), new UserService(), new ConsumerService(), new PaymentService(), new BeaconOfferService(), new ShopService(), new CounterService(), new BasketService(), new AccountService(), new AddressService(), new ProfileService(), new StaticDataService(), new HistoryService(), new PrivilegeService(), new SettingsService()};
        for (Service service : services) {
            service.routes(this);
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts a server with a fresh state from seed.json on a free port of 127.0.0.1. */
    public static StubServer start() throws Exception {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    /** The address for DelibManager.setServiceProvider(String), e.g. http://127.0.0.1:40123 */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    /** The last one-time password sent to this e-mail address (what the SMS or e-mail would carry). */
    public String lastOtp(String email) {
        synchronized (state) {
            return state.lastOtp(email);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Adds a route. The template is the path the app's @Rest interface builds (root URL path and
     * method path, with {u} {d} {p}... and matrix parameters as in ";d={d}"); requestType is the
     * class the app sends (null for none), which decides the payload encryption.
     */
    void add(String method, String template, Class<?> requestType, Service service, String op) {
        routes.add(new Route(method, template, requestType, service, op));
    }

    /** The app's RsApiEncryptionConfig rules, seen from the server. */
    static Mode modeOf(String template, Class<?> type) {
        if (type == RAW) {
            return Mode.RAW;
        }
        if (template.contains("pairings") || isA(type, ConsumerCreateRequest.class, GetOneTimePasswordRequest.class,
                VerifyOneTimePasswordRequest.class, ConsumerResetPasswordRequest.class)) {
            return isA(type, ConfirmPairingRequest.class, ConsumerConfirmPairingRequest.class) ? Mode.CONFIRM : Mode.ONE_TIME;
        }
        if (template.contains("paired")) {
            return isA(type, MigrateKeyRequest.class) ? Mode.MIGRATION : Mode.PAIRED;
        }
        return Mode.PLAIN;
    }

    private static boolean isA(Class<?> type, Class<?>... classes) {
        for (Class<?> c : classes) {
            if (type != null && c.isAssignableFrom(type)) {
                return true;
            }
        }
        return false;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
        int status;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        synchronized (state) {
            Route route = null;
            Map<String, String> vars = null;
            for (Route r : routes) {
                vars = r.match(method, path);
                if (vars != null) {
                    route = r;
                    break;
                }
            }
            // query parameters (e.g. ?merchantId=..&sku=..) are read with call.var too
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : vars == null || query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && !vars.containsKey(pair.substring(0, eq))) {
                    vars.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Call call = new Call(this, state, route, vars, exchange.getRequestHeaders(), body);
            try {
                if (route == null) {
                    System.err.println("[stub server] no route for " + method + " " + path);
                    throw new ServerError(ServiceErrorCode.ZnapServiceNotSupportedException);
                }
                call.open();
                Object result = route.service.handle(route.op, call);
                if (result instanceof byte[]) {
                    status = 200;
                    out = (byte[]) result;
                    type = "image/jpeg";
                } else if (result instanceof String) {
                    status = 200;
                    out = ((String) result).getBytes(Crypto.UTF8);
                    type = "text/html;charset=UTF-8";
                } else {
                    out = call.seal(result);
                    status = ServiceErrorCode.NoError.getHttpStatus();
                }
                call.count(null);
            } catch (ServerError e) {
                out = call.error(e);
                // every error is answered 400 with its body: the only 4xx whose body the app's
                // SellaTiaRestTemplate (and so ZnapRestTemplate) reads; a 403 or 408 it never opens
                status = route == null ? 404 : 400;
                call.count(e);
            } catch (Exception e) {
                e.printStackTrace();
                out = String.valueOf(e).getBytes(Crypto.UTF8);
                status = 500;
                type = "text/plain;charset=UTF-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
    }

    static final class Route {
        final String method;
        final String template;
        final Mode mode;
        final Service service;
        final String op;
        private final Pattern pattern;
        private final List<String> names = new ArrayList<String>();

        Route(String method, String template, Class<?> requestType, Service service, String op) {
            this.method = method;
            this.template = template;
            this.mode = modeOf(template, requestType);
            this.service = service;
            this.op = op;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/;]+)");
                names.add(m.group(1));
                last = m.end();
            }
            pattern = Pattern.compile(regex.append(Pattern.quote(template.substring(last))).toString());
        }

        /** The path variables, or null when the call is not for this route. */
        Map<String, String> match(String method, String path) throws IOException {
            Matcher m = pattern.matcher(path);
            if (!this.method.equals(method) || !m.matches()) {
                return null;
            }
            Map<String, String> vars = new HashMap<String, String>();
            for (int i = 0; i < names.size(); i++) {
                vars.put(names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            }
            return vars;
        }
    }
}
