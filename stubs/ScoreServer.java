import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Score server stand-in: the game's own server is not rebuilt. It listens on 127.0.0.1 (port 8080
 * or the first argument), keeps the submitted scores in memory and answers the two commands the
 * game sends, on any path:
 * CMD=SUBMIT&SQL=id*nickname*score replies with the id, a new 8-digit one for id 10000000;
 * CMD=TOP replies with the five best as id&nickname&score| each.
 * Every reply ends in CR LF. Start it with: java stubs/ScoreServer.java [port]
 */
public class ScoreServer {

	private static final Map<String, String[]> scores = new HashMap<>();

	private static int lastId = 10000000;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			byte[] body = (answer(query.get("CMD"), query.get("SQL")) + "\r\n").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Score server on 127.0.0.1:" + port);
	}

	private static synchronized String answer(String cmd, String sql) {
		String[] fields = sql == null ? new String[0] : sql.split("\\*");
		if ("SUBMIT".equals(cmd) && fields.length == 3) {
			String id = fields[0].equals("10000000") ? String.valueOf(++lastId) : fields[0];
			scores.put(id, new String[] { fields[1], fields[2] });
			return id;
		}
		StringBuilder reply = new StringBuilder();
		if ("TOP".equals(cmd)) {
			List<Map.Entry<String, String[]>> best = new ArrayList<>(scores.entrySet());
			best.sort((a, b) -> Integer.parseInt(b.getValue()[1]) - Integer.parseInt(a.getValue()[1]));
			for (Map.Entry<String, String[]> entry : best.subList(0, Math.min(5, best.size()))) {
				reply.append(entry.getKey()).append('&').append(entry.getValue()[0]).append('&')
						.append(entry.getValue()[1]).append('|');
			}
		}
		return reply.toString();
	}
}
