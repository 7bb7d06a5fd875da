// Stand-in school server. It stands in for the school's control.php servers, which can't be had.
// It answers POST /control.php for the 23 jxt.app.* methods that the app calls, in the shapes that
// the app's parsers read. Its data comes from seed.json beside this file, plus the state built up
// while it runs. It also serves uploaded media, the seed avatars and the update package by GET.
// Run it in-process with SchoolServer.start(): a free loopback port, and the system property
// jxt.server set to it. Run it on its own with main([port]). `sign` is not checked.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SchoolServer {
    /** user_type "1" teacher, "2" student (the parent's account of that student) */
    static final class Person {
        String type, id, name, mobile, departId, classId, rank, rankDesc, head = "";
        final List<String> classes = new ArrayList<>();

        boolean isTeacher() {
            return type.equals("1");
        }
    }

    static final class Account {
        String username, password, mobile;
        final List<Person> ids = new ArrayList<>();
    }

    /** one login: an access id per identity of the account, all dropped at logout */
    static final class Session {
        final Account account;
        String registrationId;
        final Map<String, Person> ids = new LinkedHashMap<>();

        Session(Account account) {
            this.account = account;
        }
    }

    static final class Notice {
        String id, from, toids, toname, text, images, voice, time;
        final Set<Person> to = new LinkedHashSet<>(), read = new HashSet<>();
    }

    static final class Reply {
        String id, msgid, message, time;
        Person from, to;
        boolean read;
    }

    static final class Event {
        String id, type, title, content, url, time;
        final List<String> to = new ArrayList<>();
        final Set<Person> read = new HashSet<>();

        boolean reaches(Person p) {
            return to.contains("all") || to.contains(p.isTeacher() ? "teachers" : "students") || to.contains(p.type + ":" + p.id);
        }
    }

    /** an answer given as error_response */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        String fileName;
        byte[] file;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    private static final String[] TOIDS_KEYS = {"allteacher", "allstudent", "depart_ids", "class_ids", "teacher_ids", "student_ids"};
    private static final Comparator<Notice> NEWEST_NOTICE = Comparator.comparing((Notice n) -> n.time)
            .thenComparing(n -> Integer.parseInt(n.id)).reversed();

    private final HttpServer http;
    private final String base;
    private JSONObject school, version;
    private final Map<String, String> departs = new LinkedHashMap<>(), classes = new LinkedHashMap<>();
    private final Map<String, Person> people = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Reply> replies = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final Map<String, String> mediaUrls = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq;
    /** The SMS that jxt.app.getpwd would send, oldest first, each "<mobile> <text>". */
    public final List<String> sentSms = Collections.synchronizedList(new ArrayList<String>());
    /** The fields posted to control.php, one map per request, oldest first. */
    public final List<Map<String, String>> posted = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** A body to give the next call of a method (e.g. "upload") instead of its answer, as a broken server or proxy may. */
    public final Map<String, String> nextAnswer = Collections.synchronizedMap(new HashMap<String, String>());

    /** Starts a server on a free 127.0.0.1 port and points the app at it (system property jxt.server). */
    public static SchoolServer start() throws IOException {
        SchoolServer server = new SchoolServer(0);
        System.setProperty("jxt.server", server.base);
        return server;
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server on " + server.base + " (run the app with -Djxt.server=" + server.base + ")");
    }

    private SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            seed(new JSONObject(new String(readAll(SchoolServer.class.getResourceAsStream("seed.json")), "UTF-8")));
        } catch (JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        if (base.equals(System.getProperty("jxt.server"))) System.clearProperty("jxt.server");
    }

    private void seed(JSONObject s) throws JSONException, IOException {
        school = s.getJSONObject("school");
        version = s.getJSONObject("version");
        for (JSONObject o : list(s, "departments")) departs.put(o.getString("id"), o.getString("name"));
        for (JSONObject o : list(s, "classes")) classes.put(o.getString("id"), o.getString("name"));
        for (String type : new String[]{"1", "2"}) {
            for (JSONObject o : list(s, type.equals("1") ? "teachers" : "students")) {
                Person p = new Person();
                p.type = type;
                p.id = o.getString("id");
                p.name = o.getString("name");
                p.mobile = o.getString("mobile");
                p.departId = o.optString("depart_id");
                p.classId = o.optString("class_id");
                p.rank = o.optString("rank");
                p.rankDesc = o.optString("rank_desc");
                JSONArray cl = o.optJSONArray("classes");
                for (int i = 0; cl != null && i < cl.length(); i++) p.classes.add(cl.getString(i));
                if (o.has("head")) {
                    String path = "/media/h" + type + "_" + p.id + ".png";
                    files.put(path, png(Integer.parseInt(o.getString("head").substring(1), 16)));
                    p.head = base + path;
                }
                people.put(type + ":" + p.id, p);
            }
        }
        for (JSONObject o : list(s, "accounts")) {
            Account a = new Account();
            a.username = o.getString("username");
            a.password = o.getString("password");
            a.mobile = o.getString("mobile");
            JSONArray ids = o.getJSONArray("identities");
            for (int i = 0; i < ids.length(); i++) a.ids.add(people.get(ids.getString(i)));
            accounts.add(a);
        }
        for (JSONObject o : list(s, "events")) {
            Event e = new Event();
            e.id = o.getString("id");
            e.type = o.getString("type");
            e.title = o.getString("title");
            e.content = o.getString("content");
            e.url = o.getString("url");
            e.time = o.getString("time");
            JSONArray to = o.getJSONArray("to");
            for (int i = 0; i < to.length(); i++) e.to.add(to.getString(i));
            events.add(e);
        }
        for (JSONObject o : list(s, "notices")) {
            List<String> names = new ArrayList<>();
            String toids = o.getJSONObject("toids").toString();
            deliver(o.getString("from"), toids, resolve(toids, names), names, o.getString("text"), "", "", o.getString("time"));
        }
        for (JSONObject o : list(s, "replies")) {
            addReply(o.getString("notice"), people.get(o.getString("from")), people.get(o.getString("to")), o.getString("message"), o.getString("time"));
        }
        files.put("/apk/" + version.getString("file"), ("家校通 " + version.getString("version") + " (stand-in package, not an installable APK)\n").getBytes("UTF-8"));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/control.php")) {
                Req r = parse(ex);
                posted.add(r.p);
                String reply = nextAnswer.remove(r.get("method").replace("jxt.app.", ""));
                synchronized (this) {
                    if (reply == null) reply = dispatch(r).toString();
                }
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes("UTF-8"));
            } else {
                byte[] data;
                synchronized (this) {
                    data = files.get(path);
                }
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                else send(ex, 200, path.endsWith(".amr") ? "audio/amr" : path.endsWith(".png") ? "image/png"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", data);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The posted fields: a form, or multipart/form-data with at most one file part (upload's "media"). */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
            byte[] next = ("\r\n--" + boundary.group(1)).getBytes("ISO-8859-1");
            int at = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
            while (at >= 0 && at + next.length + 2 <= body.length && body[at + next.length - 2] != '-') {
                int head = at + next.length;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), head);
                int end = indexOf(body, next, headEnd);
                if (headEnd < 0 || end < 0) break;
                String headers = new String(body, head, headEnd - head, "UTF-8");
                Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
                if (file.find()) {
                    r.fileName = file.group(1);
                    r.file = content;
                } else if (name.find()) {
                    r.p.put(name.group(1), new String(content, "UTF-8"));
                }
                at = end + 2;
            }
        } else {
            for (String pair : new String(body, "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) r.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return r;
    }

    private JSONObject dispatch(Req r) {
        String method = r.get("method");
        try {
            if (!method.startsWith("jxt.app.")) throw new Fail("100", "未知的method参数");
            String name = method.substring("jxt.app.".length());
            return obj("app_" + name + "_response", answer(name, r));
        } catch (Fail f) {
            return obj("error_response", obj("code", f.code, "msg", f.code + "：" + f.getMessage()));
        } catch (JSONException | RuntimeException e) {
            return obj("error_response", obj("code", "500", "msg", "500：服务器错误 " + e));
        }
    }

    // ---------------------------------------------------------------- the jxt.app.* methods

    private JSONObject answer(String method, Req r) throws JSONException {
        switch (method) {
            case "login": {
                Account account = null;
                for (Account a : accounts) if (a.username.equals(r.get("username"))) account = a;
                if (account == null || !account.password.equals(r.get("password"))) throw new Fail("101", "用户名或密码错误");
                Session s = new Session(account);
                s.registrationId = r.get("registration_id");
                for (Person p : account.ids) {
                    String accessId = "ak" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    s.ids.put(accessId, p);
                    sessions.put(accessId, s);
                }
                return identities(s, s.ids.keySet().iterator().next());
            }
            case "refresh": {
                Session s = sessions.get(r.get("access_id"));
                if (s == null) return obj("result", "-1");
                if (!r.get("registration_id").isEmpty()) s.registrationId = r.get("registration_id");
                return identities(s, r.get("access_id")).put("result", "1");
            }
            case "logout": {
                Session s = sessions.get(r.get("access_id"));
                if (s != null) sessions.keySet().removeAll(s.ids.keySet());
                return obj("result", "1");
            }
            case "editpwd": {
                Session s = sessions.get(r.get("access_id"));
                if (s == null) throw new Fail("103", "登录已失效，请重新登录");
                if (!s.account.password.equals(r.get("oldpwd"))) throw new Fail("102", "原密码错误");
                if (r.get("newpwd").isEmpty()) throw new Fail("104", "新密码不能为空");
                s.account.password = r.get("newpwd");
                return obj("result", "1");
            }
            case "getpwd":
                for (Account a : accounts) {
                    boolean named = a.username.equals(r.get("name"));
                    for (Person p : a.ids) named |= p.name.equals(r.get("name"));
                    if (named && a.mobile.equals(r.get("mobile"))) {
                        String sms = a.mobile + " 【家校通】您的登录密码是：" + a.password;
                        sentSms.add(sms);
                        System.out.println("SMS " + sms);
                        return obj("result", "1");
                    }
                }
                throw new Fail("105", "姓名与手机号不匹配");
            case "chkver":
                if (!newer(version.getString("version"), r.get("cur_ver"))) throw new Fail("0", "已是最新版本");
                return obj("version", version.getString("version"), "down_url", base + "/apk/" + version.getString("file"),
                        "update_details", version.optString("update_details"));
            case "feed":
                return feed(me(r), r);
            case "tagread": {
                // msgid as made by feed: <s|r|e>_<user_type>_<user_id>[_<sender id|event id>]
                String[] k = r.get("msgid").split("_");
                Person me = k.length >= 3 ? people.get(k[1] + ":" + k[2]) : null;
                if (me == null) throw new Fail("106", "消息不存在");
                for (Notice n : delivered(me)) if (k[0].equals("s") && k.length == 4 && n.from.equals(k[3])) n.read.add(me);
                for (Reply x : replies) if (k[0].equals("r") && x.to == me) x.read = true;
                for (Event e : events) if (k[0].equals("e") && k.length == 4 && e.id.equals(k[3])) e.read.add(me);
                return obj("result", "1");
            }
            case "getnoticeuser": {
                Notice n = notice(r.get("notice_id"));
                String reg = r.get("registration_id"), found = null;
                for (Map.Entry<String, Session> e : sessions.entrySet()) {
                    if (!reg.isEmpty() && !reg.equals("null") && reg.equals(e.getValue().registrationId)
                            && n.to.contains(e.getValue().ids.get(e.getKey()))) found = e.getKey();
                }
                if (found == null) throw new Fail("107", "本设备没有收到该通知的身份");
                return obj("access_id", found);
            }
            case "receivemsg": {
                Person me = me(r);
                List<Notice> all = delivered(me);
                if (!r.get("from").isEmpty()) all.removeIf(n -> !n.from.equals(r.get("from")));
                JSONArray list = new JSONArray();
                for (Notice n : page(all, r, 10)) {
                    Person from = people.get("1:" + n.from);
                    list.put(obj("msgid", n.id, "msgtype", "1", "from", n.from, "fromname", from.name, "head_url", from.head,
                            "text", n.text, "media_image_url", n.images, "media_voice_url", n.voice,
                            "is_read", n.read.contains(me) ? "1" : "0", "sendtime", n.time));
                }
                JSONObject o = obj("total", all.size(), "count", list.length(), "list", list);
                if (!all.isEmpty()) o.put("startdate", minute(all.get(all.size() - 1).time));
                return o;
            }
            case "sentmsg": {
                // min_time: the app passes the last loaded msgid; a time is taken too
                List<Notice> sent = sentBy(teacher(r));
                String min = r.get("min_time");
                int at = -1;
                for (int i = 0; i < sent.size(); i++) if (sent.get(i).id.equals(min)) at = i;
                if (at >= 0) sent = new ArrayList<>(sent.subList(at + 1, sent.size()));
                else if (!min.isEmpty()) sent.removeIf(n -> n.time.compareTo(min) >= 0);
                JSONArray list = new JSONArray();
                for (Notice n : sent.subList(0, Math.min(10, sent.size()))) {
                    list.put(obj("msgid", n.id, "msgtype", "1", "toname", n.toname, "tonum", n.to.size(), "text", n.text,
                            "media_image_url", n.images, "media_voice_url", n.voice, "sendtime", n.time));
                }
                return obj("count", list.length(), "list", list);
            }
            case "replylist": {
                // the notice's sender sees every reply to it, anyone else the replies from or to him
                Notice n = notice(r.get("msgid"));
                Person me = me(r);
                boolean sender = me.isTeacher() && me.id.equals(n.from);
                JSONArray list = new JSONArray();
                for (Reply x : replies) {
                    if (x.msgid.equals(n.id) && (sender || x.from == me || x.to == me)) {
                        list.put(obj("id", x.id, "fromuser", x.from.id, "fromname", display(x.from), "fromuser_type", x.from.type,
                                "fromuser_head", x.from.head, "touser", x.to.id, "toname", display(x.to), "touser_type", x.to.type,
                                "message", x.message, "replytime", x.time));
                    }
                }
                return obj("list", list);
            }
            case "reply": {
                Notice n = notice(r.get("msgid"));
                Person from = people.get(r.get("fromuser_type") + ":" + r.get("fromuser"));
                Person to = people.get(r.get("touser_type") + ":" + r.get("touser"));
                if (from == null || to == null) throw new Fail("108", "回复对象不存在");
                if (r.get("message").trim().isEmpty()) throw new Fail("109", "回复内容不能为空");
                addReply(n.id, from, to, r.get("message"), now());
                return obj("result", "1");
            }
            case "getreply": {
                JSONArray list = new JSONArray();
                for (Reply x : page(repliesTo(me(r)), r, 10)) {
                    list.put(obj("id", x.id, "msgid", x.msgid, "msgtype", "1", "fromuser", x.from.id, "fromname", display(x.from),
                            "fromuser_type", x.from.type, "fromuser_head", x.from.head, "message", x.message, "replytime", x.time));
                }
                return obj("count", list.length(), "list", list);
            }
            case "recent": {
                Set<String> seen = new HashSet<>();
                JSONArray list = new JSONArray();
                for (Notice n : sentBy(teacher(r))) {
                    if (!seen.add(n.toids)) continue;
                    JSONObject toids = new JSONObject(n.toids);
                    JSONArray targets = new JSONArray();
                    for (String key : TOIDS_KEYS) for (String id : ids(toids, key)) targets.put(obj("type", key, "id", id));
                    list.put(obj("toname", n.toname, "person_num", n.to.size(), "time", minute(n.time), "toids", targets));
                }
                return obj("list", list);
            }
            case "departlist": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> d : departs.entrySet()) list.put(obj("id", d.getKey(), "name", d.getValue()));
                return obj("list", list);
            }
            case "classlist": {
                JSONArray list = new JSONArray();
                for (String id : visibleClasses(teacher(r))) list.put(obj("id", id, "name", classes.get(id)));
                return obj("list", list);
            }
            case "teacherlist":
            case "studentlist": {
                boolean teachers = method.equals("teacherlist");
                String group = r.get(teachers ? "depart_id" : "class_id");
                JSONArray list = new JSONArray();
                for (Person p : where(p -> p.isTeacher() == teachers && group.equals(teachers ? p.departId : p.classId))) {
                    list.put(obj("id", p.id, "name", p.name, "mobile", p.mobile, teachers ? "depart_id" : "class_id", group, "head_url", p.head));
                }
                return obj("list", list);
            }
            case "getreceiver": {
                List<String> names = new ArrayList<>();
                Set<Person> to = resolve(r.get("toids"), names);
                return obj("toname", String.join(",", names), "person_num", to.size());
            }
            case "upload": {
                Person me = me(r);
                if (r.file == null) throw new Fail("301", "没有收到文件");
                boolean voice = r.get("media_type").equals("voice");
                String id = (voice ? "v" : "i") + (++seq);
                int dot = r.fileName.lastIndexOf('.');
                String path = "/media/" + id + (voice ? ".amr" : dot >= 0 ? r.fileName.substring(dot).toLowerCase() : ".jpg");
                files.put(path, r.file);
                String url = base + path + (voice ? "?" + number(r.get("voice_duration"), 0) + "&" + r.file.length : "");
                mediaUrls.put(id, url);
                if (r.get("media_belongto").equals("head")) me.head = url;
                return obj("media_id", id, "media_url", url);
            }
            case "sendmsg": {
                Person sender = teacher(r);
                List<String> names = new ArrayList<>();
                Set<Person> to = resolve(r.get("toids"), names);
                List<String> images = new ArrayList<>();
                for (String id : r.get("media_image_id").split(",")) if (!id.trim().isEmpty()) images.add(media(id.trim()));
                String voice = r.get("media_voice_id").isEmpty() ? "" : media(r.get("media_voice_id"));
                if (r.get("text").trim().isEmpty() && voice.isEmpty() && images.isEmpty()) throw new Fail("202", "通知内容不能为空");
                deliver(sender.id, r.get("toids"), to, names, r.get("text"), String.join(",", images), voice,
                        r.get("sendtime").isEmpty() ? now() : r.get("sendtime"));
                return obj("result", "1");
            }
            case "addrlist": {
                Person me = me(r);
                JSONArray teacher = new JSONArray(), student = new JSONArray();
                for (Map.Entry<String, String> d : departs.entrySet()) {
                    JSONArray members = new JSONArray();
                    for (Person p : where(p -> p.isTeacher() && p.departId.equals(d.getKey()))) {
                        members.put(obj("id", p.id, "name", p.name, "mobile", p.mobile, "head_url", p.head));
                    }
                    teacher.put(obj("depart_id", d.getKey(), "depart_name", d.getValue(), "child_list", members));
                }
                for (String id : visibleClasses(me)) student.put(obj("class_id", id, "class_name", classes.get(id)));
                return obj("teacher", teacher, "student", student);
            }
            default:
                throw new Fail("100", "未知的method参数");
        }
    }

    /** Feed rows of one identity: one per sender of notices, one for replies, one per module event. */
    private JSONObject feed(Person me, Req r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        Map<String, List<Notice>> bySender = new LinkedHashMap<>();
        for (Notice n : delivered(me)) bySender.computeIfAbsent(n.from, k -> new ArrayList<>()).add(n);
        for (List<Notice> l : bySender.values()) {
            Notice last = l.get(0);
            Person from = people.get("1:" + last.from);
            int unread = 0;
            for (Notice n : l) if (!n.read.contains(me)) unread++;
            String preview = !last.text.isEmpty() ? last.text : !last.voice.isEmpty() ? "[语音]" : "[图片]";
            rows.add(obj("msgid", "s_" + me.type + "_" + me.id + "_" + last.from, "title", from.name, "content", preview,
                    "thumb_url", from.head, "un_read", unread, "time", minute(last.time), "type", "1", "extras", obj("user_id", last.from)));
        }
        List<Reply> mine = repliesTo(me);
        if (!mine.isEmpty()) {
            int unread = 0;
            for (Reply x : mine) if (!x.read) unread++;
            rows.add(obj("msgid", "r_" + me.type + "_" + me.id, "title", "通知回复", "content", display(mine.get(0).from) + "：" + mine.get(0).message,
                    "thumb_url", "", "un_read", unread, "time", minute(mine.get(0).time), "type", "2", "extras", new JSONObject()));
        }
        for (Event e : events) {
            if (e.reaches(me)) {
                rows.add(obj("msgid", "e_" + me.type + "_" + me.id + "_" + e.id, "title", e.title, "content", e.content, "thumb_url", "",
                        "un_read", e.read.contains(me) ? 0 : 1, "time", minute(e.time), "type", e.type, "extras", obj("url", e.url)));
            }
        }
        rows.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        int total = 0;
        for (JSONObject row : rows) total += Integer.parseInt(row.getString("un_read"));
        return obj("total_unread", total, "list", new JSONArray(page(rows, r, 100)));
    }

    // ---------------------------------------------------------------- state helpers

    private JSONObject identities(Session s, String current) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Person> e : s.ids.entrySet()) {
            Person p = e.getValue();
            JSONObject o = obj("is_curr_user", e.getKey().equals(current) ? "1" : "0", "access_id", e.getKey(), "cert_id", "c" + p.type + p.id,
                    "user_type", p.type, "user_id", p.id, "name", p.name, "school_id", school.getString("id"),
                    "school_name", school.getString("name"), "mobile", p.mobile, "head_url", p.head, "class_id", p.classId,
                    "class_name", classes.containsKey(p.classId) ? classes.get(p.classId) : "", "ebh_url", school.optString("ebh_url"));
            if (p.isTeacher()) {
                o.put("teacher_rank", p.rank).put("teacher_depart", p.departId).put("teacher_rank_desc", p.rankDesc);
            }
            list.put(o);
        }
        return obj("count", list.length(), "list", list);
    }

    /** The receivers named by a toids object {depart_ids, class_ids, teacher_ids, student_ids, allteacher, allstudent}. */
    private Set<Person> resolve(String toids, List<String> names) {
        Set<Person> to = new LinkedHashSet<>();
        try {
            JSONObject o = new JSONObject(toids);
            if (o.optString("allteacher").equals("1")) {
                names.add("全体教师");
                to.addAll(where(Person::isTeacher));
            }
            if (o.optString("allstudent").equals("1")) {
                names.add("全体学生");
                to.addAll(where(p -> !p.isTeacher()));
            }
            for (String id : ids(o, "depart_ids")) {
                if (departs.containsKey(id)) names.add(departs.get(id));
                to.addAll(where(p -> p.isTeacher() && p.departId.equals(id)));
            }
            for (String id : ids(o, "class_ids")) {
                if (classes.containsKey(id)) names.add(classes.get(id));
                to.addAll(where(p -> !p.isTeacher() && p.classId.equals(id)));
            }
            for (String key : new String[]{"teacher_ids", "student_ids"}) {
                for (String id : ids(o, key)) {
                    Person p = people.get((key.startsWith("teacher") ? "1:" : "2:") + id);
                    if (p != null && to.add(p)) names.add(p.name);
                }
            }
        } catch (JSONException e) {
            to.clear();
        }
        if (to.isEmpty()) throw new Fail("201", "接收人不能为空");
        return to;
    }

    private void deliver(String from, String toids, Set<Person> to, List<String> names, String text, String images, String voice, String time) {
        Notice n = new Notice();
        n.id = String.valueOf(notices.size() + 1);
        n.from = from;
        n.toids = toids;
        n.to.addAll(to);
        n.toname = String.join(",", names);
        n.text = text;
        n.images = images;
        n.voice = voice;
        n.time = time;
        notices.add(n);
    }

    private void addReply(String msgid, Person from, Person to, String message, String time) {
        Reply x = new Reply();
        x.id = String.valueOf(replies.size() + 1);
        x.msgid = msgid;
        x.from = from;
        x.to = to;
        x.message = message;
        x.time = time;
        replies.add(x);
    }

    /** Notices that reached p (a scheduled one from its send time on), newest first. */
    private List<Notice> delivered(Person p) {
        List<Notice> l = new ArrayList<>();
        String now = now();
        for (Notice n : notices) if (n.to.contains(p) && n.time.compareTo(now) <= 0) l.add(n);
        l.sort(NEWEST_NOTICE);
        return l;
    }

    private List<Notice> sentBy(Person teacher) {
        List<Notice> l = new ArrayList<>();
        for (Notice n : notices) if (n.from.equals(teacher.id)) l.add(n);
        l.sort(NEWEST_NOTICE);
        return l;
    }

    private List<Reply> repliesTo(Person p) {
        List<Reply> l = new ArrayList<>();
        for (Reply x : replies) if (x.to == p) l.add(0, x);
        return l;
    }

    private List<Person> where(Predicate<Person> test) {
        List<Person> l = new ArrayList<>();
        for (Person p : people.values()) if (test.test(p)) l.add(p);
        return l;
    }

    private List<String> visibleClasses(Person p) {
        if (!p.isTeacher()) return Collections.singletonList(p.classId);
        return p.rank.equals("4") ? new ArrayList<>(classes.keySet()) : p.classes;
    }

    private Person me(Req r) {
        Person p = people.get(r.get("user_type") + ":" + r.get("user_id"));
        if (p == null) throw new Fail("103", "用户不存在");
        return p;
    }

    private Person teacher(Req r) {
        Person p = people.get("1:" + r.get("user_id"));
        if (p == null) throw new Fail("203", "只有教师可以使用此功能");
        return p;
    }

    private Notice notice(String id) {
        for (Notice n : notices) if (n.id.equals(id)) return n;
        throw new Fail("106", "通知不存在");
    }

    private String media(String id) {
        if (!mediaUrls.containsKey(id)) throw new Fail("204", "附件不存在");
        return mediaUrls.get(id);
    }

    private static String display(Person p) {
        return p.isTeacher() ? p.name : p.name + "家长";
    }

    // ---------------------------------------------------------------- small helpers

    /** A JSON object of key/value pairs; every scalar is sent as a string. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                Object v = kv[i + 1];
                o.put((String) kv[i], v instanceof JSONObject || v instanceof JSONArray ? v : String.valueOf(v));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static List<String> ids(JSONObject toids, String key) {
        List<String> l = new ArrayList<>();
        for (String id : toids.optString(key).split(",")) if (!id.trim().isEmpty()) l.add(id.trim());
        return l;
    }

    /** One page of l by the request's page (from 1) and pagenum. */
    private static <T> List<T> page(List<T> l, Req r, int pageSize) {
        int size = Math.max(1, number(r.get("pagenum"), pageSize));
        int from = Math.min(l.size(), (Math.max(1, number(r.get("page"), 1)) - 1) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean newer(String version, String current) {
        String[] a = version.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i], 0) : 0, y = i < b.length ? number(b[i], 0) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String minute(String time) {
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    /** A plain one-colour 96x96 PNG avatar. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
