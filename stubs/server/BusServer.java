// Stand-in for the app's bus data server, which cannot be had here: a small JDK HTTP server on
// localhost that answers the app's list requests from buses.csv beside it.
// Start it from the project root: java stubs/server/BusServer.java [port] [data file]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class BusServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/buses.csv");
		List<String[]> buses = new ArrayList<>();
		for (String line : Files.readAllLines(data)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				buses.add(line.split(",", -1));
			}
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, buses));
		server.start();
		System.out.println("Bus server on http://localhost:" + port + "/");
	}

	/** Column 0 is the kind, 1 the number, 2 from, 3 to, 4 via, 5 type, 6 time. */
	static void answer(HttpExchange exchange, List<String[]> buses) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1].replace("%20", " ") : "");
		}
		String kind = "town", list = "town_bus_list", from = query.getOrDefault("b_from", ""), to = null;
		int column = 2;
		switch (exchange.getRequestURI().getPath()) {
			case "/town_bus_details": list = "bus_list"; from = null; break;
			case "/loc_base": break;
			case "/city_from_to": to = query.getOrDefault("b_to", ""); break;
			case "/bus_numbers": column = 1; break;
			case "/mofussil": kind = "mofussil"; list = "bus_list"; break;
			default: exchange.sendResponseHeaders(404, -1); exchange.close(); return;
		}
		StringJoiner rows = new StringJoiner(", ", "{\"" + list + "\": [", "]}");
		for (String[] bus : buses) {
			if (bus[0].equals(kind) && (from == null || bus[column].equalsIgnoreCase(from))
					&& (to == null || bus[3].equalsIgnoreCase(to))) {
				rows.add(String.format(
						"{\"bus_from\": %s, \"bus_to\": %s, \"bus_via\": %s, \"bus_type\": %s, \"bus_time\": %s}",
						quote(bus[2]), quote(bus[3]), quote(bus[4]), quote(bus[5]), quote(bus[6])));
			}
		}
		byte[] body = rows.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
