// Stand-in for the app's own server (URLConstant.BASE_URL): answers its API on 127.0.0.1 from seed.json and keeps what the app writes in memory.
package com.pelnorio.hengzhen.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * The agreement page here is fixed filler text, not the real user agreement and privacy
     * policy.
     */
    private static final String PRIVACY = "<html><head><meta charset=\"utf-8\"><title>用户协议及隐私政策</title></head><body><h3>用户协议</h3>"
            + "<p>本页为替身服务器提供的占位文本。</p><h3>隐私政策</h3><p>替身服务器只在内存中保存应用发送的数据，停止后全部清除。</p></body></html>";
    private static StubServer sShared;
    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, List<JSONObject>> mPath = new HashMap<>(); // chid -> the chapters from the top down to it
    private final List<String> mAsked = new ArrayList<>(); // the API paths asked, in lower case
    private final Random mRandom = new Random();
    private HttpServer mServer;
    private String mBase = "";
    private JSONObject mData;
    private long mStart;
    private int mNextId;

    interface Handler {
        Object handle(JSONObject p, JSONObject u);
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("StubServer listening at " + new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** One server per class loader (that is, per Robolectric sandbox), started on a free port at first use. */
    public static synchronized StubServer shared() {
        try {
            if (sShared == null) sShared = new StubServer().start(0);
            return sShared;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public StubServer() {
        routes();
        reset();
    }

    public StubServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        return this;
    }

    public void stop() {
        if (mServer != null) mServer.stop(0);
        mServer = null;
    }

    public String baseUrl() {
        return mBase;
    }

    /** The SMS code last made for this phone, or null when none is waiting. */
    public synchronized String lastCode(String phone) {
        return mCodes.get(phone);
    }

    /** The live data (seed plus what the app wrote); tests may read and change it. */
    public synchronized JSONObject data() {
        return mData;
    }

    /** How many times the app asked this API path since the last reset. */
    public synchronized int asked(String path) {
        return Collections.frequency(mAsked, path.toLowerCase(Locale.ROOT));
    }

    /** Reloads seed.json and forgets everything written since. */
    public synchronized void reset() {
        try (InputStream res = StubServer.class.getResourceAsStream("/seed.json");
             InputStream in = res != null ? res : new FileInputStream(System.getProperty("stub.seed", "stubs/server/data/seed.json"))) {
            mData = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mStart = now();
        mNextId = 9000;
        mCodes.clear();
        mFiles.clear();
        mPath.clear();
        mAsked.clear();
        for (JSONObject c : where("chapters")) walk(c, new ArrayList<JSONObject>(), 0);
        for (JSONObject u : where("users")) u.put("token", token());
        for (String k : new String[]{"posts", "comments"}) for (JSONObject o : where(k)) o.put("ctime_ms", hours(o, "hours"));
        String version = mData.getJSONObject("update").getString("up_version");
        // The update package served here is a short text line, not an installable APK, so the
        // download succeeds but the file cannot be installed.
        mFiles.put("apk/hnyx" + version + ".apk", ("update package " + version + " made by the stand-in server\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---- transport

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=utf-8";
        byte[] body = readAll(ex.getRequestBody()), out;
        synchronized (this) {
            if (path.startsWith("/files/")) { // uploads, the update package, and a plain picture for every seed image
                String name = path.substring(7);
                out = mFiles.containsKey(name) ? mFiles.get(name) : name.startsWith("img/") ? Base64.getDecoder().decode(PNG) : name.startsWith("video/") ? mp4(path) : new byte[0];
                type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : name.startsWith("img/") ? "image/png" : name.startsWith("video/") ? "video/mp4" : "application/octet-stream";
            } else if (path.equalsIgnoreCase("/privacy.html")) { // the page of PtivacePoliceActivity
                out = PRIVACY.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else {
                out = answer(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private String answer(String path, String query, String ctype, byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        JSONObject p = new JSONObject();
        String text = new String(body, StandardCharsets.UTF_8);
        form(query, form);
        if (ctype != null && ctype.startsWith("multipart/")) multipart(body, ctype, form, p);
        else if (text.trim().startsWith("{")) p.putAll(JSON.parseObject(text));
        else form(text, form);
        p.putAll(form);
        if (form.containsKey("data")) {
            try { // Base64 (line breaks allowed) of a JSON object; its sign is not checked
                p.putAll(JSON.parseObject(new String(Base64.getMimeDecoder().decode(form.get("data").replace(' ', '+')), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                System.out.println("[stub] data is not Base64 JSON: " + e);
            }
        }
        JSONObject u = find("users", "u_id", p.getString("u_id")), res;
        if (u != null && !u.getString("token").equals(p.getString("token"))) u = null;
        mAsked.add(path.toLowerCase(Locale.ROOT));
        try {
            Handler h = mHandlers.get(path.toLowerCase(Locale.ROOT));
            if (h == null) throw new Refusal(404, "接口不存在");
            res = obj("code", 200, "message", "success", "data", h.handle(p, u));
            if (path.equalsIgnoreCase("/yishi/Live/getSensitive")) res.put("result", 0);
        } catch (Refusal r) {
            res = obj("code", r.code, "message", r.getMessage(), "data", "1000");
        }
        System.out.println("[stub] " + path + " -> " + res.get("code") + " " + res.get("message"));
        return JSON.toJSONString(res, SerializerFeature.DisableCircularReferenceDetect).replace("\"/files/", "\"" + mBase + "/files/");
    }

    private static void form(String s, Map<String, String> form) {
        if (s != null && !s.isEmpty()) for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
        }
    }

    private static void multipart(byte[] body, String ctype, Map<String, String> form, JSONObject p) {
        String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4), name = attr(head, "name"), file = attr(head, "filename");
            byte[] bytes = (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) p.fluentPut("_file", bytes).put("_filename", file);
            else if (name != null) form.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- the API: one handler per path, matched without regard to case

    private void on(String path, Handler h) {
        mHandlers.put(path.toLowerCase(Locale.ROOT), h);
    }

    private void routes() {
        on("/yishi/user/userLogin", (p, u) -> {
            JSONObject user = must(find("users", "mobile", p.getString("mobile")), "手机号未注册");
            if (!user.getString("pwd").equals(p.getString("pwd"))) throw no("密码错误");
            return userOut(user);
        });
        on("/yishi/user/message", (p, u) -> sendCode(must(find("users", "mobile", p.getString("mobile")), "手机号未注册")));
        on("/yishi/user/forgetPwdSendMessage", (p, u) -> sendCode(must(find("users", "mobile", p.getString("mobile")), "手机号未注册")));
        on("/yishi/user/registerSendMessage", (p, u) -> {
            if (find("users", "mobile", p.getString("mobile")) != null) throw no("手机号已注册");
            return sendCode(p);
        });
        on("/yishi/user/checkRegisterCode", (p, u) -> reply(checkCode(p, false), "验证成功"));
        on("/yishi/user/forgetCheckVCode", (p, u) -> reply(checkCode(p, false), "验证成功"));
        on("/yishi/user/vcodeLogin", (p, u) -> userOut(must(find("users", "mobile", checkCode(p, true)), "手机号未注册")));
        on("/yishi/user/forgetResetPwd", (p, u) -> {
            String pwd = pwd(p);
            return userOut(must(find("users", "mobile", checkCode(p, true)), "手机号未注册").fluentPut("pwd", pwd));
        });
        on("/yishi/user/appRegister", (p, u) -> {
            String mobile = p.getString("mobile"), id = id();
            if (find("users", "mobile", mobile) != null) throw no("手机号已注册");
            JSONObject user = obj("u_id", id, "u_unique", "HZ" + id, "mobile", mobile, "pwd", pwd(p), "user_icon", "", "major", "", "classid", "",
                    "user_nicename", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "is_student", "0", "token", token());
            checkCode(p, true);
            arr("users").add(user);
            return userOut(user);
        });
        on("/yishi/user/quitLogin", (p, u) -> "ok");
        on("/yishi/user/upMbrInfo", (p, u) -> {
            String field = p.getString("fieldname");
            if (!"user_icon".equals(field) && !"user_nicename".equals(field)) throw no("不支持修改该信息");
            return reply(need(u).put(field, p.getString("val")), "修改成功");
        });
        on("/yishi/user/upProfession", (p, u) -> reply(need(u).fluentPut("classid", p.getString("classid")).put("major", p.getString("major")), "修改成功"));
        on("/yishi/user/getAddressList", (p, u) -> need(u).containsKey("address") ? u.get("address") : address(new JSONObject(), "", ""));
        on("/yishi/user/addAddress", (p, u) -> reply(need(u).put("address", address(p, id(), uid(u))), "添加成功"));
        on("/yishi/user/updateAddress", (p, u) -> {
            JSONObject a = need(u).getJSONObject("address");
            if (a == null || !a.getString("a_id").equals(p.getString("id"))) throw no("地址不存在");
            return reply(u.put("address", address(p, a.getString("a_id"), uid(u))), "修改成功");
        });
        on("/yishi/user/upLoadImage", (p, u) -> {
            String f = p.getString("_filename"), name = "up/" + id() + (f != null && f.contains(".") ? f.substring(f.lastIndexOf('.')) : ".png");
            if (!(p.get("_file") instanceof byte[]) || ((byte[]) p.get("_file")).length == 0) throw no("图片上传失败");
            return reply(mFiles.put(name, (byte[]) p.get("_file")), "/files/" + name);
        });
        on("/yishi/Check/checkUpdate", (p, u) -> {
            JSONObject up = new JSONObject(new LinkedHashMap<>(mData.getJSONObject("update")));
            String version = up.getString("up_version");
            return put(up, "url", "/files/apk/hnyx" + version + ".apk", "need_update", newer(version, p.getString("version")) ? 1 : 0);
        });

        on("/yishi/Exam/getClassList", (p, u) -> arr("specialties"));
        on("/yishi/advert/getbanner", (p, u) -> where("banners", "cid", p.getString("cid")));
        on("/yishi/Exam/getExamList", (p, u) -> tree(p.getString("cid"), uid(u), null, null));
        on("/yishi/Exam/dayPaper", (p, u) -> paper(draw(p.getString("cid"), uid(u), 5), "qids", uid(u)));
        on("/yishi/Exam/composePaper", (p, u) -> {
            String chid = p.getString("chid");
            if (mPath.containsKey(chid) && !open(chid, uid(u))) throw no("购买本章节后才能练习");
            List<JSONObject> qs = new ArrayList<>();
            for (JSONObject q : where("questions")) if (under(q.getString("chid"), chid) && open(q.getString("chid"), uid(u))) qs.add(q);
            return paper(qs, "qids", uid(u)).fluentPut("chapter", mPath.containsKey(chid) ? last(mPath.get(chid)).get("chname") : null);
        });
        on("/yishi/exam/getPaperList", (p, u) -> {
            JSONObject out = new JSONObject();
            JSONArray list = new JSONArray();
            List<JSONObject> papers = where("papers", "cid", p.getString("cid"), "type", p.getString("type"));
            for (JSONObject pp : papers) {
                List<JSONObject> done = where("records", "u_id", uid(u), "pid", pp.getString("pid"), "is_set", "0");
                boolean unfinished = !where("records", "u_id", uid(u), "pid", pp.getString("pid"), "is_set", "1").isEmpty();
                String tips = unfinished ? "2" : done.isEmpty() ? "1" : "0";
                JSONObject last = done.isEmpty() ? new JSONObject() : done.get(done.size() - 1);
                if (unfinished) out.put("record", put(pick(pp, "pid", "ptitle"), "tips", tips));
                if (page(papers, p.getIntValue("page") + 1, 10).contains(pp)) list.add(put(pick(pp, "pid", "ptitle", "is_vip", "diff"), "tips", tips,
                        "num", String.valueOf(done.size()), "accu", pct(last.getIntValue("true_count"), last.getIntValue("total_count"))));
            }
            return out.fluentPut("paper", list);
        });
        on("/yishi/Exam/getPaperInfo", (p, u) -> {
            JSONObject pp = must(find("papers", "pid", p.getString("pid")), "QUESTION_EMPTY");
            if ("1".equals(pp.getString("is_vip")) && (u == null || !"1".equals(u.getString("is_student")))) throw no("只有VIP学员可以使用学习");
            JSONArray qinfo = new JSONArray();
            int count = 0;
            for (JSONObject g : objects(pp.getJSONArray("qinfo"))) {
                JSONArray qs = new JSONArray();
                for (Object qid : g.getJSONArray("qids")) qs.add(question(find("questions", "qid", String.valueOf(qid)), uid(u)));
                count += qs.size();
                qinfo.add(put(pick(g, "tip", "qtype"), "questions", qs));
            }
            JSONObject info = put(pick(pp, "pid", "pscore", "ptitle", "ptime", "pass", "type", "cid", "is_vip"), "questions", String.valueOf(count),
                    "uid", "", "addtime", "", "sid", "", "tid", "10", "is_hidden", "0", "soid", "");
            List<JSONObject> open = where("records", "u_id", uid(u), "pid", pp.getString("pid"), "is_set", "1");
            boolean resume = "2".equals(p.getString("tips")) && !open.isEmpty();
            return obj("paper_info", info, "qinfo", qinfo, "record", resume ? pick(open.get(0), "is_set", "pos", "use_time", "condition") : null);
        });
        on("/yishi/exam/setRecord", (p, u) -> { // the record is scored here from the answers sent
            JSONObject rec = put(pick(p, "cid", "chid", "pid", "type", "total_count", "use_time", "start_time", "is_set", "pos"),
                    "condition", p.containsKey("condition") ? p.getJSONObject("condition") : new JSONObject(), "u_id", uid(need(u)), "rid", id(),
                    "end_time", String.valueOf(now() / 1000));
            rec.getJSONObject("condition").replaceAll((k, v) -> v == null ? new JSONArray() : v); // unanswered: kept as [] (nulls are not sent back)
            int ok = Collections.frequency(rights(rec).values(), Boolean.TRUE), total = rec.getIntValue("total_count");
            JSONObject pp = find("papers", "pid", rec.getString("pid"));
            rec.fluentPut("true_count", ok).put("score", pp != null && total > 0 ? (int) (pp.getDoubleValue("pscore") * ok / total) : ok);
            arr("records").removeIf(o -> "1".equals(((JSONObject) o).getString("is_set")) && same((JSONObject) o, rec, "u_id"));
            arr("records").add(rec);
            return report(rec);
        });
        on("/yishi/Exam/mistakeQuestion", (p, u) -> {
            JSONObject d = p.containsKey("details") ? p.getJSONObject("details") : new JSONObject();
            for (String qid : d.keySet()) mark("mistakes", need(u), p, qid, d.getString(qid));
            return "ok";
        });
        on("/yishi/Exam/collectQuestion", (p, u) -> reply(mark("collects", need(u), p, p.getString("qid"), p.getString("answer")), "收藏成功"));
        on("/yishi/Exam/cancelCollectQuestion", (p, u) -> unmark("collects", need(u), p));
        on("/yishi/Exam/cancelMistakeQuestion", (p, u) -> unmark("mistakes", need(u), p));
        on("/yishi/Exam/collectList", (p, u) -> marked("collects", p, uid(need(u)), "COLLECT_EMPTY"));
        on("/yishi/Exam/mistakeList", (p, u) -> marked("mistakes", p, uid(need(u)), "success"));
        on("/yishi/Exam/questionFeedback", (p, u) -> reply(arr("feedback").add(put(pick(p, "q_id", "content"), "u_id", uid(u))), "提交成功"));
        on("/yishi/Exam/questionsInfo", (p, u) -> {
            JSONArray out = new JSONArray();
            for (Object qid : p.containsKey("qids") ? p.getJSONArray("qids") : new JSONArray()) {
                JSONObject q = find("questions", "qid", String.valueOf(qid));
                if (q != null) out.add(question(q, uid(u)));
            }
            return out;
        });
        on("/yishi/Exam/examReport", (p, u) -> examReport(uid(need(u)), p.getString("cid")));
        on("/yishi/Exam/recordList", (p, u) -> { // type 1: chapter practice grouped by chapter; type 2: papers
            boolean chapters = p.getIntValue("type") == 1;
            List<JSONObject> recs = new ArrayList<>();
            for (JSONObject r : where("records", "u_id", uid(need(u)))) {
                int t = r.getIntValue("type");
                if ((chapters ? t == 0 : t >= 1 && t <= 3) && sameCid(r, p.getString("cid"))) recs.add(0, r);
            }
            JSONArray out = new JSONArray();
            for (JSONObject r : page(recs, p.getIntValue("page"), 10)) {
                List<JSONObject> path = mPath.get(r.getString("chid"));
                if (!chapters) out.add(examRecord(r));
                else if (path != null && path.size() == 3)
                    group(group(out, path.get(0), "erji").getJSONArray("erji"), path.get(1), "sanji").getJSONArray("sanji").add(practiceRecord(r, path.get(2)));
            }
            return out;
        });

        on("/yishi/course/getCat", (p, u) -> arr("courseCats"));
        on("/yishi/course/courselist", (p, u) -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : page(where("courses", "cat", p.getString("cat")), p.getIntValue("p"), 10))
                out.add(put(pick(c, "id", "name", "thumb", "price", "displaynum", "point", "oldprice", "tid"), "starttime", fmt(day(c, "start_days")),
                        "endtime", fmt(day(c, "end_days")), "persons", persons(c), "user_is_buy", owns(uid(u), c),
                        "hpx_teacher_info", pick(find("teachers", "id", c.getJSONArray("teacher_ids").getString(0)), "id", "name", "headimg")));
            return out;
        });
        on("/yishi/course/coursedetail", (p, u) -> {
            JSONObject c = must(find("courses", "id", p.getString("cid")), "课程不存在");
            JSONArray chapters = new JSONArray(), teachers = new JSONArray();
            for (JSONObject ch : objects(c.getJSONArray("chapters"))) {
                JSONArray son = new JSONArray();
                for (JSONObject l : objects(ch.getJSONArray("son"))) son.add(put(pick(l, "id", "name"), "islearn", learned(uid(u), l)));
                chapters.add(obj("name", ch.getString("name"), "son", son));
            }
            for (Object tid : c.getJSONArray("teacher_ids")) teachers.add(pick(find("teachers", "id", String.valueOf(tid)), "name", "shanchang", "description", "headimg"));
            JSONObject info = put(pick(c, "id", "name", "price", "images"), "persons", persons(c), "course", chapters);
            return obj("isbuy", owns(uid(u), c) ? 1 : 0, "classInfo", info, "teacherInfo", teachers);
        });
        on("/yishi/course/vedioDetail", (p, u) -> {
            for (JSONObject c : where("crmCourses")) // a CRM class's replay is for its students only
                if (((List<?>) JSONPath.eval(c, "$..cc_videoid")).contains(p.getString("vid")) && !c.getJSONArray("u_ids").contains(uid(u))) throw no("购买后学习课程.");
            JSONObject cc = find("ccVideos", "cc_videoid", p.getString("vid")); // replays of live classes
            if (cc != null) return pick(cc, "playurl");
            JSONObject[] cl = lesson(p.getString("vid"));
            if (!free(cl[0].getString("price")) && !owns(uid(u), cl[0])) throw no("购买后学习课程.");
            return pick(cl[1], "id", "name", "playurl");
        });
        on("/yishi/course/learn", (p, u) -> {
            lesson(p.getString("vid"));
            arr("learns").remove(find("learns", "u_id", uid(need(u)), "vid", p.getString("vid")));
            return reply(arr("learns").add(put(pick(p, "vid", "time"), "u_id", uid(u))), "ok");
        });
        on("/yishi/course/getmycourselist", (p, u) -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : where("courses")) if (find("orders", "u_id", uid(need(u)), "goods_type", "1", "cid", c.getString("id"), "status", "1") != null) mine.add(c);
            JSONArray out = new JSONArray();
            for (JSONObject c : page(mine, p.getIntValue("p"), 10))
                out.add(put(pick(c, "id", "name", "thumb"), "tname", find("teachers", "id", c.getJSONArray("teacher_ids").getString(0)).get("name"),
                        "h_endtime", String.valueOf(day(c, "end_days") / 1000)));
            return out;
        });
        on("/yishi/Course/getPublicCourse", (p, u) -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : where("publicClasses")) if (sameCid(c, p.getString("cid"))) out.add(live(c, uid(u)));
            return page(out, p.getIntValue("p"), 10);
        });
        on("/yishi/Course/addAppointment", (p, u) -> {
            JSONObject c = must(find("publicClasses", "live_id", p.getString("live_id")), "直播不存在");
            if (find("appointments", "u_id", uid(need(u)), "live_id", p.getString("live_id")) != null) throw no("您已预约过该直播");
            if (now() >= hours(c, "start_hours")) throw no("直播已开始，无需预约");
            return reply(arr("appointments").add(put(pick(p, "live_id"), "u_id", uid(u))), "预约成功");
        });
        on("/yishi/Course/cancelAppointment", (p, u) -> {
            if (!arr("appointments").remove(find("appointments", "u_id", uid(need(u)), "live_id", p.getString("live_id")))) throw no("您还没有预约该直播");
            return "取消成功";
        });
        on("/yishi/Course/public_course_data", (p, u) -> reply(arr("liveStats").add(p), "ok"));
        on("/yishi/Live/getSensitive", (p, u) -> arr("sensitiveWords")); // read by DataRequester, which wants "result":0
        on("/yishi/Custom/getMyCourseLive", (p, u) -> new JSONArray());
        for (String path : new String[]{"myCourse", "getMyCourse"}) // classes opened for the user in the CRM; getMyCourse gives them all
            on("/yishi/Custom/" + path, (p, u) -> {
                JSONArray out = new JSONArray();
                for (JSONObject c : where("crmCourses"))
                    if (c.getJSONArray("u_ids").contains(uid(need(u))) && (path.equals("getMyCourse") || c.getString("id").equals(p.getString("custom_id")))) out.add(crm(c));
                return out;
            });

        // orders: a price of 0 is paid at once (the app's own free path); any other order stays unpaid
        on("/yishi/order/classPay", (p, u) -> {
            JSONObject c = must(find("courses", "id", p.getString("cid")), "课程不存在");
            return pay(need(u), "1", c.getString("id"), c.getString("name"), c.getString("price"), p);
        });
        on("/yishi/order/examPay", (p, u) -> {
            JSONObject ch = must(mPath.containsKey(p.getString("chId")) ? last(mPath.get(p.getString("chId"))) : null, "章节不存在");
            return pay(need(u), "10", ch.getString("chid"), ch.getString("chname"), price(ch), p);
        });
        // Paying never completes in this stub: the order stays at status 0 until it expires, so a
        // test that needs a bought course or chapter sets the order's status to 1 through data().
        on("/yishi/order/payOrder", (p, u) -> {
            JSONObject o = order(need(u), p.getString("order_id"));
            if (o.getIntValue("status") == 1) throw no("已购买无需再次购买");
            if (o.getIntValue("status") != 0) throw no("订单已关闭");
            return billing(put(o, "pay_type", p.getIntValue("pay_type"), "a_id", p.getString("a_id")), p.getString("pay_type"));
        });
        on("/yishi/order/orderlist", (p, u) -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : where("orders", "u_id", uid(need(u)), "goods_type", p.getString("goods_type"))) mine.add(0, expire(o));
            JSONObject a = u.containsKey("address") ? u.getJSONObject("address") : new JSONObject();
            JSONArray out = new JSONArray();
            for (JSONObject o : page(mine, p.getIntValue("p"), 10)) {
                JSONObject c = "1".equals(o.getString("goods_type")) && o.getIntValue("status") == 1 ? find("courses", "id", o.getString("cid")) : null;
                out.add(put(pick(o, "id", "order_sn", "order_name", "sale_price", "status", "cid", "pay_type"), "ctime", fmt(o.getLongValue("ctime_ms")),
                        "class_end_time", c == null ? "" : fmt(day(c, "end_days")), "a_id", o.getIntValue("a_id"), "name", a.get("u_name"),
                        "mobile", a.get("u_phone"), "address", a.containsKey("u_area") ? a.getString("u_area") + a.getString("u_address") : null));
            }
            return out;
        });
        on("/yishi/order/cancelOrder", (p, u) -> {
            JSONObject o = order(need(u), p.getString("order_id"));
            if (o.getIntValue("status") != 0) throw no("订单无法取消");
            return reply(o.put("status", 2), "订单已取消");
        });
        on("/yishi/order/deleteOrder", (p, u) -> {
            JSONObject o = order(need(u), p.getString("order_id"));
            if (o.getIntValue("status") == 1) throw no("已支付的订单不能删除");
            return reply(arr("orders").remove(o), "订单已删除");
        });

        on("/yishi/Community/index", (p, u) -> { // pid: the last post shown, 0 for the first page
            int before = p.getIntValue("pid");
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject post : where("posts")) if (before == 0 || post.getIntValue("id") < before) posts.add(post);
            posts.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
            JSONArray out = new JSONArray();
            for (JSONObject post : page(posts, 1, 10)) out.add(postOut(post, uid(u)));
            return out;
        });
        on("/yishi/Community/detail", (p, u) -> {
            JSONObject post = must(find("posts", "id", p.getString("pid")), "动态不存在");
            JSONArray commit = new JSONArray();
            for (JSONObject c : where("comments", "pid", post.getString("id"))) commit.add(put(author(c, pick(c, "commit_id", "content")),
                    "commit_zans", String.valueOf(c.getJSONArray("zan_users").size()), "zan", c.getJSONArray("zan_users").contains(uid(u)) ? 1 : 0));
            return obj("community", pick(postOut(post, uid(u)), "comments", "zans"), "commit", commit);
        });
        on("/yishi/Community/addComments", (p, u) -> reply(arr("comments").add(obj("commit_id", id(), "u_id", uid(need(u)),
                "pid", must(find("posts", "id", p.getString("pid")), "动态不存在").getString("id"), "content", p.getString("content"),
                "ctime_ms", now(), "zan_users", new JSONArray())), "评论成功"));
        on("/yishi/Community/createPosts", (p, u) -> {
            Object pics = p.get("pictures");
            JSONArray pictures = pics instanceof JSONArray ? (JSONArray) pics : pics == null ? new JSONArray() : JSON.parseArray(pics.toString());
            pictures.removeIf(o -> o == null || o.toString().trim().isEmpty());
            return reply(arr("posts").add(obj("id", id(), "u_id", uid(need(u)), "content", p.getString("content"), "pictures", pictures,
                    "ctime_ms", now(), "zan_users", new JSONArray())), "发布成功");
        });
        on("/yishi/Community/addZans", (p, u) -> { // the app reads the code itself: 200 toggled, 204 refused
            if (u == null) throw new Refusal(204, "请先登录");
            JSONObject target = "commit".equals(p.getString("type")) ? find("comments", "commit_id", p.getString("pid")) : find("posts", "id", p.getString("pid"));
            if (target == null) throw new Refusal(204, "内容不存在");
            JSONArray zans = target.getJSONArray("zan_users");
            return zans.remove(uid(u)) ? "0" : reply(zans.add(uid(u)), "1");
        });
    }

    // ---- accounts

    private String sendCode(JSONObject user) {
        // No SMS is sent in this stub: the code is only printed and kept in mCodes, where a test
        // reads it through lastCode.
        String code = String.format(Locale.ROOT, "%04d", mRandom.nextInt(10000));
        mCodes.put(user.getString("mobile"), code);
        System.out.println("[stub] SMS code for " + user.getString("mobile") + ": " + code);
        return "验证码已发送";
    }

    /** Checks the SMS code sent with the phone (used up when asked) and returns the phone. */
    private String checkCode(JSONObject p, boolean useUp) {
        String mobile = p.getString("mobile"), code = mCodes.get(mobile);
        if (code == null || !code.equals(p.getString("vcode"))) throw no("验证码错误");
        if (useUp) mCodes.remove(mobile);
        return mobile;
    }

    private static String pwd(JSONObject p) {
        String pwd = p.containsKey("user_pass") ? p.getString("user_pass") : p.getString("pwd");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 16) throw no("密码长度为6-16位");
        return pwd;
    }

    private static JSONObject userOut(JSONObject u) {
        return pick(u, "u_id", "u_unique", "user_icon", "user_nicename", "mobile", "major", "token", "is_student", "classid");
    }

    private static JSONObject address(JSONObject p, String aid, String mid) {
        return obj("a_id", aid, "m_id", mid, "u_name", p.getString("uname"), "u_phone", p.getString("uphone"), "u_area", p.getString("uarea"),
                "u_address", p.getString("uaddress"), "u_default", p.getString("udefault"));
    }

    // ---- question bank

    private void walk(JSONObject c, List<JSONObject> up, int level) {
        List<JSONObject> path = new ArrayList<>(up);
        path.add(c);
        mPath.put(c.getString("chid"), path);
        for (JSONObject k : objects(c.getJSONArray(kids(level)))) walk(k, path, level + 1);
    }

    private static String kids(int level) {
        return level == 0 ? "erji" : level == 1 ? "sanji" : "";
    }

    private boolean under(String qChid, String chid) {
        for (JSONObject n : mPath.containsKey(qChid) ? mPath.get(qChid) : new ArrayList<JSONObject>()) if (n.getString("chid").equals(chid)) return true;
        return false;
    }

    /** Free chapters are open to all; a priced one only after its order is paid. */
    private boolean open(String chid, String uid) {
        if (!mPath.containsKey(chid)) return false;
        for (JSONObject n : mPath.get(chid)) if (!free(n.getString("price")) && !bought(uid, n.getString("chid"))) return false;
        return true;
    }

    private boolean bought(String uid, String chid) {
        return !where("orders", "u_id", uid, "goods_type", "10", "cid", chid, "status", "1").isEmpty();
    }

    private String price(JSONObject chapter) {
        String price = "0";
        for (JSONObject n : mPath.get(chapter.getString("chid"))) if (n.containsKey("price")) price = n.getString("price");
        return price;
    }

    private List<JSONObject> draw(String cid, String uid, int n) {
        List<JSONObject> qs = new ArrayList<>();
        for (JSONObject q : where("questions")) if (sameCid(mPath.get(q.getString("chid")).get(0), cid) && open(q.getString("chid"), uid)) qs.add(q);
        Collections.shuffle(qs, mRandom);
        return qs.subList(0, Math.min(n, qs.size()));
    }

    private JSONObject paper(List<JSONObject> qs, String key, String uid) {
        if (qs.isEmpty()) throw no("QUESTION_EMPTY");
        Set<String> points = new HashSet<>();
        JSONArray list = new JSONArray();
        for (JSONObject q : qs) list.add(reply(points.add(q.getString("chid")), question(q, uid)));
        return obj("num", points.size(), key, list);
    }

    /** A question as the app shows it, with the user's collection and the answer statistics of all records. */
    private JSONObject question(JSONObject q, String uid) {
        String qid = q.getString("qid"), fall = "无";
        JSONObject col = find("collects", "u_id", uid, "qid", qid), mis = find("mistakes", "u_id", uid, "qid", qid);
        int total = 0, right = 0, mine = 0, wrong = 0;
        Map<String, Integer> falls = new HashMap<>();
        for (JSONObject r : where("records")) {
            JSONArray a = r.getJSONObject("condition").getJSONArray(qid);
            if (a == null || a.isEmpty()) continue;
            boolean ok = isRight(q, a), me = Objects.equals(uid, r.getString("u_id"));
            total++;
            right += ok ? 1 : 0;
            mine += me ? 1 : 0;
            wrong += me && !ok ? 1 : 0;
            if (!ok) falls.merge(letters(a), 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : falls.entrySet()) if ("无".equals(fall) || e.getValue() > falls.get(fall)) fall = e.getKey();
        return put(pick(q, "qid", "qtype", "qtitle", "options", "answer", "analy", "source", "material"), "chapter", last(mPath.get(q.getString("chid"))).get("chname"),
                "is_col", col != null ? "1" : "0", "ans", col != null ? col.getString("answer") : mis != null ? mis.getString("answer") : null,
                "total_count", total, "ratio", pct(right, total), "fall", fall, "user_num", mine, "mis_num", wrong);
    }

    private static List<Integer> ints(JSONArray a) {
        List<Integer> l = new ArrayList<>();
        for (Object x : a) if (x != null) l.add(Integer.valueOf(String.valueOf(x).trim()));
        Collections.sort(l);
        return l;
    }

    private static boolean isRight(JSONObject q, JSONArray a) {
        return ints(JSONArray.parseArray("[" + q.getString("answer") + "]")).equals(ints(a));
    }

    private static String letters(JSONArray a) {
        StringBuilder sb = new StringBuilder();
        for (int i : ints(a)) sb.append((char) ('A' + i));
        return sb.toString();
    }

    /** qid -> right or not, for each question answered in this record. */
    private Map<String, Boolean> rights(JSONObject rec) {
        Map<String, Boolean> out = new LinkedHashMap<>();
        JSONObject cond = rec.getJSONObject("condition");
        for (String qid : cond.keySet()) {
            JSONObject q = find("questions", "qid", qid);
            JSONArray a = cond.getJSONArray(qid);
            if (q != null && a != null && !a.isEmpty()) out.put(qid, isRight(q, a));
        }
        return out;
    }

    /** The user's latest answer to each question: right or not. */
    private Map<String, Boolean> mastery(String uid) {
        Map<String, Boolean> out = new HashMap<>();
        for (JSONObject r : where("records", "u_id", uid)) out.putAll(rights(r));
        return out;
    }

    /** A specialty's chapter tree with the user's counts; with {@code only}, nodes count just those questions and empty ones are left out. */
    private JSONArray tree(String cid, String uid, Collection<String> only, Map<String, Boolean> right) {
        Map<String, Boolean> mine = mastery(uid);
        JSONArray out = new JSONArray();
        for (JSONObject y : where("chapters")) if (sameCid(y, cid)) node(out, y, 0, uid, mine, only, right);
        return out;
    }

    private void node(JSONArray out, JSONObject c, int level, String uid, Map<String, Boolean> mine, Collection<String> only, Map<String, Boolean> right) {
        String chid = c.getString("chid");
        List<String> all = new ArrayList<>(), rel = new ArrayList<>();
        int done = 0, ok = 0, t = 0;
        for (JSONObject q : where("questions")) {
            String qid = q.getString("qid");
            if (!under(q.getString("chid"), chid)) continue;
            all.add(qid);
            done += mine.containsKey(qid) ? 1 : 0;
            ok += Boolean.TRUE.equals(mine.get(qid)) ? 1 : 0;
            if (only != null && !only.contains(qid)) continue;
            rel.add(qid);
            t += right != null && Boolean.TRUE.equals(right.get(qid)) ? 1 : 0;
        }
        if (only != null && rel.isEmpty()) return;
        JSONObject n = obj("chid", chid, "chname", c.getString("chname"), "type", String.valueOf(level + 1), "price", price(c), "q_count", all.size(),
                "u_count", done, "rate", pct(ok, all.size()), "qcount", rel.size(), "z_num", rel.size(), "t_num", t, "qids", rel,
                "buy", bought(uid, chid) ? 1 : 0, "buy_use", open(chid, uid) ? 1 : 0);
        out.add(n);
        if (level == 2) return;
        JSONArray a = new JSONArray();
        for (JSONObject k : objects(c.getJSONArray(kids(level)))) node(a, k, level + 1, uid, mine, only, right);
        n.put(kids(level), a);
    }

    /** A record's report: best and average score of the same paper or chapter, the share beaten, the chapters it touched. */
    private JSONObject report(JSONObject rec) {
        Map<String, Boolean> right = rights(rec);
        int best = 0, lower = 0, n = 0, sum = 0;
        for (JSONObject r : where("records", "is_set", "0")) {
            if (!same(r, rec, "cid")) continue;
            int s = r.getIntValue("score");
            best = r.getString("u_id").equals(rec.getString("u_id")) ? Math.max(best, s) : best;
            lower += s < rec.getIntValue("score") ? 1 : 0;
            sum += s;
            n++;
        }
        return obj("m_score", String.valueOf(best), "a_score", String.valueOf(n == 0 ? 0 : Math.round(sum * 100.0 / n) / 100.0), "rate", pct(lower, n),
                "z_num", rec.getString("total_count"), "chapter", obj("yiji", tree(rec.getString("cid"), rec.getString("u_id"), right.keySet(), right)));
    }

    private JSONObject examRecord(JSONObject r) {
        JSONObject rep = report(r), pp = find("papers", "pid", r.getString("pid"));
        return put(pick(r, "pid", "cid", "chid", "start_time", "end_time", "use_time", "total_count", "true_count", "is_set", "pos", "type", "condition"),
                "name", pp != null ? pp.getString("ptitle") : "智能组卷", "chname", "", "report", pick(rep, "m_score", "a_score", "rate"),
                "chapter", rep.get("chapter"), "z_num", rep.get("z_num"));
    }

    private JSONObject practiceRecord(JSONObject r, JSONObject s) {
        Map<String, Boolean> mine = mastery(r.getString("u_id"));
        int all = 0, ok = 0;
        for (JSONObject q : where("questions")) {
            if (!under(q.getString("chid"), s.getString("chid"))) continue;
            all++;
            ok += Boolean.TRUE.equals(mine.get(q.getString("qid"))) ? 1 : 0;
        }
        return put(pick(r, "rid", "chid", "use_time", "total_count", "true_count", "start_time", "end_time", "pos", "is_set", "condition"), "chname", s.get("chname"),
                "chapter", obj("chid", s.getIntValue("chid"), "chname", s.get("chname"), "z_num", r.getIntValue("total_count"), "t_num", r.getIntValue("true_count"),
                        "rate", pct(ok, all)));
    }

    private static JSONObject group(JSONArray list, JSONObject node, String kids) {
        for (JSONObject g : objects(list)) if (g.getString("chid").equals(node.getString("chid"))) return g;
        JSONObject g = obj("name", node.get("chname"), "chid", node.get("chid"), "chname", node.get("chname"), kids, new JSONArray());
        return reply(list.add(g), g);
    }

    /** The practice report: a predicted score out of 150 from the share of right answers, ranked among the specialty's users. */
    private JSONObject examReport(String uid, String cid) {
        Map<String, int[]> stats = new LinkedHashMap<>(); // user -> answered, right, seconds, records
        Set<String> days = new HashSet<>();
        long last = 0;
        for (JSONObject r : where("records", "is_set", "0")) {
            if (!sameCid(r, cid)) continue;
            Map<String, Boolean> right = rights(r);
            int[] s = stats.computeIfAbsent(r.getString("u_id"), k -> new int[4]);
            s[0] += right.size();
            s[1] += Collections.frequency(right.values(), Boolean.TRUE);
            s[2] += r.getIntValue("use_time");
            s[3]++;
            if (!r.getString("u_id").equals(uid)) continue;
            last = Math.max(last, r.getLongValue("end_time"));
            days.add(fmt(r.getLongValue("end_time") * 1000).substring(0, 10));
        }
        int[] me = must(stats.get(uid), "REPORT_EMPTY");
        int score = me[1] * 150 / Math.max(1, me[0]), rank = 1, qrank = 1, best = 0, most = 0, sum = 0;
        for (int[] s : stats.values()) {
            int sc = s[1] * 150 / Math.max(1, s[0]);
            rank += sc > score ? 1 : 0;
            qrank += s[0] > me[0] ? 1 : 0;
            best = Math.max(best, sc);
            most = Math.max(most, s[0]);
            sum += sc;
        }
        return obj("uid", uid, "id", uid, "cid", cid, "score", "" + score, "use_time", "" + me[2], "true_ratio", pct(me[1], me[0]), "score_rank", "" + rank,
                "z_num", "" + stats.size(), "r_time", "" + last, "m_num", "" + most, "q_num", "" + me[0], "a_score", "" + sum / stats.size(),
                "m_score", "" + best, "r_day", "" + days.size(), "exam_rank", "" + qrank, "exam_num", "" + me[3]);
    }

    private String mark(String key, JSONObject u, JSONObject p, String qid, String answer) {
        must(find("questions", "qid", qid), "试题不存在");
        arr(key).remove(find(key, "u_id", uid(u), "qid", qid));
        String pid = find("papers", "pid", p.getString("pid")) != null ? p.getString("pid") : null;
        return reply(arr(key).add(obj("u_id", uid(u), "cid", p.getString("cid"), "pid", pid, "qid", qid, "answer", answer)), "ok");
    }

    private String unmark(String key, JSONObject u, JSONObject p) {
        Set<String> qids = new HashSet<>();
        for (Object q : p.containsKey("qids") ? p.getJSONArray("qids") : new JSONArray()) qids.add(String.valueOf(q));
        return reply(arr(key).removeIf(o -> uid(u).equals(((JSONObject) o).getString("u_id")) && qids.contains(((JSONObject) o).getString("qid"))), "ok");
    }

    /** Collected or wrong questions: type 2 by paper (a list), else by chapter (one page; {@code empty} is the refusal when there are none). */
    private Object marked(String key, JSONObject p, String uid, String empty) {
        List<JSONObject> mine = where(key, "u_id", uid);
        if ("2".equals(p.getString("type"))) {
            JSONArray out = new JSONArray();
            for (JSONObject pp : where("papers")) {
                JSONArray qs = new JSONArray();
                for (JSONObject m : mine) if (pp.getString("pid").equals(m.getString("pid"))) qs.add(pick(find("questions", "qid", m.getString("qid")), "qid", "qtitle"));
                if (!qs.isEmpty() && sameCid(pp, p.getString("cid"))) out.add(put(pick(pp, "pid", "ptitle"), "questions", qs));
            }
            return out;
        }
        Set<String> qids = new LinkedHashSet<>();
        for (JSONObject m : mine) if (m.getString("pid") == null) qids.add(m.getString("qid"));
        JSONArray yiji = p.getIntValue("page") > 0 ? new JSONArray() : tree(p.getString("cid"), uid, qids, mastery(uid));
        if (yiji.isEmpty() && p.getIntValue("page") == 0) throw no(empty);
        return obj("yiji", yiji);
    }

    // ---- courses and orders

    private JSONObject[] lesson(String vid) {
        for (JSONObject c : where("courses"))
            for (JSONObject ch : objects(c.getJSONArray("chapters")))
                for (JSONObject l : objects(ch.getJSONArray("son"))) if (l.getString("id").equals(vid)) return new JSONObject[]{c, l};
        throw no("视频不存在");
    }

    /** A CRM course with its lessons' live times as unix seconds. */
    private JSONObject crm(JSONObject c) {
        JSONObject out = JSON.parseObject(c.toJSONString());
        out.remove("u_ids");
        for (JSONObject ch : objects(out.getJSONArray("data")))
            for (JSONObject l : objects(ch.getJSONArray("catalog")))
                put(l, "video_start_time", String.valueOf(hours(l, "start_hours") / 1000), "video_end_time", String.valueOf(hours(l, "end_hours") / 1000));
        return out;
    }

    /** The head of an MP4 file (moov/mvhd) giving the length of the seed video at this path; the media data is left out. */
    private byte[] mp4(String path) {
        long seconds = -1;
        for (JSONObject c : where("courses"))
            for (JSONObject ch : objects(c.getJSONArray("chapters")))
                for (JSONObject l : objects(ch.getJSONArray("son"))) if (path.equals(l.getString("playurl"))) seconds = l.getLongValue("duration");
        JSONObject cc = find("ccVideos", "playurl", path);
        if (cc != null) seconds = cc.getLongValue("duration");
        if (seconds < 0) return new byte[0];
        ByteBuffer b = ByteBuffer.allocate(116).putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        return b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) (seconds * 1000)).array();
    }

    private int learned(String uid, JSONObject lesson) {
        JSONObject l = find("learns", "u_id", uid, "vid", lesson.getString("id"));
        return l == null ? 0 : (int) Math.min(100, l.getLongValue("time") * 100 / Math.max(1, lesson.getLongValue("duration")));
    }

    /** A paid course is the user's until the course ends (my courses still lists it: the app itself says it has expired). */
    private boolean owns(String uid, JSONObject c) {
        return now() < day(c, "end_days") && !where("orders", "u_id", uid, "goods_type", "1", "cid", c.getString("id"), "status", "1").isEmpty();
    }

    private String persons(JSONObject c) {
        return String.valueOf(c.getIntValue("persons") + where("orders", "goods_type", "1", "cid", c.getString("id"), "status", "1").size());
    }

    private long day(JSONObject o, String key) {
        return mStart + (long) (o.getDoubleValue(key) * 86400000L);
    }

    private long hours(JSONObject o, String key) {
        return mStart + (long) (o.getDoubleValue(key) * 3600000L);
    }

    /** A public class with its state for the user: 0 bookable, 3 booked, 5 live, 1 replay, 2 ended. */
    private JSONObject live(JSONObject c, String uid) {
        long start = hours(c, "start_hours"), end = hours(c, "end_hours"), now = now();
        String id = c.getString("live_id");
        String state = now < start ? (find("appointments", "u_id", uid, "live_id", id) != null ? "3" : "0")
                : now < end ? "5" : c.getJSONArray("history_info").isEmpty() ? "2" : "1";
        return put(new JSONObject(new LinkedHashMap<>(c)), "time_start", String.valueOf(start / 1000), "time_end", String.valueOf(end / 1000),
                "is_appointment", state, "appointment_count", String.valueOf(c.getIntValue("appointment_count") + where("appointments", "live_id", id).size()));
    }

    private Object pay(JSONObject u, String goodsType, String cid, String name, String price, JSONObject p) {
        for (JSONObject o : where("orders", "u_id", uid(u), "goods_type", goodsType, "cid", cid)) {
            if (expire(o).getIntValue("status") == 1) throw no("已购买无需再次购买");
            if (o.getIntValue("status") == 0) throw no("您有尚未支付的订单,前去支付");
        }
        String id = id();
        JSONObject o = obj("id", id, "order_sn", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + id, "u_id", uid(u),
                "goods_type", goodsType, "cid", cid, "order_name", name, "sale_price", price, "ctime_ms", now(), "status", free(price) ? 1 : 0,
                "pay_type", p.getIntValue("pay_type"), "a_id", p.getString("a_id"));
        return reply(arr("orders").add(o), billing(o, p.getString("pay_type")));
    }

    /** What the app hands to the payment SDK stand-ins (pay_type 2 WeChat, else Alipay); the order itself stays unpaid. */
    private Object billing(JSONObject o, String payType) {
        String sn = o.getString("order_sn");
        JSONObject r = obj("order_id", o.getString("id"), "order_sn", sn);
        if (o.getIntValue("status") == 1) return r;
        if ("2".equals(payType)) return put(r, "parameters", obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "0000000000", "prepayid", "wx" + sn,
                "noncestr", token(), "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay", "sign", "UNSIGNED"));
        JSONObject biz = obj("out_trade_no", sn, "total_amount", o.getString("sale_price"), "subject", o.getString("order_name"));
        return put(r, "parameters", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + biz.toJSONString() + "&sign=UNSIGNED");
    }

    private JSONObject order(JSONObject u, String id) {
        return expire(must(find("orders", "id", id, "u_id", uid(u)), "订单不存在"));
    }

    /** An unpaid order closes 15 minutes after it was made. */
    private JSONObject expire(JSONObject o) {
        if (o.getIntValue("status") == 0 && now() - o.getLongValue("ctime_ms") > 15 * 60000L) o.put("status", 2);
        return o;
    }

    // ---- community

    private JSONObject postOut(JSONObject post, String uid) {
        JSONArray zans = post.getJSONArray("zan_users");
        return put(author(post, pick(post, "content")), "id", post.getString("id"), "comments", String.valueOf(where("comments", "pid", post.getString("id")).size()),
                "zans", String.valueOf(zans.size()), "zan", zans.contains(uid) ? 1 : 0, "pictures", JSON.toJSONString(post.getJSONArray("pictures")));
    }

    private JSONObject author(JSONObject o, JSONObject out) {
        JSONObject a = find("users", "u_id", o.getString("u_id"));
        return put(out, "name", a.getString("user_nicename"), "headimg", a.getString("user_icon"), "ctime", fmt(o.getLongValue("ctime_ms")).substring(0, 16));
    }

    // ---- helpers

    private static Refusal no(String message) {
        return new Refusal(400, message);
    }

    private static <T> T must(T found, String refusal) {
        if (found == null) throw no(refusal);
        return found;
    }

    private static JSONObject need(JSONObject u) {
        if (u == null) throw new Refusal(401, "请先登录");
        return u;
    }

    /** Answers {@code data} once the first argument (a change to the data) has been made. */
    private static <T> T reply(Object done, T data) {
        return data;
    }

    private static String uid(JSONObject u) {
        return u == null ? null : u.getString("u_id");
    }

    private static <T> T last(List<T> l) {
        return l.get(l.size() - 1);
    }

    private JSONArray arr(String key) {
        if (mData.getJSONArray(key) == null) mData.put(key, new JSONArray());
        return mData.getJSONArray(key);
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** Items of a list whose fields equal the values given in pairs (field, value); a null value matches a missing field. */
    private List<JSONObject> where(String key, String... fieldValues) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : objects(arr(key))) {
            boolean ok = true;
            for (int i = 0; i < fieldValues.length; i += 2) ok &= Objects.equals(fieldValues[i + 1], o.getString(fieldValues[i]));
            if (ok) out.add(o);
        }
        return out;
    }

    private JSONObject find(String key, String... fieldValues) {
        List<JSONObject> l = where(key, fieldValues);
        return l.isEmpty() ? null : l.get(0);
    }

    private static JSONObject obj(Object... keyValues) {
        return put(new JSONObject(true), keyValues);
    }

    private static JSONObject put(JSONObject o, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) if (o.containsKey(k)) out.put(k, o.get(k));
        return out;
    }

    /** Records of the same kind: type, paper and chapter, and the fields named. */
    private static boolean same(JSONObject a, JSONObject b, String more) {
        for (String k : new String[]{"type", "pid", "chid", more}) if (!Objects.equals(a.getString(k), b.getString(k))) return false;
        return true;
    }

    private static boolean sameCid(JSONObject o, String cid) {
        return cid == null || cid.isEmpty() || cid.equals(o.getString("cid"));
    }

    private static <T> List<T> page(List<T> list, int p, int size) {
        int from = (Math.max(p, 1) - 1) * size;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static boolean free(String price) {
        return price == null || price.trim().isEmpty() || Double.parseDouble(price) == 0;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, n = i < y.length ? Integer.parseInt(("0" + y[i]).replaceAll("\\D", "0")) : 0;
            if (m != n) return m > n;
        }
        return false;
    }

    private static String pct(int a, int b) {
        return b == 0 ? "0%" : a * 100 / b + "%";
    }

    private static long now() { // the JDK clock: Robolectric replaces System.currentTimeMillis() in the classes it loads
        return new Date().getTime();
    }

    private static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    private String id() {
        return String.valueOf(++mNextId);
    }

    private String token() {
        return Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
