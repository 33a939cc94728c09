// Stands in for the app's REST API server (every path of app.api.ApiService), which cannot be had.
// A small working replacement on the JDK's HTTP server: its in-memory data is loaded at each start
// from seed.json beside it, and every answer is computed from that data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubApiServer {
    public static final int PAGE_SIZE = 8;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String JSON = "application/json; charset=utf-8";

    public static class Language { public int id; public String language, image; }
    public static class Category { public int id; public String title; }
    public static class User {
        public int id, points;
        public String name, image, label, email, facebook, twitter, instagram, token, code, earning;
        public boolean trusted;
        public List<Integer> follows = new ArrayList<>();
    }
    public static class Status {
        public int id, userid, language, views, downloads, like, shares, font;
        public String title, description, thumbnail, original, extension, type, kind, color, tags, created;
        public boolean comment = true, review;
        public List<Integer> categories = new ArrayList<>();
    }
    public static class Comment { public int id, status, user; public String content, created; public boolean enabled = true; }
    public static class Slide { public String title, image, type, url; public Integer category, status; }
    public static class Transaction { public int user; public String amount, created, image, label, points; }

    // The data the server holds now (seed.json fills these at start; requests change them).
    public List<Language> languages = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Status> statuses = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Slide> slides = new ArrayList<>();
    public List<Transaction> transactions = new ArrayList<>();
    public List<Map<String, String>> withdrawals = new ArrayList<>();
    public List<Map<String, String>> supports = new ArrayList<>();
    public Map<String, byte[]> uploads = new HashMap<>();

    transient HttpServer http;
    transient String base;
    transient Map<String, Function<Map<String, String>, Object>> routes;

    private StubApiServer() {
    }

    public static StubApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            String base = "http://localhost:" + http.getAddress().getPort();
            String seed;
            try (InputStream in = StubApiServer.class.getResourceAsStream("seed.json")) {
                seed = new String(in.readAllBytes(), UTF_8).replace("{base}", base);
            }
            StubApiServer server = GSON.fromJson(seed, StubApiServer.class);
            server.http = http;
            server.base = base;
            server.routes = server.routes();
            http.createContext("/api/", server::api);
            http.createContext("/media/", server::media);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // Every ApiService path without its two trailing YOUR_API_KEY/YOUR_APP_ID segments.
    Map<String, Function<Map<String, String>, Object>> routes() {
        Map<String, Function<Map<String, String>, Object>> r = new LinkedHashMap<>();
        r.put("slide/all", p -> slides.stream().map(this::slide).collect(Collectors.toList()));
        r.put("category/all", p -> categories);
        r.put("category/popular", p -> categories.stream()
                .sorted(Comparator.comparingLong((Category c) -> statuses.stream().filter(s -> s.categories.contains(c.id)).count()).reversed())
                .collect(Collectors.toList()));
        r.put("language/all", p -> languages);
        r.put("status/all/{page}/{order}/{language}", p -> page(statuses.stream(), p));
        r.put("status/by/category/{page}/{order}/{language}/{category}", p ->
                page(statuses.stream().filter(s -> s.categories.contains(num(p.get("category")))), p));
        r.put("status/by/user/{page}/{order}/{language}/{user}", p ->
                page(statuses.stream().filter(s -> s.userid == num(p.get("user"))), p));
        r.put("status/by/me/{page}/{user}", p -> page(statuses.stream().filter(s -> s.userid == num(p.get("user"))), p));
        r.put("status/by/follow/{page}/{language}/{user}", p -> {
            User u = user(p.get("user"));
            return page(statuses.stream().filter(s -> u != null && u.follows.contains(s.userid)), p);
        });
        r.put("status/by/query/{order}/{language}/{page}/{query}", p -> {
            String q = p.get("query").toLowerCase();
            return page(statuses.stream().filter(s -> (s.title + " " + s.tags).toLowerCase().contains(q)), p);
        });
        r.put("status/by/random/{language}", p -> {
            List<Status> list = statuses.stream().filter(s -> inLanguage(s, p.get("language"))).collect(Collectors.toList());
            Collections.shuffle(list);
            return list.stream().map(this::video).collect(Collectors.toList());
        });
        r.put("user/get/{user}/{me}", p -> {
            User u = user(p.get("user"));
            if (u == null)
                return reply(500, "User not found");
            User me = user(p.get("me"));
            return reply(200, "OK", "followers", String.valueOf(followers(u).size()), "followings", String.valueOf(u.follows.size()),
                    "status", String.valueOf(statuses.stream().filter(s -> s.userid == u.id).count()), "trusted", String.valueOf(u.trusted),
                    "follow", String.valueOf(me != null && me.follows.contains(u.id)), "email", u.email,
                    "facebook", u.facebook, "twitter", u.twitter, "instagram", u.instagram);
        });
        r.put("user/follow/{user}/{follower}/{key}", p -> {
            User u = user(p.get("user"));
            User follower = keyed(p.get("follower"), p.get("key"));
            if (u == null || follower == null)
                return reply(500, "Wrong user or key");
            if (follower.follows.remove((Integer) u.id))
                return reply(200, "Unfollowed");
            follower.follows.add(u.id);
            return reply(200, "Followed");
        });
        r.put("user/followers/{user}", p -> {
            User u = user(p.get("user"));
            return users(u == null ? List.of() : followers(u));
        });
        r.put("user/followings/{user}", p -> users(followings(p.get("user"))));
        r.put("user/followingstop/{user}", p -> users(followings(p.get("user")).stream()
                .sorted(Comparator.comparingInt((User u) -> followers(u).size()).reversed()).collect(Collectors.toList())));
        r.put("user/search/{query}", p -> users(users.stream()
                .filter(u -> u.name.toLowerCase().contains(p.get("query").toLowerCase())).collect(Collectors.toList())));
        r.put("user/edit", p -> {
            User u = keyed(p.get("user"), p.get("key"));
            if (u == null)
                return reply(500, "Wrong user or key");
            u.name = p.get("name");
            u.email = p.get("email");
            u.facebook = p.get("facebook");
            u.twitter = p.get("twitter");
            u.instagram = p.get("instagram");
            return reply(200, "Profile updated");
        });
        r.put("comment/list/{id}", p -> comments.stream().filter(c -> c.status == num(p.get("id"))).map(this::comment).collect(Collectors.toList()));
        r.put("comment/add", p -> {
            User u = user(p.get("user"));
            Status s = status(p.get("id"));
            if (u == null || s == null || p.get("comment") == null)
                return reply(500, u == null ? "User not found" : "Status not found");
            Comment c = new Comment();
            c.id = comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            c.status = s.id;
            c.user = u.id;
            c.content = p.get("comment");
            c.created = now();
            comments.add(c);
            return reply(200, "Comment added", "id", String.valueOf(c.id), "content", c.content, "user", u.name,
                    "trusted", String.valueOf(u.trusted), "image", u.image);
        });
        r.put("video/add/like", p -> like(p.get("id"), 1));
        r.put("video/delete/like", p -> like(p.get("id"), -1));
        r.put("status/add/share", p -> {
            Status s = status(p.get("id"));
            if (s == null)
                return reply(500, "Status not found");
            s.shares++;
            return s.views;
        });
        r.put("earning/by/user/{user}/{key}", p -> {
            User u = keyed(p.get("user"), p.get("key"));
            if (u == null)
                return reply(500, "Wrong user or key");
            return reply(200, "OK", "points", String.valueOf(u.points), "earning", u.earning, "code", u.code);
        });
        r.put("transaction/by/user/{user}/{key}", p -> {
            User u = keyed(p.get("user"), p.get("key"));
            return transactions.stream().filter(t -> u != null && t.user == u.id).collect(Collectors.toList());
        });
        r.put("request/withdrawal", p -> {
            if (keyed(p.get("user"), p.get("key")) == null)
                return reply(500, "Wrong user or key, the request was not sent");
            withdrawals.add(p);
            return reply(200, "Your request has been sent");
        });
        r.put("support/add", p -> {
            supports.add(p);
            return reply(200, "Your message has been sent");
        });
        r.put("video/upload", this::upload);
        return r;
    }

    Object upload(Map<String, String> p) {
        User u = keyed(p.get("id"), p.get("key"));
        if (u == null || p.get("video") == null)
            return reply(500, u == null ? "Wrong user or key" : "No video");
        Status s = new Status();
        s.id = statuses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        s.userid = u.id;
        s.kind = "video";
        s.title = p.get("title");
        s.description = p.get("description");
        s.tags = "";
        s.color = "#3F51B5";
        s.created = now();
        s.language = num(p.get("language"));
        for (String c : String.valueOf(p.get("categories")).split(","))
            if (num(c) >= 0)
                s.categories.add(num(c));
        s.extension = extension(p.get("video.filename"), "mp4");
        String type = p.get("video.type");
        s.type = type != null && type.startsWith("video/") ? type : "video/mp4";
        s.original = store("upload" + s.id + "." + s.extension, p.get("video"));
        s.thumbnail = p.get("thumbnail") == null ? base + "/media/thumb1.png"
                : store("upload" + s.id + "_thumb." + extension(p.get("thumbnail.filename"), "png"), p.get("thumbnail"));
        statuses.add(s);
        return reply(200, "Video uploaded", "id", String.valueOf(s.id));
    }

    String store(String name, String bytes) {
        uploads.put(name, bytes.getBytes(ISO_8859_1));
        return base + "/media/" + name;
    }

    static String extension(String filename, String otherwise) {
        return filename != null && filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1) : otherwise;
    }

    Object like(String id, int change) {
        Status s = status(id);
        if (s == null)
            return reply(500, "Status not found");
        s.like = Math.max(0, s.like + change);
        return s.like;
    }

    // One page of the statuses in the request's language, in the request's order.
    List<JsonObject> page(Stream<Status> list, Map<String, String> p) {
        String order = String.valueOf(p.get("order"));
        Comparator<Status> by = order.equals("views") ? Comparator.comparingInt(s -> s.views)
                : order.equals("downloads") ? Comparator.comparingInt(s -> s.downloads)
                : order.equals("likes") ? Comparator.comparingInt(s -> s.like)
                : Comparator.comparingInt(s -> 0);
        return list.filter(s -> inLanguage(s, p.get("language")))
                .sorted(by.thenComparingInt(s -> s.id).reversed())
                .skip((long) Math.max(0, num(p.get("page"))) * PAGE_SIZE).limit(PAGE_SIZE)
                .map(this::video).collect(Collectors.toList());
    }

    static boolean inLanguage(Status s, String language) {
        if (language == null || language.isEmpty() || language.equals("0") || language.equals("no") || language.equals("null"))
            return true;
        return Arrays.stream(language.split(",")).anyMatch(id -> num(id) == s.language);
    }

    JsonObject video(Status s) {
        JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
        User u = user(String.valueOf(s.userid));
        o.addProperty("user", u == null ? "" : u.name);
        o.addProperty("userimage", u == null ? "" : u.image);
        o.addProperty("comments", comments.stream().filter(c -> c.status == s.id).count());
        return o;
    }

    JsonObject slide(Slide slide) {
        JsonObject o = GSON.toJsonTree(slide).getAsJsonObject();
        o.remove("category");
        o.remove("status");
        categories.stream().filter(c -> slide.category != null && c.id == slide.category)
                .forEach(c -> o.add("category", GSON.toJsonTree(c)));
        Status s = slide.status == null ? null : status(String.valueOf(slide.status));
        if (s != null)
            o.add("status", video(s));
        return o;
    }

    JsonObject comment(Comment c) {
        User u = user(String.valueOf(c.user));
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("content", c.content);
        o.addProperty("created", c.created);
        o.addProperty("enabled", c.enabled);
        o.addProperty("user", u == null ? "" : u.name);
        o.addProperty("image", u == null ? "" : u.image);
        o.addProperty("trusted", String.valueOf(u != null && u.trusted));
        return o;
    }

    static List<JsonObject> users(List<User> list) {
        List<JsonObject> out = new ArrayList<>();
        for (User u : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("name", u.name);
            o.addProperty("image", u.image);
            o.addProperty("thum", u.image);
            o.addProperty("label", u.label);
            out.add(o);
        }
        return out;
    }

    static JsonObject reply(int code, String message, String... namesAndValues) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        JsonArray values = new JsonArray();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            JsonObject v = new JsonObject();
            v.addProperty("name", namesAndValues[i]);
            v.addProperty("value", namesAndValues[i + 1]);
            values.add(v);
        }
        o.add("values", values);
        return o;
    }

    List<User> followers(User u) {
        return users.stream().filter(x -> x.follows.contains(u.id)).collect(Collectors.toList());
    }

    List<User> followings(String id) {
        User u = user(id);
        return users.stream().filter(x -> u != null && u.follows.contains(x.id)).collect(Collectors.toList());
    }

    User user(String id) {
        return users.stream().filter(u -> u.id == num(id)).findFirst().orElse(null);
    }

    // The user of that id whose token is key, or null.
    User keyed(String id, String key) {
        User u = user(id);
        return u != null && u.token.equals(key) ? u : null;
    }

    Status status(String id) {
        return statuses.stream().filter(s -> s.id == num(id)).findFirst().orElse(null);
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring("/api/".length());
            List<String> segments = new ArrayList<>(Arrays.asList(path.split("/", -1)));
            if (path.endsWith("/"))
                segments.remove(segments.size() - 1);
            // the YOUR_API_KEY/YOUR_APP_ID segments are taken as they come
            segments = segments.subList(0, Math.max(0, segments.size() - 2));
            Map<String, String> p = body(ex);
            for (Map.Entry<String, Function<Map<String, String>, Object>> route : routes.entrySet()) {
                if (match(route.getKey(), segments, p)) {
                    Object answer;
                    synchronized (this) {
                        answer = route.getValue().apply(p);
                    }
                    send(ex, 200, JSON, GSON.toJson(answer).getBytes(UTF_8));
                    return;
                }
            }
            send(ex, 404, JSON, GSON.toJson(reply(404, "No such path: " + path)).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, JSON, GSON.toJson(reply(500, String.valueOf(e))).getBytes(UTF_8));
        }
    }

    static boolean match(String pattern, List<String> segments, Map<String, String> p) {
        String[] parts = pattern.split("/");
        if (parts.length != segments.size())
            return false;
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("{"))
                found.put(parts[i].substring(1, parts[i].length() - 1), URLDecoder.decode(segments.get(i).replace("+", "%2B"), UTF_8));
            else if (!parts[i].equals(segments.get(i)))
                return false;
        }
        p.putAll(found);
        return true;
    }

    // Form fields (URL-encoded) or multipart parts; a file part keeps its bytes as ISO-8859-1 text,
    // with NAME.filename and NAME.type beside it.
    static Map<String, String> body(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] bytes = ex.getRequestBody().readAllBytes();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(bytes, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            Pattern name = Pattern.compile("name=\"([^\"]*)\"(; *filename=\"([^\"]*)\")?");
            for (String part : new String(bytes, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(end < 0 ? "" : part.substring(0, end));
                if (!m.find())
                    continue;
                String value = part.substring(end + 4, part.length() - 2);
                if (m.group(3) != null) {
                    p.put(m.group(1) + ".filename", m.group(3));
                    Matcher t = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(part.substring(0, end));
                    if (t.find())
                        p.put(m.group(1) + ".type", t.group(1).trim());
                } else {
                    value = new String(value.getBytes(ISO_8859_1), UTF_8);
                    // text parts from @Part String come JSON-encoded by the Gson converter
                    if (value.startsWith("\""))
                        value = GSON.fromJson(value, String.class);
                }
                p.put(m.group(1), value);
            }
        }
        return p;
    }

    void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        byte[] bytes = uploads.get(name);
        if (bytes == null) {
            try (InputStream in = StubApiServer.class.getResourceAsStream("media/" + name)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", bytes);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
