/*
 * STAND-IN: a small working replacement for the retailer backend that QTerminal talks to, which
 * can't be had here. It answers every call by the last segment of the URL's path, reads what it
 * knows from a JSON data file (stubs/backend.json is the example) and keeps what changes
 * (terminals, payments, closed codes) in memory while it runs.
 *
 * Start: mvn -B -q test-compile exec:java -Dexec.classpathScope=test
 *            -Dexec.mainClass=stub.RetailerBackend -Dexec.args="8080 stubs/backend.json"
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.fensario.qterminal.helper.Utils;
import de.fensario.qterminal.helper.crypto.Crypto;
import de.fensario.qterminal.helper.crypto.Tools;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RetailerBackend {

	private final HttpServer server;
	private final JsonObject data;
	private final AtomicInteger nextTerminalId = new AtomicInteger(1);
	private final SecureRandom random = new SecureRandom();

	private RetailerBackend(int port, Path dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	/** Starts the stand-in on the port (0: a free one) with the data file. */
	public static RetailerBackend start(int port, Path dataFile) throws IOException {
		RetailerBackend backend = new RetailerBackend(port, dataFile);
		backend.server.start();
		return backend;
	}

	/** @return The address to give the app as its "qterminal.server" setting */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		RetailerBackend backend = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Retailer backend stand-in at " + backend.url());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		try {
			String path = exchange.getRequestURI().getPath();
			String call = path.substring(path.lastIndexOf('/') + 1);
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String encoded = param(exchange.getRequestURI().getRawQuery(), "data");
			if (encoded == null) encoded = param(body, "data");
			JsonObject req = encoded == null ? new JsonObject()
					: JsonParser.parseString(Crypto.base64DecodeToString(encoded, true)).getAsJsonObject();
			synchronized (data) {
				reply = answer(call, req);
			}
			if (reply == null) {
				status = 404;
				reply = "unknown call " + call;
			}
		} catch (RuntimeException e) {
			status = 400;
			reply = String.valueOf(e);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String param(String query, String name) {
		if (query == null) return null;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private String answer(String call, JsonObject req) {
		switch (call) {
		case "registerRetailer": return registerRetailer(req);
		case "registerTerminal": return registerTerminal(req);
		case "getStoreAttendants": return getStoreAttendants(req);
		case "openPayment": return openPayment(req);
		case "": return customerPays(req);
		case "transactionStatus": return transactionStatus(req);
		case "findTransactionUser": return findTransactionUser(req);
		case "storePaymentTransactions": return storePaymentTransactions(req);
		case "gastroCodeControl": return gastroCodeControl(req);
		case "ticketCodeControl": return codeControl(req, "tickets");
		case "voucherCodeControl": return codeControl(req, "vouchers");
		case "events": return events(req, "cityEvents", "CEA", "CEI");
		case "audioEvents": return events(req, "audioEvents", "AEA", "AEI");
		case "audiogazVoucher": return audiogazVoucher(req);
		default: return null;
		}
	}

	// ---- login ----

	private String registerRetailer(JsonObject req) {
		JsonObject res = result("NOK", "");
		JsonObject retailer = find("retailers", "login", str(req, "UN"));
		if (retailer == null) {
			res.addProperty("RD", "Unknown login data");
			return res.toString();
		}
		String key = Tools.MD5(str(retailer, "password"));
		JsonObject rrt = null;
		try {
			rrt = JsonParser.parseString(Crypto.aesDecode(key, str(req, "RRT"))).getAsJsonObject();
		} catch (RuntimeException e) {
			// not readable with this retailer's key
		}
		if (rrt == null || !key.equals(str(rrt, "PH"))) {
			res.addProperty("RD", "Systemfehler: Anmeldung nicht moeglich");
			return res.toString();
		}
		JsonObject ret = new JsonObject();
		ret.addProperty("CId", retailer.get("CId").getAsInt());
		ret.addProperty("CN", str(retailer, "CN"));
		ret.addProperty("UN", str(retailer, "login"));
		ret.add("STO", retailer.get("stores"));
		res = result("OK", "OK");
		res.addProperty("RId", retailer.get("CId").getAsInt());
		res.add("retailer", ret);
		return res.toString();
	}

	private String registerTerminal(JsonObject req) {
		JsonObject retailer = find("retailers", "CId", req.get("CId"));
		boolean known = retailer != null && findIn(retailer.getAsJsonArray("stores"), "DId", req.get("DId")) != null;
		JsonObject res = result(known ? "OK" : "NOK", known ? "OK" : "UNKNOWN_DEPARTMENT");
		if (known) {
			int id = nextTerminalId.getAndIncrement();
			res.addProperty("TRID", id);
			res.addProperty("TIN", str(req, "TN") + "-" + id);
		}
		return res.toString();
	}

	private String getStoreAttendants(JsonObject req) {
		JsonObject retailer = find("retailers", "CId", req.get("CId"));
		if (retailer == null) return result("NOK", "UNKNOWN_COMPANY").toString();
		JsonObject res = result("OK", "OK");
		res.add("SAS", retailer.get("attendants"));
		res.add("ST", retailer.get("settings"));
		return res.toString();
	}

	// ---- payment ----

	private String openPayment(JsonObject req) {
		JsonObject code = req.getAsJsonObject("createCode");
		JsonObject details = req.getAsJsonObject("paymentDetails");
		String tid = str(req.getAsJsonObject("transactionRequest"), "TId");
		if (find("retailers", "CId", code.get("CId")) == null) return result("NOK", "UNKNOWN_COMPANY").toString();
		if (details.get("RA").getAsInt() <= 0) return result("NOK", "PROCESSING_ERROR").toString();
		JsonObject payment = details.deepCopy();
		payment.addProperty("TrxnId", tid);
		payment.addProperty("PId", data.getAsJsonArray("payments").size() + 1);
		payment.add("CId", code.get("CId"));
		payment.add("DId", code.get("DId"));
		payment.addProperty("validUntil", System.currentTimeMillis() + code.get("CVP").getAsLong() * 1000);
		payment.addProperty("paid", false);
		data.getAsJsonArray("payments").add(payment);
		JsonObject res = result("OK", "OK");
		res.addProperty("TId", tid);
		res.addProperty("PC", String.format("%06d", random.nextInt(1000000)));
		return res.toString();
	}

	/** The customer opened the payment code's link: the payment is paid. */
	private String customerPays(JsonObject req) {
		JsonObject payment = find("payments", "TrxnId", req.get("TId"));
		if (payment == null || payment.get("paid").getAsBoolean()
				|| payment.get("validUntil").getAsLong() < System.currentTimeMillis()) {
			return "Diese Zahlung ist nicht offen.";
		}
		payment.addProperty("paid", true);
		return "Bezahlt.";
	}

	private String transactionStatus(JsonObject req) {
		JsonObject payment = find("payments", "TrxnId", req.get("TId"));
		JsonObject res = new JsonObject();
		res.add("transactionID", req.get("TId"));
		String status = payment == null ? "UNKNOWN" : payment.get("paid").getAsBoolean() ? "DONE"
				: payment.get("validUntil").getAsLong() < System.currentTimeMillis() ? "TIMED_OUT" : "IN_PROCESS";
		res.addProperty("transactionStatus", status);
		return res.toString();
	}

	private String findTransactionUser(JsonObject req) {
		JsonObject payment = find("payments", "TrxnId", req.get("TId"));
		if (payment == null || !payment.get("paid").getAsBoolean()) return result("NOK", "NOT_PAID").toString();
		JsonObject res = result("OK", "OK");
		res.add("TId", req.get("TId"));
		res.add("customerData", data.get("customer"));
		return res.toString();
	}

	private String storePaymentTransactions(JsonObject req) {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		boolean onlyToday = req.get("SPTA").getAsInt() == 1;
		JsonObject retailer = find("retailers", "CId", req.get("CId"));
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("payments")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("CId").equals(req.get("CId")) && p.get("DId").equals(req.get("DId"))
					&& p.get("TId").equals(req.get("TId")) && (!onlyToday || str(p, "RT").startsWith(today))) {
				JsonObject row = p.deepCopy();
				JsonObject attendant = retailer == null ? null : findIn(retailer.getAsJsonArray("attendants"), "AId", p.get("AId"));
				row.addProperty("AN", attendant == null ? "" : str(attendant, "FN") + " " + str(attendant, "LN"));
				list.add(row);
			}
		}
		list.sort(Comparator.comparing((JsonObject p) -> str(p, "RT"))
				.thenComparingInt(p -> p.get("PId").getAsInt()).reversed());
		JsonObject res = new JsonObject();
		res.add("SPTA", req.get("SPTA"));
		res.add("RR", result("OK", "OK"));
		res.addProperty("TI", list.size());
		res.add("PT", new Gson().toJsonTree(list));
		return res.toString();
	}

	// ---- code control ----

	private String gastroCodeControl(JsonObject req) {
		JsonObject order = find("gastroOrders", "code", req.get("CC"));
		if (order != null && !order.get("CId").equals(req.get("CId"))) order = null;
		String action = str(req, "CCA");
		JsonObject res = new JsonObject();
		if (order == null) {
			res.add("CCR", codeResult(req, "NOK", "INVALID_ID"));
		} else if ("CANCEL".equals(action)) {
			res.add("CCR", codeResult(req, "OK", "OK"));
		} else if (order.get("closed").getAsBoolean()) {
			res.add("CCR", codeResult(req, "NOK", "ORDER_CLOSED"));
		} else {
			if ("DELIVER".equals(action)) order.addProperty("closed", true);
			res.add("CCR", codeResult(req, "OK", "OK"));
			res.add("CId", order.get("CId"));
			res.addProperty("CN", str(find("retailers", "CId", order.get("CId")), "CN"));
			res.add("CUR", order.get("currency"));
			res.add("OT", order.get("total"));
			res.add("OI", order.get("items"));
			res.addProperty("TI", order.getAsJsonArray("items").size());
		}
		return res.toString();
	}

	/** Tickets (CONFIRM, AUTHORIZE) and vouchers (CONFIRM, CLOSE, with event dates and stock). */
	private String codeControl(JsonObject req, String kind) {
		JsonObject code = find(kind, "code", req.get("CC"));
		String action = str(req, "CCA");
		String now = Utils.getCurrDateTime();
		String refusal = code == null ? "INVALID_ID"
				: code.get("closed").getAsBoolean() ? "ORDER_CLOSED"
				: code.has("eventEnd") && str(code, "eventEnd").compareTo(now) < 0 ? "EVENT_CLOSED"
				: code.has("eventStart") && str(code, "eventStart").compareTo(now) > 0 ? "EVENT_NOT_STARTED"
				: code.has("stock") && code.get("stock").getAsInt() <= 0 ? "PRODUCT_OUT_OF_STOCK" : null;
		if (refusal == null && ("AUTHORIZE".equals(action) || "CLOSE".equals(action))) {
			code.addProperty("closed", true);
			if (code.has("stock")) code.addProperty("stock", code.get("stock").getAsInt() - 1);
		}
		JsonObject res = new JsonObject();
		res.add("CCR", codeResult(req, refusal == null ? "OK" : "NOK", refusal == null ? "OK" : refusal));
		res.add("TT", req.get("TT"));
		return res.toString();
	}

	private String events(JsonObject req, String kind, String actionField, String infoField) {
		JsonObject event = find(kind, "EI", req.get("EI"));
		String action = str(req, actionField);
		JsonObject res = new JsonObject();
		res.addProperty("CEA", action);
		res.add("EI", req.get("EI"));
		if (event == null) {
			res.add("RR", result("NOK", "INVALID_ID"));
			return res.toString();
		}
		String imei = str(req.getAsJsonObject("ERD"), "PI");
		JsonArray closeIds = req.has("CIs") && !req.get("CIs").isJsonNull() ? req.getAsJsonArray("CIs") : new JsonArray();
		JsonArray phoneCodes = new JsonArray();
		for (JsonElement e : event.getAsJsonArray("codes")) {
			JsonObject c = e.getAsJsonObject();
			if (!imei.equals(str(c, "PI"))) continue;
			if ("CLOSE_ALL_CODES".equals(action) || ("CLOSE_MULTIPLE_CODES".equals(action) && closeIds.contains(c.get("CI")))) {
				c.addProperty("ST", 6);
				c.addProperty("STD", Utils.getCurrDateTime());
			}
			phoneCodes.add(c);
		}
		JsonObject info = new JsonObject();
		info.addProperty("CN", str(find("retailers", "CId", event.get("CId")), "CN"));
		info.add("ET", event.get("title"));
		info.add("ECC", event.get("codeCount"));
		res.add(infoField, info);
		res.add("RR", result("OK", "OK"));
		res.addProperty("PCC", phoneCodes.size());
		res.add("PSC", phoneCodes);
		return res.toString();
	}

	private String audiogazVoucher(JsonObject req) {
		JsonObject voucher = find("audiogazVouchers", "CC", req.get("CC"));
		if (voucher == null) return result("NOK", "INVALID_ID").toString();
		JsonObject res = voucher.deepCopy();
		boolean redeemed = voucher.get("ST").getAsInt() == 6;
		if ("CLOSE".equals(str(req, "CCA")) && !redeemed) {
			voucher.addProperty("ST", 6);
			voucher.addProperty("VRD", Utils.getCurrDateTime());
		}
		boolean refused = "CLOSE".equals(str(req, "CCA")) && redeemed;
		res.addProperty("TR", refused ? "NOK" : "OK");
		res.addProperty("RD", refused ? "ORDER_CLOSED" : "OK");
		res.add("CCA", req.get("CCA"));
		return res.toString();
	}

	// ---- helpers ----

	private static JsonObject result(String tr, String rd) {
		JsonObject o = new JsonObject();
		o.addProperty("TR", tr);
		o.addProperty("RD", rd);
		o.addProperty("CT", Utils.getCurrDateTime());
		return o;
	}

	private static JsonObject codeResult(JsonObject req, String tr, String rd) {
		JsonObject o = result(tr, rd);
		o.add("CC", req.get("CC"));
		o.add("CCA", req.get("CCA"));
		return o;
	}

	private JsonObject find(String list, String field, Object value) {
		return findIn(data.getAsJsonArray(list), field, value);
	}

	private static JsonObject findIn(JsonArray array, String field, Object value) {
		if (array == null || value == null) return null;
		for (JsonElement e : array) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && (v.equals(value) || (value instanceof String && v.isJsonPrimitive() && v.getAsString().equals(value)))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String str(JsonObject o, String field) {
		return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
	}
}
