/*
 * The constructor loads the resource tables and turns each yyyy-MM-dd UPDATE_DATE into epoch
 * milliseconds in Asia/Shanghai time. handle then routes each request by path to the GBK XML
 * gateway, the APK download or the JSON answers. Bookings and SMS codes live only in memory, keyed
 * by the userid header.
 */
package bank;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the bank's back end that the app talks to: the JSON services, the GBK/XML
 * transaction gateway and the update check, on a loopback port, with its data in the files
 * beside this class (a '#' line naming the columns, then one record a line, fields split by '|').
 */
public class BankServer {

	private static final Charset GBK = Charset.forName("GBK");
	private static final TimeZone BANK_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new SecureRandom();
	private final List<Map<String, String>> areas = read("areas.txt");
	private final List<Map<String, String>> branches = read("branches.txt");
	private final List<Map<String, String>> currencies = read("currencies.txt");
	private final List<Map<String, String>> rates = read("rates.txt");
	private final List<Map<String, String>> users = read("users.txt");
	private final Map<String, String> version = read("version.txt").get(0);
	// bookings and the last SMS code, per user id
	private final Map<String, List<Map<String, String>>> bookings = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private int transactions;
	private HttpServer server;

	public BankServer() throws IOException, ParseException {
		for (List<Map<String, String>> table : Arrays.asList(areas, branches, currencies)) {
			for (Map<String, String> row : table) {
				row.put("UPDATE_DATE", String.valueOf(day(row.get("UPDATE_DATE"), BANK_ZONE)));
			}
		}
		for (Map<String, String> branch : branches) {
			String brchno = branch.get("brchno");
			// A branch number of four characters or fewer gets one leading zero, so 1234 becomes
			// ORGID 01234, the key that bookings and gateway requests use to look branches up.
			branch.put("ORGID", brchno.length() <= 4 ? "0" + brchno : brchno);
			branch.put("ORG_NAME", branch.get("brchname"));
		}
		for (Map<String, String> row : read("bookings.txt")) {
			book(row.get("userid"), row.get("TRANSNUM"), row.get("STATE"), find(branches, "ORGID", row.get("ORGID")),
					find(currencies, "CURR_ID", row.get("CURR_ID")), row.get("MONEY"),
					day(row.get("YYDATE"), BANK_ZONE), day(row.get("UPDATE_DATE"), BANK_ZONE));
		}
	}

	/** Starts listening on 127.0.0.1 at the given port (0 = any free port) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = new BankServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
		System.out.println("Bank stand-in listening on http://127.0.0.1:" + port);
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String user = exchange.getRequestHeaders().getFirst("userid");
			byte[] body = exchange.getRequestBody().readAllBytes();
			// the transaction gateway, for signed-in users and for everyone
			if (path.equals("/banking/mciscsp") || path.equals("/unlogin/mcis")) {
				send(exchange, "text/xml; charset=GBK", gateway(new String(body, GBK), user).getBytes(GBK));
			} else if (path.equals("/download/" + version.get("file"))) {
				send(exchange, "application/vnd.android.package-archive",
						BankServer.class.getResourceAsStream(version.get("file")).readAllBytes());
			} else {
				String text = new String(body, StandardCharsets.UTF_8).trim();
				// A body that does not start with '{' counts as an empty request, so field()
				// returns null for every name.
				JsonObject request = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
				Object answer = answer(path, request, user, "http://" + exchange.getRequestHeaders().getFirst("Host"));
				if (answer == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					// the update check reads its replies as GBK, the other services as their charset says
					Charset charset = path.startsWith("/interFace/") ? GBK : StandardCharsets.UTF_8;
					send(exchange, "application/json; charset=" + charset.name(), gson.toJson(answer).getBytes(charset));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private Object answer(String path, JsonObject request, String user, String base) {
		switch (path) {
		case "/app/useridquery":
			Map<String, String> profile = find(users, "userid", user);
			return profile != null ? profile : map("msgcde", "E0002", "rtnmsg", "用户不存在");
		case "/banking/paysendchit":
			String phone = field(request, "mobleno");
			if (find(users, "userid", user) == null || phone == null || !phone.matches("1\\d{10}")) {
				return map("result", "1");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(user, code);
			// The code is only printed to standard output; no message is sent.
			System.out.println("SMS to " + phone + ": 您的外币预约验证码为" + code);
			return map("result", "0");
		case "/banking/checkinfocode":
			String last = codes.get(user);
			if (last == null || !last.equals(field(request, "chkcode"))) {
				return map("result", "1");
			}
			// A matched code is removed, so each code verifies only once, while a wrong guess
			// leaves it valid.
			codes.remove(user);
			return map("result", "0");
		case "/unlogin/querygeoinfo":
			double latitude = Double.parseDouble(field(request, "latitude"));
			double longitude = Double.parseDouble(field(request, "longitude"));
			double range = Double.parseDouble(field(request, "range"));
			List<Map<String, String>> near = new ArrayList<>();
			for (Map<String, String> branch : branches) {
				if (metres(latitude, longitude, branch) <= range) {
					near.add(branch);
				}
			}
			near.sort(Comparator.comparingDouble(branch -> metres(latitude, longitude, branch)));
			List<Map<String, Object>> spalist = new ArrayList<>();
			for (Map<String, String> branch : near) {
				spalist.add(map("brchname", branch.get("brchname"), "brchno", branch.get("brchno"),
						"latitude", Double.parseDouble(branch.get("latitude")), "longitude", Double.parseDouble(branch.get("longitude"))));
			}
			return map("rcdcnt", String.valueOf(spalist.size()), "spalist", spalist);
		case "/unlogin/getpaijia":
			String crrncy = field(request, "crrncy");
			List<Map<String, String>> saplist = new ArrayList<>();
			for (Map<String, String> rate : rates) {
				if (crrncy == null || crrncy.equals("000") || crrncy.equals(rate.get("crrncy"))) {
					saplist.add(rate);
				}
			}
			return map("rcdcnt", saplist.size(), "saplist", saplist);
		case "/interFace/getAppUpdate.php":
			if (!request.has("clientkey")) {
				return map("msgcde", "E0001", "rtnmsg", "缺少客户端编号");
			}
			return map("version", version.get("version"), "appurl", base + "/interFace/getAppUrl.php",
					"new_function", version.get("new_function"), "need_update", version.get("need_update"));
		case "/interFace/getAppUrl.php":
			return map("url", base + "/download/" + version.get("file"));
		default:
			return null;
		}
	}

	/** Answers a gateway request (fixed-width head, then the XML) with the same head and an XML reply. */
	private String gateway(String request, String header) {
		int start = request.indexOf("<?xml");
		Map<String, String> in = new HashMap<>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			NodeList elements = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(request.substring(start)))).getElementsByTagName("*");
			for (int i = 0; i < elements.getLength(); i++) {
				Element element = (Element) elements.item(i);
				if (element.getElementsByTagName("*").getLength() == 0) {
					in.put(element.getTagName(), element.getTextContent());
				}
			}
		} catch (Exception e) {
			in.clear();
		}
		String trn = in.getOrDefault("TRN_CODE", "");
		String user = in.getOrDefault("USERID", "").isEmpty() ? header : in.get("USERID");
		StringBuilder data = new StringBuilder();
		String error;
		try {
			// A body that fails to parse empties the in map, which is reported as a format error
			// instead of being run as a transaction.
			error = in.isEmpty() ? "报文格式错误" : transact(trn, in, user, data);
		} catch (NumberFormatException | ParseException e) {
			error = "报文字段格式错误";
		}
		// Everything before the XML declaration comes back unchanged, so the fixed-width head is
		// echoed as sent.
		return (start < 0 ? "" : request.substring(0, start))
				+ "<?xml version='1.0' encoding='GBK'?><XML_PACK><UTILITY_PAYMENT><CONST_HEAD>" + element("TRN_CODE", trn)
				+ element("ERR_CODE", error == null ? "00" : "99") + element("ERR_MSG", error == null ? "交易成功" : error)
				+ "</CONST_HEAD><DATA_AREA>" + (error == null ? data : "") + "</DATA_AREA></UTILITY_PAYMENT></XML_PACK>";
	}

	/** Does one transaction, writing its records into data; returns null on success or the error message. */
	private String transact(String trn, Map<String, String> in, String user, StringBuilder data) throws ParseException {
		// Only rows whose UPDATE_DATE is strictly greater than this value are returned, so 0 or a
		// missing field returns all of them.
		long since = Long.parseLong(in.getOrDefault("UPDATE_DATE", "0"));
		switch (trn) {
		case "NBOPEN":
			return null;
		case "BZXXCH":
			records(data, "BZXXFH", currencies, since, "CURR_ID", "CURR_NAME", "MIN_MONEY", "UPDATE_DATE");
			return null;
		case "WDXXCH":
			records(data, "WDXXFH", branches, since, "AREA_ID", "ORGID", "ORG_NAME", "UPDATE_DATE");
			return null;
		case "QYXXCH":
			records(data, "QYXXFH", areas, since, "AREA_ID", "AREA_NAME", "UPDATE_DATE");
			return null;
		default:
			break;
		}
		if (find(users, "userid", user) == null) {
			return "用户未登录";
		}
		List<Map<String, String>> mine = bookings.computeIfAbsent(user, k -> new ArrayList<>());
		switch (trn) {
		case "YYTJFS":
			Map<String, String> branch = find(branches, "ORGID", in.get("ORGID"));
			Map<String, String> currency = find(currencies, "CURR_ID", in.get("CURRENCY"));
			if (branch == null) {
				return "办理网点不存在，请重新选择";
			}
			if (currency == null) {
				return "该币种暂不支持预约";
			}
			BigDecimal money = new BigDecimal(in.getOrDefault("MONEY", ""));
			BigDecimal min = new BigDecimal(currency.get("MIN_MONEY"));
			if (money.compareTo(min) < 0) {
				return "预约金额不能小于最小面额" + min;
			}
			if (money.remainder(min).signum() != 0) {
				return "预约金额必须为最小面额" + min + "的整数倍";
			}
			// the customer's calendar day, in the zone of the app that sends it
			long date = day(in.getOrDefault("YUYUE_DATE", ""), TimeZone.getDefault());
			long now = System.currentTimeMillis();
			// A date is rejected only once a full day has passed since its midnight, so today's
			// date stays valid all day.
			if (date + DAY < now) {
				return "预约日期不能早于当天";
			}
			// The number is the current date as yyyyMMdd followed by a six-digit counter, so the
			// third booking since startup ends in 000003.
			Map<String, String> booking = book(user, String.format("%tY%<tm%<td%06d", now, ++transactions), "0",
					branch, currency, in.get("MONEY"), date, now);
			for (String field : new String[] {"TRANSNUM", "STATE", "ORG_NAME", "YYDATE", "UPDATE_DATE"}) {
				data.append(element(field, booking.get(field)));
			}
			return null;
		case "YYLBCH":
			records(data, "YYTJFH", mine, since, "TRANSNUM", "STATE", "CURR_NAME", "MONEY", "ORG_NAME", "YYDATE", "UPDATE_DATE");
			return null;
		case "YYLBDEL":
			Map<String, String> old = find(mine, "TRANSNUM", in.get("TRANSNUM"));
			if (old == null) {
				return "预约记录不存在";
			}
			// accepted (0) and confirmed (1, 5) bookings are still being handled
			if (Arrays.asList("0", "1", "5").contains(old.get("STATE"))) {
				return "预约正在办理中，不能删除";
			}
			mine.remove(old);
			return null;
		default:
			return "不支持的交易" + trn;
		}
	}

	private Map<String, String> book(String user, String transnum, String state, Map<String, String> branch,
			Map<String, String> currency, String money, long date, long updated) {
		Map<String, String> booking = new LinkedHashMap<>();
		booking.put("TRANSNUM", transnum);
		booking.put("STATE", state);
		booking.put("CURR_NAME", currency.get("CURR_NAME"));
		booking.put("MONEY", money);
		booking.put("ORG_NAME", branch.get("ORG_NAME"));
		booking.put("YYDATE", String.valueOf(date));
		booking.put("UPDATE_DATE", String.valueOf(updated));
		bookings.computeIfAbsent(user, k -> new ArrayList<>()).add(booking);
		return booking;
	}

	/** Appends as tag elements the rows changed after since. */
	private static void records(StringBuilder data, String tag, List<Map<String, String>> rows, long since, String... fields) {
		for (Map<String, String> row : rows) {
			if (Long.parseLong(row.get("UPDATE_DATE")) > since) {
				data.append('<').append(tag).append('>');
				for (String field : fields) {
					data.append(element(field, row.get(field)));
				}
				data.append("</").append(tag).append('>');
			}
		}
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	/** Haversine distance in metres from a point to a branch. */
	private static double metres(double latitude, double longitude, Map<String, String> branch) {
		double lat1 = Math.toRadians(latitude);
		double lat2 = Math.toRadians(Double.parseDouble(branch.get("latitude")));
		double dLon = Math.toRadians(Double.parseDouble(branch.get("longitude")) - longitude);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static long day(String date, TimeZone zone) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		format.setTimeZone(zone);
		return format.parse(date).getTime();
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> row : rows) {
			if (row.get(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	private static String field(JsonObject request, String name) {
		return request.has(name) ? request.get(name).getAsString() : null;
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
	}

	private static List<Map<String, String>> read(String name) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(BankServer.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
			String[] columns = in.readLine().substring(1).split("\\|");
			for (String line; (line = in.readLine()) != null; ) {
				if (!line.isEmpty()) {
					// The -1 limit keeps trailing empty fields, so a line ending in '|' still
					// yields a value for every column.
					String[] values = line.split("\\|", -1);
					Map<String, String> row = new LinkedHashMap<>();
					for (int i = 0; i < columns.length; i++) {
						row.put(columns[i], values[i]);
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}
}
