/*
 * Stand-in for the festival's server (not the real one): a small HTTP server on 127.0.0.1 that
 * serves the app's GET lists from the JSON files under stubs/server-data/{it,en}/ (or the folder
 * named by the system property "festival.data"), filtered by their path parameters, and keeps the
 * JSON bodies the app PUTs so that a test or a run can read them back.
 */
package it.cheese.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FestivalServer {

	public static final String DATA_PROPERTY = "festival.data";
	public static final String DEFAULT_DATA_DIR = "stubs/server-data";
	public static final int DEFAULT_PORT = 8089;

	static final List<String> LANGUAGES = Arrays.asList("it", "en");
	/** One data file per table, named after its endpoint; looked up in {lang}/ first, then in the shared folder. */
	static final List<String> TABLES = Arrays.asList("version", "event", "eventKind", "exhibitor", "exhibitorKind",
			"bio", "place", "placeinfomap", "topicTag", "topicTagObject", "riotAttribute", "eventPeople",
			"eventOrganizer", "news");
	static final List<String> PUT_ENDPOINTS = Arrays.asList("rate", "riotLog", "myopinion", "exchangeContacts",
			"saveUserInfo");

	private final HttpServer server;
	/** language -> table -> the "content" array of its data file. */
	private final Map<String, Map<String, JSONArray>> data;
	private final Map<String, List<JSONObject>> received = new HashMap<String, List<JSONObject>>();

	private FestivalServer(Map<String, Map<String, JSONArray>> data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
	}

	public static FestivalServer start(int port) throws IOException {
		Path dir = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_DIR));
		FestivalServer festivalServer = new FestivalServer(loadData(dir), port);
		festivalServer.server.start();
		return festivalServer;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/cheese/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The bodies PUT to endpoint ("rate", "riotLog", ...), oldest first. */
	public synchronized List<JSONObject> received(String endpoint) {
		List<JSONObject> list = received.get(endpoint);
		return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		FestivalServer festivalServer = start(port);
		System.out.println(festivalServer.getBaseUrl());
		// The server's threads keep the JVM running until it is killed.
	}

	// ---------------------------------------------------------------- data

	static Map<String, Map<String, JSONArray>> loadData(Path dir) throws IOException {
		if (!Files.isDirectory(dir))
			throw new IOException("festival data folder not found: " + dir.toAbsolutePath()
					+ " (run from /work/main or set -D" + DATA_PROPERTY + "=...)");
		Map<String, Map<String, JSONArray>> all = new HashMap<String, Map<String, JSONArray>>();
		for (String lang : LANGUAGES) {
			Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
			for (String table : TABLES) {
				Path file = dir.resolve(lang).resolve(table + ".json");
				if (!Files.isRegularFile(file))
					file = dir.resolve(table + ".json");
				tables.put(table, Files.isRegularFile(file) ? readContent(file) : new JSONArray());
			}
			all.put(lang, tables);
		}
		return all;
	}

	private static JSONArray readContent(Path file) throws IOException {
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		try {
			return new JSONObject(text).getJSONArray("content");
		} catch (JSONException e) {
			throw new IOException("bad festival data file " + file + ": " + e.getMessage(), e);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		System.out.println(method + " " + path);
		try {
			Reply reply = route(method, path, exchange);
			byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(reply.status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static final class Reply {
		final int status;
		final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private static Reply error(int status, String message) {
		return new Reply(status, "{\"error\":" + JSONObject.quote(message) + "}");
	}

	private static Reply list(JSONArray content) throws JSONException {
		return new Reply(200, new JSONObject().put("content", content).toString());
	}

	private Reply route(String method, String path, HttpExchange exchange) throws IOException, JSONException {
		if (!path.startsWith("/cheese/"))
			return error(404, "unknown path");
		String[] parts = path.substring("/cheese/".length()).split("/");
		if (parts.length < 2 || !LANGUAGES.contains(parts[0]))
			return error(404, "unknown path");
		Map<String, JSONArray> tables = data.get(parts[0]);
		String[] p = Arrays.copyOfRange(parts, 1, parts.length);

		if (p.length == 1 && PUT_ENDPOINTS.contains(p[0])) {
			if (!method.equals("PUT"))
				return error(405, "use PUT");
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject body;
			try {
				body = new JSONObject(text);
			} catch (JSONException e) {
				return error(400, "body is not a JSON object");
			}
			synchronized (this) {
				List<JSONObject> list = received.get(p[0]);
				if (list == null)
					received.put(p[0], list = new ArrayList<JSONObject>());
				list.add(body);
			}
			return new Reply(200, "{\"result\":\"ok\"}");
		}

		Reply reply;
		try {
			reply = routeGet(p, tables);
		} catch (NumberFormatException e) {
			return error(400, "bad number in path");
		}
		if (reply == null)
			return error(404, "unknown path");
		if (!method.equals("GET"))
			return error(405, "use GET");
		return reply;
	}

	/** Returns null for a path that no GET endpoint has. */
	private Reply routeGet(String[] p, Map<String, JSONArray> tables) throws JSONException {
		String path = String.join("/", p);
		switch (p.length) {
		case 2:
			if (p[1].equals("list") && Arrays.asList("version", "eventKind", "exhibitor", "exhibitorKind", "topicTag",
					"riotAttribute", "eventOrganizer").contains(p[0]))
				return list(tables.get(p[0]));
			break;
		case 3:
			if (path.equals("place/list/all"))
				return list(tables.get("place"));
			if (p[1].equals("list") && Arrays.asList("bio", "topicTagObject", "eventPeople").contains(p[0]))
				return list(changedSince(tables.get(p[0]), null, null, Long.parseLong(p[2])));
			if (p[0].equals("news"))
				return list(news(tables.get("news"), Integer.parseInt(p[1]), Long.parseLong(p[2])));
			if (p[0].equals("getRating"))
				return rating(tables, p[1], Integer.parseInt(p[2]));
			break;
		case 4:
			if (path.startsWith("event/list/all/"))
				return list(changedSince(tables.get("event"), null, null, Long.parseLong(p[3])));
			if (path.startsWith("placeinfomap/list/all/"))
				return list(changedSince(tables.get("placeinfomap"), null, null, Long.parseLong(p[3])));
			break;
		case 5:
			if (path.startsWith("event/list/byKind/"))
				return list(changedSince(tables.get("event"), "kindId", p[3], Long.parseLong(p[4])));
			break;
		}
		return null;
	}

	/**
	 * The items whose lastUpdate is after since (all of them when since is negative, as the app's -1
	 * for a full load), optionally only those whose field equals value.
	 */
	static JSONArray changedSince(JSONArray items, String field, String value, long since) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item == null)
				continue;
			if (field != null && !value.equals(item.optString(field)))
				continue;
			if (since < 0 || item.optLong("lastUpdate", 0) > since)
				out.put(item);
		}
		return out;
	}

	static JSONArray news(JSONArray items, int kind, long since) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && item.optInt("kind", -1) == kind && item.optLong("timestamp", 0) > since)
				out.put(item);
		}
		return out;
	}

	/**
	 * type 0 = event (eventId), 1 = exhibitor (id). The item's stored averageRating/numRatings are
	 * the starting point; every rate PUT so far for that contentId/contentKind adds one vote.
	 */
	private Reply rating(Map<String, JSONArray> tables, String key, int type) throws JSONException {
		if (type != 0 && type != 1)
			return null;
		JSONArray items = tables.get(type == 0 ? "event" : "exhibitor");
		String idField = type == 0 ? "eventId" : "id";
		int count = 0;
		double sum = 0;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && key.equals(item.optString(idField))) {
				count = item.optInt("numRatings", 0);
				sum = item.optDouble("averageRating", 0) * count;
				break;
			}
		}
		for (JSONObject rate : received("rate")) {
			if (key.equals(rate.optString("contentId")) && rate.optInt("contentKind", -1) == type) {
				count++;
				sum += rate.optDouble("rating", 0);
			}
		}
		JSONObject reply = new JSONObject();
		reply.put("contentId", key);
		reply.put("contentKind", type);
		reply.put("numRatings", count);
		reply.put("averageRating", count == 0 ? 0.0 : sum / count);
		return new Reply(200, reply.toString());
	}
}
