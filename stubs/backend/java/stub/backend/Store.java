/*
 * Stand-in for the app's backend: the in-memory state and the answer to each type/function the app
 * sends (see network/RetrofitManager and the screens that build their own SddRequest). Written from the app's
 * callers; nothing is canned, every answer comes from this state.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {

    /** Ends an operation with result false and this error_msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static final String NO_RISK = "无上述情况";
    private static final long DAY = 24L * 3600 * 1000;

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> articles = new ArrayList<>();
    private final List<JSONObject> addresses = new ArrayList<>();
    private final List<JSONObject> records = new ArrayList<>();      // type 1 read, 2 collect, 3 like
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> searches = new ArrayList<>();
    private final List<JSONObject> assessments = new ArrayList<>();
    private final List<JSONObject> queOpens = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("articles.json")) {
            JSONArray seed = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < seed.size(); i++) {
                JSONObject article = seed.getJSONObject(i);
                // an article the app links to by a fixed id (the home banner) keeps it
                article.putIfAbsent("uid", nextId++);
                articles.add(article);
            }
        } catch (Exception e) {
            throw new IllegalStateException("articles.json not on the class path", e);
        }
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized JSONObject userByName(String user) {
        return first(users, u -> u.getString("user").equals(user));
    }

    synchronized List<JSONObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Answers one call; me is the signed-in user (null without one). */
    synchronized JSONObject call(String type, String function, JSONObject data, JSONObject me) {
        try {
            switch (type + "/" + function) {
                case "user/get_check_code": return getCheckCode(data);
                case "user/login": return login(data);
                case "user/change_login": return changeLogin(data, me);
                case "user/delete": return deleteUser(data, me);
                case "user/change_info": return changeInfo(data, need(me));
                case "user/create_address": return createAddress(data, need(me));
                case "user/change_address": return changeAddress(data, need(me));
                case "user/query_address": return ok(mine(addresses, need(me)));
                case "article/query_banner": return queryBanner();
                case "article/query_article_index": return queryIndex(me);
                case "article/query_article_list": return queryList(data, me);
                case "article/query_article": return queryArticle(data, me);
                case "article/query_article_by_level": return queryByLevel(data);
                case "article/search": return search(data, me);
                case "article/query_search_history": return ok(mine(searches, need(me)));
                case "article/delete_search_history": return deleteSearchHistory(need(me));
                case "article/add_article_record": return addRecord(data, need(me));
                case "article/delete_article_record": return deleteRecords(data, need(me));
                case "article/query_article_record": return queryRecords(data, need(me));
                case "article/insert_comment": return insertComment(data, need(me));
                case "article/query_comment": return queryComments(data);
                case "questionnaire/open": return openQuestionnaire(need(me));
                case "questionnaire/submit": return submit(data, need(me));
                case "questionnaire/query_history": return page(mine(assessments, need(me)), data);
                case "feedback/insert_feedback": return insertFeedback(data, me);
                case "message/query_message": return ok(mine(messages, need(me)));
                case "message/clear_unread": return clearUnread(need(me));
                case "oss/get_sts": return getSts();
                default: throw new Fail("未知接口 " + type + "/" + function);
            }
        } catch (Fail e) {
            return fail(e.getMessage());
        }
    }

    // ---------------- answers ----------------

    static JSONObject ok(List<JSONObject> rows, int number) {
        JSONObject answer = new JSONObject(true);
        answer.put("result", true);
        answer.put("number", number);
        if (number > 0) { // a page past the end of a non-empty list still carries its (empty) record
            JSONObject record = new JSONObject();
            record.put("data", rows);
            answer.put("record", record);
        }
        return answer;
    }

    static JSONObject ok(List<JSONObject> rows) {
        return ok(rows, rows.size());
    }

    static JSONObject ok(JSONObject... rows) {
        return ok(Arrays.asList(rows));
    }

    static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("result", false);
        answer.put("number", 0);
        answer.put("error", row("error_msg", msg));
        return answer;
    }

    /** A page of the rows (page from 1, num rows each); number is the count of all rows. No or -1 paging: all. */
    private static JSONObject page(List<JSONObject> all, JSONObject data) {
        int page = data.getIntValue("page"), num = data.getIntValue("num");
        if (page <= 0 || num <= 0) {
            return ok(all);
        }
        int from = Math.min((page - 1) * num, all.size());
        return ok(new ArrayList<>(all.subList(from, Math.min(from + num, all.size()))), all.size());
    }

    private static JSONObject row(Object... keysAndValues) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                row.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return row;
    }

    private static <T> T first(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    /** The signed-in user's rows, newest first. */
    private static List<JSONObject> mine(List<JSONObject> list, JSONObject me) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject item : list) {
            if (me != null && item.getIntValue("owner") == me.getIntValue("uid")) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(item);
                copy.remove("owner");
                rows.add(0, copy);
            }
        }
        return rows;
    }

    private static JSONObject need(JSONObject me) {
        if (me == null) {
            throw new Fail("请先登录");
        }
        return me;
    }

    private static String text(JSONObject data, String key) {
        String value = data.getString(key);
        return value == null ? "" : value.trim();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---------------- users ----------------

    private JSONObject getCheckCode(JSONObject data) {
        String phone = text(data, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        lastCodes.put(phone, code);
        // The code is only printed here and kept for lastCode; nothing sends it to the phone.
        System.out.println("[backend] 验证码 " + phone + ": " + code);
        return ok();
    }

    /** Each code works once; given several phone and code pairs, all are checked before any is used up. */
    private void useCode(String... phonesAndCodes) {
        for (int i = 0; i < phonesAndCodes.length; i += 2) {
            String code = phonesAndCodes[i + 1];
            if (code.isEmpty() || !code.equals(pendingCodes.get(phonesAndCodes[i]))) {
                throw new Fail("验证码错误或已失效");
            }
        }
        for (int i = 0; i < phonesAndCodes.length; i += 2) {
            pendingCodes.remove(phonesAndCodes[i]);
        }
    }

    private JSONObject userByPhone(String phone) {
        return first(users, u -> u.getString("phone").equals(phone));
    }

    private JSONObject login(JSONObject data) {
        String phone = text(data, "phone");
        JSONObject user = userByPhone(phone);
        if (data.containsKey("check_code")) {
            useCode(phone, text(data, "check_code"));
            if (user == null) {
                int uid = nextId++;
                user = row("uid", uid, "user", "u" + uid, "phone", phone,
                        "nick", "用户" + phone.substring(0, 3) + "****" + phone.substring(7));
                users.add(user);
                message(user, "欢迎使用", "欢迎加入胰腺健康，您可以在首页阅读科普文章，或完成胰腺健康风险评估。");
            }
        } else {
            if (user == null) {
                throw new Fail("该手机号尚未注册");
            }
            if (user.getString("password") == null) {
                throw new Fail("尚未设置密码，请用验证码登录");
            }
            if (!text(data, "password").equals(user.getString("password"))) {
                throw new Fail("密码错误");
            }
        }
        long start = System.currentTimeMillis();
        user.put("token", hex(16));
        user.put("start", String.valueOf(start));
        user.put("end", String.valueOf(start + 30 * DAY));
        JSONObject answer = new JSONObject(true);
        answer.putAll(user);
        answer.remove("password");
        return ok(answer);
    }

    /** Either phone + check_code + new_password, or phone + check_code + new_phone + new_check_code. */
    private JSONObject changeLogin(JSONObject data, JSONObject me) {
        String phone = text(data, "phone");
        JSONObject user = userByPhone(phone);
        if (user == null) {
            throw new Fail("该手机号尚未注册");
        }
        if (data.containsKey("new_phone")) {
            String newPhone = text(data, "new_phone");
            if (me != user) {
                throw new Fail("请先登录");
            }
            if (userByPhone(newPhone) != null) {
                throw new Fail("新手机号已注册");
            }
            useCode(phone, text(data, "check_code"), newPhone, text(data, "new_check_code"));
            user.put("phone", newPhone);
            return ok();
        }
        String password = text(data, "new_password");
        if (password.isEmpty()) {
            throw new Fail("请输入新密码");
        }
        useCode(phone, text(data, "check_code"));
        user.put("password", password);
        return ok();
    }

    private JSONObject deleteUser(JSONObject data, JSONObject me) {
        String phone = text(data, "phone");
        JSONObject user = userByPhone(phone);
        if (user == null || me != user) {
            throw new Fail("请先登录");
        }
        useCode(phone, text(data, "check_code"));
        users.remove(user);
        for (List<JSONObject> list : Arrays.asList(addresses, records, searches, assessments, queOpens, messages)) {
            list.removeIf(item -> item.getIntValue("owner") == user.getIntValue("uid"));
        }
        return ok();
    }

    private JSONObject changeInfo(JSONObject data, JSONObject me) {
        for (String key : new String[]{"nick", "birth", "sex", "icon"}) {
            if (data.getString(key) != null) {
                me.put(key, data.getString(key));
            }
        }
        return ok();
    }

    private JSONObject createAddress(JSONObject data, JSONObject me) {
        JSONObject address = row("uid", nextId++, "owner", me.getIntValue("uid"), "province", text(data, "province"),
                "city", text(data, "city"), "district", text(data, "district"));
        addresses.add(address);
        return ok(row("uid", address.get("uid")));
    }

    private JSONObject changeAddress(JSONObject data, JSONObject me) {
        JSONObject address = first(addresses, a -> a.getString("uid").equals(text(data, "UID"))
                && a.getIntValue("owner") == me.getIntValue("uid"));
        if (address == null) {
            throw new Fail("地址不存在");
        }
        for (String key : new String[]{"province", "city", "district"}) {
            address.put(key, text(data, key));
        }
        return ok();
    }

    // ---------------- articles ----------------

    private JSONObject article(String uid) {
        JSONObject article = first(articles, a -> a.getString("uid").equals(uid));
        if (article == null) {
            throw new Fail("文章不存在");
        }
        return article;
    }

    /** Sticky first, then newest. */
    private List<JSONObject> published(Predicate<JSONObject> test) {
        return articles.stream().filter(a -> "已发布".equals(a.getString("state"))).filter(test)
                .sorted(Comparator.comparing((JSONObject a) -> a.getIntValue("sticky"))
                        .thenComparing(a -> a.getLongValue("update_time")).reversed())
                .collect(Collectors.toList());
    }

    private JSONObject record(JSONObject me, int type, String articleId) {
        return me == null ? null : first(records, r -> r.getIntValue("owner") == me.getIntValue("uid")
                && r.getIntValue("type") == type && r.getString("article_id").equals(articleId));
    }

    /** An article as the lists show it, with the signed-in user's like and collect ids. */
    private JSONObject articleRow(JSONObject article, JSONObject me) {
        JSONObject row = new JSONObject(true);
        row.putAll(article);
        JSONObject like = record(me, 3, article.getString("uid")), collect = record(me, 2, article.getString("uid"));
        row.put("endorse_id", like == null ? null : like.getString("uid"));
        row.put("favorites_id", collect == null ? null : collect.getString("uid"));
        return row;
    }

    private JSONObject queryBanner() {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> all = published(a -> true);
        for (JSONObject a : all.subList(0, Math.min(3, all.size()))) {
            rows.add(row("uid", a.get("uid"), "title", a.get("title"), "image", a.get("image")));
        }
        return ok(rows);
    }

    private JSONObject queryIndex(JSONObject me) {
        return ok(published(a -> a.getIntValue("recommend") == 1).stream()
                .map(a -> articleRow(a, me)).collect(Collectors.toList()));
    }

    private JSONObject queryList(JSONObject data, JSONObject me) {
        String category = text(data, "category");
        List<JSONObject> all = published(a -> category.isEmpty() || category.equals(a.getString("category")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : all) {
            JSONObject row = articleRow(a, me);
            row.put("all_num", all.size());
            rows.add(row);
        }
        return page(rows, data);
    }

    private JSONObject queryArticle(JSONObject data, JSONObject me) {
        return ok(articleRow(article(text(data, "article_id")), me));
    }

    /** Articles for a risk level, with the keys in upper case. */
    private JSONObject queryByLevel(JSONObject data) {
        String level = text(data, "risk_level");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : published(a -> level.equals(a.getString("risk_level")))) {
            JSONObject row = new JSONObject(true);
            a.forEach((key, value) -> row.put(key.toUpperCase(), value));
            rows.add(row);
        }
        return ok(rows);
    }

    private JSONObject search(JSONObject data, JSONObject me) {
        String word = text(data, "search");
        if (word.isEmpty()) {
            throw new Fail("请输入搜索内容");
        }
        if (me != null && data.getIntValue("page") <= 1) {
            searches.removeIf(s -> s.getIntValue("owner") == me.getIntValue("uid") && s.getString("search").equals(word));
            searches.add(row("uid", nextId++, "owner", me.getIntValue("uid"), "search", word, "time", now()));
        }
        String lower = word.toLowerCase();
        List<JSONObject> found = published(a -> (a.getString("title") + a.getString("summary") + a.getString("category"))
                .toLowerCase().contains(lower)).stream().map(a -> articleRow(a, me)).collect(Collectors.toList());
        return page(found, data);
    }

    private JSONObject deleteSearchHistory(JSONObject me) {
        searches.removeIf(s -> s.getIntValue("owner") == me.getIntValue("uid"));
        return ok();
    }

    /** type 1 read (again: moves to the top), 2 collect, 3 like; one record per user, article and type. */
    private JSONObject addRecord(JSONObject data, JSONObject me) {
        int type = data.getIntValue("type");
        if (type < 1 || type > 3) {
            throw new Fail("记录类型错误");
        }
        JSONObject article = article(text(data, "article_id"));
        JSONObject record = record(me, type, article.getString("uid"));
        if (type == 1) {
            article.put("reader", article.getIntValue("reader") + 1);
            records.remove(record);
            record = null;
        }
        if (record == null) {
            record = row("uid", nextId++, "owner", me.getIntValue("uid"), "type", type,
                    "article_id", article.getString("uid"), "time", now());
            records.add(record);
            if (type == 3) {
                article.put("article_endorse", article.getIntValue("article_endorse") + 1);
            }
        }
        return ok(row("uid", record.getString("uid")));
    }

    private JSONObject deleteRecords(JSONObject data, JSONObject me) {
        List<String> uids = Arrays.asList(text(data, "uid").split("\\s*,\\s*"));
        List<JSONObject> gone = records.stream().filter(r -> r.getIntValue("owner") == me.getIntValue("uid")
                && uids.contains(r.getString("uid"))).collect(Collectors.toList());
        if (gone.isEmpty()) {
            throw new Fail("记录不存在");
        }
        for (JSONObject r : gone) {
            records.remove(r);
            JSONObject article = first(articles, a -> a.getString("uid").equals(r.getString("article_id")));
            if (r.getIntValue("type") == 3 && article != null) {
                article.put("article_endorse", Math.max(0, article.getIntValue("article_endorse") - 1));
            }
        }
        return ok();
    }

    /** The user's read (1) or collected (2) articles, newest first, each with the article as a JSON string. */
    private JSONObject queryRecords(JSONObject data, JSONObject me) {
        int type = data.getIntValue("type");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : mine(records, me)) {
            JSONObject article = first(articles, a -> a.getString("uid").equals(r.getString("article_id")));
            if (r.getIntValue("type") == type && article != null) {
                r.put("detail", article.toJSONString());
                rows.add(r);
            }
        }
        return page(rows, data);
    }

    private JSONObject insertComment(JSONObject data, JSONObject me) {
        String content = text(data, "content");
        if (content.isEmpty()) {
            throw new Fail("请输入评论");
        }
        JSONObject comment = row("uid", nextId++, "article_id", article(text(data, "article_id")).getString("uid"),
                "owner", me.getIntValue("uid"), "user_name", me.getString("nick"), "content", content, "time", now());
        comments.add(comment);
        return ok(row("uid", comment.get("uid")));
    }

    private JSONObject queryComments(JSONObject data) {
        String articleId = text(data, "article_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getString("article_id").equals(articleId)) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(c);
                copy.remove("owner");
                rows.add(0, copy);
            }
        }
        return page(rows, data);
    }

    // ---------------- questionnaire, feedback, messages, sts ----------------

    private JSONObject openQuestionnaire(JSONObject me) {
        queOpens.add(row("uid", nextId++, "owner", me.getIntValue("uid"), "time", now()));
        return ok();
    }

    /**
     * Scores the filled-in que.json: a single choice (type 2) scores the position of the checked option (the options
     * run from no risk to the highest), each checked option of a multiple choice (type 3) other than "无上述情况"
     * scores 1, and the basic data (type 1) scores age 50+ (1) or 65+ (2) and a BMI of 28 or more (1).
     * The bands are QueResultActivity's: above 8 高危, 4 to 8 中危, 2 to 3 低危, below 2 无风险.
     */
    private JSONObject submit(JSONObject data, JSONObject me) {
        JSONArray answers = data.getJSONArray("answers");
        if (answers == null || answers.isEmpty()) {
            throw new Fail("问卷内容为空");
        }
        int score = 0;
        List<String> factors = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            JSONObject question = answers.getJSONObject(i);
            JSONArray options = question.getJSONArray("options");
            int type = question.getIntValue("type");
            if (type == 1) {
                int age = options.getJSONObject(0).getIntValue("value");
                double height = options.getJSONObject(1).getDoubleValue("value") / 100;
                double weight = options.getJSONObject(2).getDoubleValue("value");
                if (age >= 50) {
                    score += age >= 65 ? 2 : 1;
                    factors.add("年龄" + age + "岁");
                }
                if (height > 0 && weight / (height * height) >= 28) {
                    score += 1;
                    factors.add("肥胖（BMI≥28）");
                }
            }
            for (int j = 0; j < options.size(); j++) {
                JSONObject option = options.getJSONObject(j);
                if (option.getBooleanValue("checked") && !NO_RISK.equals(option.getString("ansItem"))
                        && !(type == 2 && j == 0)) {
                    score += type == 2 ? j : 1;
                    factors.add(option.getString("ansItem"));
                }
            }
        }
        String result = score > 8 ? "高危" : score >= 4 ? "中危" : score >= 2 ? "低危" : "无风险";
        String advice = score > 8 ? "建议尽快到胰腺专科就诊，完善腹部增强CT或磁共振等检查。"
                : score >= 4 ? "建议近期到医院消化内科咨询，每年做一次腹部影像检查，并改善生活方式。"
                : score >= 2 ? "建议保持健康的生活方式，定期体检，留意身体变化。"
                : "目前未发现明显的胰腺健康风险，请继续保持健康的生活方式。";
        String detail = "评估得分" + score + "分，" + result + "。"
                + (factors.isEmpty() ? "" : "风险因素：" + String.join("、", factors) + "。") + advice;
        JSONObject assessment = row("uid", nextId++, "owner", me.getIntValue("uid"), "questionnaire_time", now(),
                "questionnaire_result", result, "score", score, "detail", detail);
        assessments.add(assessment);
        return ok(row("uid", assessment.get("uid"), "score", score, "questionnaire_result", result, "detail", detail));
    }

    private JSONObject insertFeedback(JSONObject data, JSONObject me) {
        if (text(data, "content").isEmpty()) {
            throw new Fail("请填写问题描述");
        }
        JSONObject feedback = row("uid", nextId++, "owner", me == null ? null : me.getIntValue("uid"),
                "user_id", text(data, "user_id"), "phone", text(data, "phone"), "category", data.get("category"),
                "content", text(data, "content"), "image", data.getString("image"), "time", now());
        feedbacks.add(feedback);
        if (me != null) {
            message(me, "反馈已收到", "感谢您的反馈，我们已收到您提交的意见，会尽快处理。");
        }
        return ok(row("uid", feedback.get("uid")));
    }

    private void message(JSONObject user, String title, String content) {
        messages.add(row("uid", nextId++, "owner", user.getIntValue("uid"), "title", title, "content", content,
                "time", System.currentTimeMillis(), "state", 0));
    }

    private JSONObject clearUnread(JSONObject me) {
        messages.stream().filter(m -> m.getIntValue("owner") == me.getIntValue("uid")).forEach(m -> m.put("state", 1));
        return ok();
    }

    private JSONObject getSts() {
        // These keys are random hex, not credentials issued by a token service. Uploads made with
        // them succeed only because BackendServer's object store checks no signature.
        return ok(row("access_key_id", "STS." + hex(8), "access_key_secret", hex(16), "security_token", hex(32),
                "expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString()));
    }
}
