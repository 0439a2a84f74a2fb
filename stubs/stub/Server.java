package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's back-end server, which cannot be had: it serves every URL that Reqest
 * builds, on in-memory state seeded from stubs/data.json, and answers in the shapes the app's DTOs
 * read. Every call but log in needs the token that log in issued, in the Authorization header.
 * Run: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.Server
 * -Dexec.args="PORT" (8080 when left out).
 */
public class Server {

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer http;
    private final JsonNode data;
    private final ArrayNode timeEntries = mapper.createArrayNode();
    private final ArrayNode started = mapper.createArrayNode();
    private final Map<String, Long> tokens = new HashMap<>();
    private long nextId = 1;

    public Server(int port, File seed) throws IOException {
        data = mapper.readTree(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/data.json"));
        System.out.println("Stand-in server on http://localhost:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = HttpURLConnection.HTTP_OK;
        JsonNode answer;
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            JsonNode body = "POST".equals(exchange.getRequestMethod()) ? mapper.readTree(exchange.getRequestBody()) : null;
            if (path[0].equals("login")) {
                answer = login(body);
                status = answer == null ? HttpURLConnection.HTTP_UNAUTHORIZED : status;
            } else if (!tokens.containsKey(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer = null;
                status = HttpURLConnection.HTTP_UNAUTHORIZED;
            } else {
                answer = route(path, body);
            }
            if (answer == null && status == HttpURLConnection.HTTP_OK) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
            }
        } catch (RuntimeException e) {
            answer = null;
            status = HttpURLConnection.HTTP_BAD_REQUEST;
        }
        byte[] bytes = answer == null ? new byte[0] : mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonNode route(String[] path, JsonNode body) {
        switch (path[0]) {
            case "workOrder":
                return workOrders(path[1], Long.parseLong(path[2]));
            case "startedWorkOrder":
                return startedWorkOrders(Long.parseLong(path[1]));
            case "details":
                return details(path[1], Long.parseLong(path[2]));
            case "time":
                return path[1].equals("insert") ? insertTime(body) : updateTime(body);
            case "started":
                switch (path[1]) {
                    case "save":
                        return saveStarted(body);
                    case "delete":
                        return deleteStarted(Long.parseLong(path[2]));
                    case "update":
                        return updateStarted(Long.parseLong(path[2]), Long.parseLong(path[3]));
                    default:
                        return select(started, "sifra_radnika", Long.parseLong(path[1]));
                }
            case "conditions":
                return insertCondition(body);
            default:
                return null;
        }
    }

    private JsonNode login(JsonNode body) {
        for (JsonNode worker : data.get("workers")) {
            if (worker.get("username").asText().equals(body.path("username").asText())
                    && worker.get("password").asText().equals(body.path("password").asText())) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, worker.get("id").asLong());
                ObjectNode answer = mapper.createObjectNode().put("token", token);
                answer.putObject("user").put("id", worker.get("id").asLong())
                        .put("firstAndLastName", worker.get("firstAndLastName").asText());
                return answer;
            }
        }
        return null;
    }

    private JsonNode workOrders(String type, long worker) {
        ArrayNode answer = mapper.createArrayNode();
        for (JsonNode order : data.get("workOrders")) {
            if (order.get("vrstaNaloga").asText().equals(type) && order.get("worker").asLong() == worker) {
                answer.add(orderView(order));
            }
        }
        return answer;
    }

    private JsonNode startedWorkOrders(long worker) {
        ArrayNode answer = mapper.createArrayNode();
        for (JsonNode order : data.get("workOrders")) {
            if (select(startedOf(order), "sifra_radnika", worker).size() > 0) {
                answer.add(orderView(order));
            }
        }
        return answer;
    }

    private ObjectNode orderView(JsonNode order) {
        ObjectNode view = mapper.createObjectNode();
        for (String field : new String[]{"godinaNaloga", "brojNaloga", "vrstaNaloga", "date", "timeLimitDate", "malfunctionDescription"}) {
            view.set(field, order.get(field));
        }
        JsonNode customer = find(data.get("customers"), "id", order.get("customer").asLong());
        view.put("customerName", customer.get("name").asText()).put("customerAddres", customer.get("address").asText())
                .put("customerPlace", customer.get("place").asText()).put("customerTelephone", customer.get("telephone").asText())
                .put("customerPib", customer.get("pib").asText());
        view.set("customer", customer);
        view.set("workType", find(data.get("workTypes"), "id", order.get("workType").asLong()));
        ObjectNode access = view.putObject("accessModel").put("idOdeljenja", order.get("department").asLong())
                .put("sifraRadnika", order.get("worker").asLong());
        access.set("departments", find(data.get("departments"), "id", order.get("department").asLong()));
        view.set("startedWorkingOrdersModel", startedOf(order));
        view.putArray("conditionsWorkOrderModel").add(condition(order));
        return view;
    }

    private ObjectNode condition(JsonNode order) {
        return mapper.createObjectNode().put("idStanja", order.get("brojNaloga").asLong())
                .put("godinaNaloga", order.get("godinaNaloga").asInt()).put("brojNaloga", order.get("brojNaloga").asInt())
                .put("vrstaNaloga", order.get("vrstaNaloga").asText()).put("idStatus", order.get("status").asInt())
                .put("sifraRadnika", order.get("worker").asLong());
    }

    private JsonNode details(String type, long number) {
        JsonNode order = order(type, number);
        if (order == null) {
            return null;
        }
        ObjectNode view = mapper.createObjectNode();
        view.set("godinaNaloga", order.get("godinaNaloga"));
        view.set("brojNaloga", order.get("brojNaloga"));
        view.set("vrstaNaloga", order.get("vrstaNaloga"));
        view.set("customer", find(data.get("customers"), "id", order.get("customer").asLong()));
        ArrayNode entries = view.putArray("timeInserModel");
        for (JsonNode entry : timeEntries) {
            if (entry.path("type").asText().equals(type) && entry.path("number").asLong() == number) {
                JsonNode worker = find(data.get("workers"), "id", entry.path("sifraRadnika").asLong());
                ObjectNode shown = entry.deepCopy();
                shown.put("userId", worker.get("id").asInt());
                shown.putObject("user").put("id", worker.get("id").asLong())
                        .put("firstAndLastName", worker.get("firstAndLastName").asText());
                entries.add(shown);
            }
        }
        return mapper.createArrayNode().add(view);
    }

    private JsonNode insertTime(JsonNode body) {
        if (order(body.path("type").asText(), body.path("number").asLong()) == null) {
            return null;
        }
        ObjectNode entry = body.deepCopy();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        entry.put("idUnosSati", nextId++).put("datumUnosa", today).put("pocetakRada", today);
        timeEntries.add(entry);
        return entry;
    }

    private JsonNode updateTime(JsonNode body) {
        ObjectNode entry = (ObjectNode) find(timeEntries, "idUnosSati", body.path("idUnosSati").asLong());
        if (entry == null) {
            return null;
        }
        if (!body.path("komentar").asText("").isEmpty()) {
            entry.put("komentar", body.get("komentar").asText());
        }
        if (body.path("zavrsetakRada").isNumber()) {
            entry.put("zavrsetakRada", new SimpleDateFormat("yyyy-MM-dd").format(new Date(body.get("zavrsetakRada").asLong())));
        }
        for (String field : new String[]{"longitudaEnd", "latitudaEnd"}) {
            if (body.path(field).isTextual()) {
                entry.put(field, body.get(field).asText());
            }
        }
        return entry;
    }

    private JsonNode saveStarted(JsonNode body) {
        ObjectNode record = body.deepCopy();
        record.put("id", nextId++);
        started.add(record);
        return record;
    }

    private JsonNode deleteStarted(long id) {
        for (Iterator<JsonNode> it = started.iterator(); it.hasNext(); ) {
            JsonNode record = it.next();
            if (record.get("id").asLong() == id) {
                it.remove();
                return record;
            }
        }
        return null;
    }

    private JsonNode updateStarted(long id, long idTimeInsert) {
        ObjectNode record = (ObjectNode) find(started, "id", id);
        return record == null ? null : record.put("iDTimeInsert", idTimeInsert);
    }

    private JsonNode insertCondition(JsonNode body) {
        ObjectNode order = (ObjectNode) order(body.path("vrstaNaloga").asText(), body.path("brojNaloga").asLong());
        if (order == null) {
            return null;
        }
        order.put("status", body.path("idStatus").asInt());
        return condition(order);
    }

    private JsonNode order(String type, long number) {
        for (JsonNode order : data.get("workOrders")) {
            if (order.get("vrstaNaloga").asText().equals(type) && order.get("brojNaloga").asLong() == number) {
                return order;
            }
        }
        return null;
    }

    private ArrayNode startedOf(JsonNode order) {
        ArrayNode answer = mapper.createArrayNode();
        for (JsonNode record : started) {
            if (record.path("brojNaloga").asLong() == order.get("brojNaloga").asLong()
                    && record.path("vrstaNaloga").asText().equals(order.get("vrstaNaloga").asText())) {
                answer.add(record);
            }
        }
        return answer;
    }

    private ArrayNode select(JsonNode list, String field, long value) {
        ArrayNode answer = mapper.createArrayNode();
        for (JsonNode item : list) {
            if (item.path(field).asLong() == value) {
                answer.add(item);
            }
        }
        return answer;
    }

    private JsonNode find(JsonNode list, String field, long value) {
        ArrayNode found = select(list, field, value);
        return found.size() > 0 ? found.get(0) : null;
    }
}
