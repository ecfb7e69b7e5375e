/*
 * Stand-in for Twitter's REST API 1.1 (not the real service, which the app cannot reach here): a
 * small HTTP server on 127.0.0.1 that answers the two calls the app's twitter4j tasks make,
 * GET search/tweets.json (q, count, max_id) and GET statuses/user_timeline.json (screen_name,
 * count, max_id), from its own tweets in stubs/twitter-data/tweets.json (or the file named by the
 * system property "twitter.data"), filtered by the query or the user, newest first, paged by count
 * and max_id, in the JSON shape twitter4j parses. It also serves a plain square avatar per user.
 * Credentials are not checked.
 */
package it.cheese.stub.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class TwitterServer {

	public static final String DATA_PROPERTY = "twitter.data";
	public static final String DEFAULT_DATA_FILE = "stubs/twitter-data/tweets.json";
	public static final int DEFAULT_PORT = 8090;
	static final String API_ROOT = "/twitter/1.1/";
	static final String AVATAR_ROOT = "/twitter/avatars/";

	private final HttpServer server;
	/** The tweets, newest (highest id) first. */
	private final List<JSONObject> tweets;

	private TwitterServer(List<JSONObject> tweets, int port) throws IOException {
		this.tweets = tweets;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/twitter/", this::handle);
	}

	public static TwitterServer start(int port) throws IOException {
		Path file = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_FILE));
		TwitterServer twitterServer = new TwitterServer(loadTweets(file), port);
		twitterServer.server.start();
		return twitterServer;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The REST root to give twitter4j (its restBaseURL). */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + API_ROOT;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		TwitterServer twitterServer = start(port);
		System.out.println(twitterServer.getBaseUrl());
		// The server's threads keep the JVM running until it is killed.
	}

	// ---------------------------------------------------------------- data

	static List<JSONObject> loadTweets(Path file) throws IOException {
		if (!Files.isRegularFile(file))
			throw new IOException("tweets file not found: " + file.toAbsolutePath()
					+ " (run from /work/main or set -D" + DATA_PROPERTY + "=...)");
		List<JSONObject> list = new ArrayList<JSONObject>();
		try {
			JSONArray statuses = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
					.getJSONArray("statuses");
			for (int i = 0; i < statuses.length(); i++)
				list.add(statuses.getJSONObject(i));
		} catch (JSONException e) {
			throw new IOException("bad tweets file " + file + ": " + e.getMessage(), e);
		}
		Collections.sort(list, (a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
		return list;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		try {
			if (path.startsWith(AVATAR_ROOT) && path.endsWith(".png")) {
				send(exchange, 200, "image/png", avatar(path.substring(AVATAR_ROOT.length(), path.length() - 4)));
				return;
			}
			Reply reply;
			if (!exchange.getRequestMethod().equals("GET"))
				reply = error(405, 0, "Only GET is served here.");
			else
				reply = route(path.startsWith(API_ROOT) ? path.substring(API_ROOT.length()) : "",
						query(exchange.getRequestURI().getRawQuery()), serverRoot(exchange));
			send(exchange, reply.status, "application/json; charset=utf-8", reply.body.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String serverRoot(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/twitter/";
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (raw == null)
			return params;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static final class Reply {
		final int status;
		final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/** Twitter's error shape: {"errors":[{"code":..,"message":..}]}. */
	private static Reply error(int status, int code, String message) throws JSONException {
		JSONObject error = new JSONObject().put("code", code).put("message", message);
		return new Reply(status, new JSONObject().put("errors", new JSONArray().put(error)).toString());
	}

	private Reply route(String endpoint, Map<String, String> params, String root) throws JSONException {
		long maxId;
		int count;
		try {
			maxId = params.containsKey("max_id") ? Long.parseLong(params.get("max_id")) : Long.MAX_VALUE;
			count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : -1;
		} catch (NumberFormatException e) {
			return error(400, 44, "A number parameter is not valid.");
		}
		// tweet_mode=extended (twitter4j's default) asks for full_text instead of text.
		boolean extended = "extended".equals(params.get("tweet_mode"));
		if (endpoint.equals("search/tweets.json")) {
			String q = params.get("q");
			if (q == null || q.trim().isEmpty())
				return error(400, 25, "Query parameters are missing.");
			count = count <= 0 ? 15 : Math.min(count, 100);
			JSONArray statuses = page(matching(q, null), maxId, count, root, extended);
			JSONObject metadata = new JSONObject().put("query", q).put("count", count).put("completed_in", 0.001)
					.put("since_id", 0).put("since_id_str", "0")
					.put("max_id", statuses.length() > 0 ? statuses.getJSONObject(0).getLong("id") : 0)
					.put("max_id_str", statuses.length() > 0 ? statuses.getJSONObject(0).getString("id_str") : "0")
					.put("refresh_url", "?q=" + q.replace("#", "%23") + "&include_entities=1");
			if (statuses.length() == count) {
				long last = statuses.getJSONObject(count - 1).getLong("id");
				if (page(matching(q, null), last - 1, 1, root, extended).length() > 0)
					metadata.put("next_results", "?max_id=" + (last - 1) + "&q=" + q.replace("#", "%23") + "&count=" + count);
			}
			return new Reply(200, new JSONObject().put("statuses", statuses).put("search_metadata", metadata).toString());
		}
		if (endpoint.equals("statuses/user_timeline.json")) {
			String user = params.get("screen_name");
			if (user == null || user.trim().isEmpty())
				return error(400, 25, "screen_name is missing.");
			List<JSONObject> own = matching(null, user);
			if (own.isEmpty())
				return error(404, 34, "Sorry, that page does not exist.");
			count = count <= 0 ? 20 : Math.min(count, 200);
			return new Reply(200, page(own, maxId, count, root, extended).toString());
		}
		return error(404, 34, "Sorry, that page does not exist.");
	}

	/**
	 * The tweets that hold every term of q (a #hashtag or @mention as a whole word, from:name as the
	 * author, other words anywhere in the text; all case-insensitive), or those of screenName.
	 */
	List<JSONObject> matching(String q, String screenName) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject tweet : tweets) {
			String author = tweet.optJSONObject("user").optString("screen_name");
			if (screenName != null) {
				if (author.equalsIgnoreCase(screenName))
					out.add(tweet);
				continue;
			}
			String text = tweet.optString("text");
			boolean all = true;
			for (String term : q.trim().split("\\s+")) {
				if (term.toLowerCase(Locale.ROOT).startsWith("from:"))
					all &= author.equalsIgnoreCase(term.substring(5));
				else if (term.startsWith("#") || term.startsWith("@"))
					all &= Pattern.compile("(?<![\\w#@])" + Pattern.quote(term) + "(?!\\w)", Pattern.CASE_INSENSITIVE)
							.matcher(text).find();
				else
					all &= text.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
			}
			if (all)
				out.add(tweet);
		}
		return out;
	}

	/** Up to count of the tweets (newest first) whose id is at most maxId, as Twitter sends them. */
	static JSONArray page(List<JSONObject> tweets, long maxId, int count, String root, boolean extended)
			throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject tweet : tweets) {
			if (out.length() >= count)
				break;
			if (tweet.getLong("id") <= maxId)
				out.put(asSent(tweet, root, extended));
		}
		return out;
	}

	/** A copy with the string ids Twitter adds, the text under the mode's key, and the avatar path made absolute. */
	static JSONObject asSent(JSONObject tweet, String root, boolean extended) throws JSONException {
		JSONObject copy = new JSONObject(tweet.toString());
		copy.put("id_str", String.valueOf(copy.getLong("id")));
		if (extended) {
			String text = (String) copy.remove("text");
			copy.put("full_text", text);
			copy.put("display_text_range", new JSONArray().put(0).put(text.codePointCount(0, text.length())));
		}
		JSONObject user = copy.getJSONObject("user");
		user.put("id_str", String.valueOf(user.getLong("id")));
		String image = user.optString("profile_image_url", "");
		if (!image.isEmpty() && !image.startsWith("http"))
			user.put("profile_image_url", root + image);
		if (!user.has("profile_image_url_https"))
			user.put("profile_image_url_https", user.optString("profile_image_url"));
		return copy;
	}

	/** A 48x48 square in a colour taken from the name. */
	static byte[] avatar(String name) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.toLowerCase(Locale.ROOT).hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 48; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
