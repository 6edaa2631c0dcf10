// Stand-in for the game's score server (http://scores.example/backend/), which can't be had.
// It keeps the submitted scores in memory, per game, and answers the two pages the game asks for:
//   scoresubmission.asp?game=..&name=..&score=..&series=..&email=..&country=..  stores one score
//   globalhighscore1.asp?game=..                                              that game's best ten
// The game reaches it through the JVM's HTTP proxy settings (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT).
// Start it with: java stubs/ScoreServer.java 8080
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

	// game -> its scores, best first; each entry {name, score, country}
	static final Map<String, List<String[]>> scores = new HashMap<String, List<String[]>>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Score server stand-in listening on port " + server.getAddress().getPort());
	}

	static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/backend/", ScoreServer::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String game = q.get("game");
		String body;
		int status = 200;
		System.out.println("score server: " + path + "?" + ex.getRequestURI().getRawQuery());
		if (game == null) {
			status = 400;
			body = "no game";
		} else if (path.endsWith("/scoresubmission.asp")) {
			try {
				submit(game, q.get("name"), Integer.parseInt(q.get("score")), q.get("country"));
				body = "OK";
			} catch (NumberFormatException e) {
				status = 400;
				body = "bad score";
			}
		} else if (path.endsWith("/globalhighscore1.asp")) {
			body = best(game);
		} else {
			status = 404;
			body = "not found";
		}
		byte[] out = body.getBytes("UTF-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static synchronized void submit(String game, String name, int score, String country) {
		List<String[]> list = scores.get(game);
		if (list == null) {
			list = new ArrayList<String[]>();
			scores.put(game, list);
		}
		int i = 0;
		while (i < list.size() && Integer.parseInt(list.get(i)[1]) >= score)
			i++;
		list.add(i, new String[] { name == null ? "" : name, String.valueOf(score), country == null ? "" : country });
	}

	// each entry a line ending in "~~", then "{" and the number of entries plus one
	static synchronized String best(String game) {
		List<String[]> list = scores.get(game);
		StringBuilder sb = new StringBuilder();
		int n = list == null ? 0 : Math.min(10, list.size());
		for (int i = 0; i < n; i++) {
			String[] e = list.get(i);
			sb.append(i + 1).append(' ').append(e[0]).append(' ').append(e[1]).append(' ').append(e[2]).append("~~");
		}
		return sb.append('{').append(n + 1).toString();
	}

	static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}
}
