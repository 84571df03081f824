package stub.server;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.CrsVote;
import com.melvenia.control.bean.CrsVoteResult;
import com.melvenia.control.bean.DiyResult;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SuggestResult;
import com.melvenia.control.bean.Suggestion;
import com.thoughtworks.xstream.XStream;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in server (not the real platform): the market action endpoints. Paths under
 * /shanshow_web/ (see the app's UrlBuilder); "signed" means the Authorization header must carry
 * the user's signature (LoginRoutes.signed), else 401; unsigned calls need a known user number.
 * Each endpoint writes the user's (uid's) lists in {@link Store}; every record it adds has "id"
 * (its own id, "r" + a number) and "date" (yyyy-MM-dd HH:mm:ss), plus:
 * <ul>
 * <li>POST user/{uid}/repository/{favorite|paids}?content_id=&crs_price=&crstype= (signed):
 * adds to list "favorite" or "paids" the record cid, type (crstype), price. An id already in the
 * list answers code 12. A paids order is priced from stubs/data/content-catalogue.txt (favorites
 * keep the request's crs_price): above 0 it answers unpaid (code 40, nothing recorded) unless a test set
 * {@link #paid}; a recorded paids order also adds to "points" a consume event (see below).</li>
 * <li>POST user/{uid}/repository/diy?picture_name=&share_diy=&crstype= (signed, body: the image
 * bytes): adds to "diy" the record cid (new, "d" + a number), type (crstype), price "0", name
 * (picture_name decoded from URL-safe Base64), share (share_diy), url (where this route serves
 * the bytes: diyfile/{cid}); answers a DiyResult with the new content's CRSProfile.</li>
 * <li>PUT user/{uid}/repository/{category}/{cid}?crstype= with x-use-as-delete-method (signed):
 * removes the records of that cid (and that type, when given) from the list; none: code 1.</li>
 * <li>POST content/{cid}/vote?uid= (body CrsVote "support"/"oppose"): adds to "vote" the record
 * cid, vote.</li>
 * <li>POST user/{uid}/flowers/{cid} (signed): adds to "flowers" the record cid.</li>
 * <li>POST user/{uid}/collect/{cid} (signed): adds to "collect" the record cid (code 12 if there).</li>
 * <li>PUT user/{uid}/collect with x-use-as-delete-method (signed, body ContentIdList): removes the
 * records of those cids from "collect"; none found: code 1.</li>
 * <li>POST user/{uid}/suggestion (body Suggestion): adds to "suggestion" the record text.</li>
 * <li>GET diyfile/{cid}: the uploaded bytes.</li>
 * </ul>
 * A favourite, order, vote, flower or collect of a content id that stubs/data/content-catalogue.txt
 * does not list answers code 1 (内容不存在) and records nothing.
 * Consume events in "points" (also written by SettingRoutes for buys): kind "consume", type
 * ("paids", "content" or "box"), cid, count (the price paid, in points).
 */
public class MarketRoutes implements Route {

    /** The billing answer: false (unpaid) unless test code sets it; read by SettingRoutes too. */
    public static volatile boolean paid = false;

    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Map<String, byte[]> DIY_FILES = new HashMap<String, byte[]>();

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String[] p = ex.path.substring("/shanshow_web/".length()).split("/");
        if (p.length == 2 && p[0].equals("diyfile") && ex.method.equals("GET")) {
            byte[] data;
            synchronized (DIY_FILES) {
                data = DIY_FILES.get(p[1]);
            }
            if (data == null) {
                return false;
            }
            ex.reply(200, "application/octet-stream", data);
            return true;
        }
        if (p.length == 3 && p[0].equals("content") && p[2].equals("vote")) {
            vote(ex, p[1], ex.param("uid", ""));
            return true;
        }
        if (p.length < 3 || !p[0].equals("user")) {
            return false;
        }
        String uid = p[1];
        boolean delete = "true".equals(ex.header("x-use-as-delete-method"));
        if (p[2].equals("repository") && p.length == 4 && ex.method.equals("POST")) {
            if (signed(ex, uid)) {
                repositoryAdd(ex, uid, p[3]);
            }
        } else if (p[2].equals("repository") && p.length == 5 && delete) {
            if (signed(ex, uid)) {
                int removed = remove(uid, p[3], p[4], ex.param("crstype", ""));
                if (p[3].equals("diy")) {
                    synchronized (DIY_FILES) {
                        DIY_FILES.remove(p[4]);
                    }
                }
                ex.xml(operation(removed > 0 ? "0" : "1", removed > 0 ? "删除成功" : "内容不存在"));
            }
        } else if ((p[2].equals("flowers") || p[2].equals("collect")) && p.length == 4
                && ContentRoutes.content(p[3], "") == null) {
            if (signed(ex, uid)) {
                ex.xml(result("1", "内容不存在"));
            }
        } else if (p[2].equals("flowers") && p.length == 4) {
            if (signed(ex, uid)) {
                add(uid, "flowers", "cid", p[3]);
                ex.xml(result("0", "献花成功"));
            }
        } else if (p[2].equals("collect") && p.length == 4) {
            if (signed(ex, uid)) {
                boolean there = find(uid, "collect", p[3], "") != null;
                if (!there) {
                    add(uid, "collect", "cid", p[3]);
                }
                ex.xml(result(there ? "12" : "0", there ? "已收藏" : "收藏成功"));
            }
        } else if (p[2].equals("collect") && p.length == 3 && delete) {
            if (signed(ex, uid)) {
                ContentIdList ids = (ContentIdList) parse(ContentIdList.class, ex.text());
                int removed = 0;
                for (String cid : ids.contentIds) {
                    removed += remove(uid, "collect", cid, "");
                }
                ex.xml(result(removed > 0 ? "0" : "1", removed > 0 ? "取消收藏成功" : "内容不存在"));
            }
        } else if (p[2].equals("suggestion") && p.length == 3 && ex.method.equals("POST")) {
            SuggestResult r = new SuggestResult();
            Suggestion s = (Suggestion) parse(Suggestion.class, ex.text());
            if (LoginRoutes.user(0, uid) == null) {
                r.code = "9";
                r.text = "用户不存在";
            } else if (s.content == null || s.content.trim().isEmpty()) {
                r.code = "1";
                r.text = "反馈内容为空";
            } else {
                add(uid, "suggestion", "text", s.content);
                r.code = "0";
                r.text = "感谢您的反馈";
            }
            ex.xml(r);
        } else {
            return false;
        }
        return true;
    }

    private void repositoryAdd(Exchange ex, String uid, String category) throws Exception {
        String crstype = ex.param("crstype", "");
        if (category.equals("diy")) {
            DiyResult r = new DiyResult();
            if (ex.body.length == 0) {
                r.code = "1";
                r.text = "图片为空";
                ex.xml(r);
                return;
            }
            String cid = "d" + IDS.incrementAndGet();
            String name = new String(Base64.getUrlDecoder().decode(ex.param("picture_name", "")),
                    StandardCharsets.UTF_8);
            String url = "http://" + ex.header("Host") + "/shanshow_web/diyfile/" + cid;
            synchronized (DIY_FILES) {
                DIY_FILES.put(cid, ex.body);
            }
            add(uid, "diy", "cid", cid, "type", crstype, "price", "0", "name", name,
                    "share", ex.param("share_diy", ""), "url", url);
            CRSProfile profile = new CRSProfile();
            profile.contentId = cid;
            profile.name = name;
            profile.crsType = crstype;
            profile.price = "0";
            profile.url = url;
            profile.posterUrl = url;
            profile.diy = true;
            r.code = "0";
            r.text = "上传成功";
            r.crsProfile = profile;
            ex.xml(r);
            return;
        }
        String cid = ex.param("content_id", "");
        if (!category.equals("favorite") && !category.equals("paids") || cid.isEmpty()) {
            ex.xml(operation("1", "参数错误"));
            return;
        }
        if (find(uid, category, cid, crstype) != null) {
            ex.xml(operation("12", category.equals("paids") ? "已订购" : "已收藏"));
            return;
        }
        String price = price("content", cid);
        if (price == null) {
            ex.xml(operation("1", "内容不存在"));
            return;
        }
        if (category.equals("favorite")) {
            price = ex.param("crs_price", "");
        }
        if (category.equals("paids") && priced(price) && !paid) {
            ex.xml(operation("40", "未支付，订购失败"));
            return;
        }
        add(uid, category, "cid", cid, "type", crstype, "price", price);
        if (category.equals("paids")) {
            consume(uid, "paids", cid, price);
        }
        ex.xml(operation("0", category.equals("paids") ? "订购成功" : "收藏成功"));
    }

    private void vote(Exchange ex, String cid, String uid) throws Exception {
        CrsVote v = (CrsVote) parse(CrsVote.class, ex.text());
        CrsVoteResult r = new CrsVoteResult();
        if (LoginRoutes.user(0, uid) == null) {
            r.code = "9";
            r.text = "用户不存在";
        } else if (ContentRoutes.content(cid, "") == null) {
            r.code = "1";
            r.text = "内容不存在";
        } else if (!"support".equals(v.vote) && !"oppose".equals(v.vote)) {
            r.code = "1";
            r.text = "投票类型错误";
        } else {
            add(uid, "vote", "cid", cid, "vote", v.vote);
            r.code = "0";
            r.text = v.vote.equals("support") ? "支持成功" : "反对成功";
        }
        ex.xml(r);
    }

    /** Answers 401 and returns false when the request lacks the user's signature. */
    static boolean signed(Exchange ex, String uid) throws Exception {
        if (LoginRoutes.signed(ex, uid)) {
            return true;
        }
        ex.reply(401, "text/plain", "signature required");
        return false;
    }

    /** Adds a record (id and date added) to the user's list and returns it. */
    static Map<String, String> add(String uid, String list, String... fields) {
        Map<String, String> r = Store.record(fields);
        r.put("id", "r" + IDS.incrementAndGet());
        r.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        List<Map<String, String>> l = Store.list(uid, list);
        synchronized (l) {
            l.add(r);
        }
        return r;
    }

    /** Records a purchase's consume event in "points". */
    static void consume(String uid, String type, String cid, String price) {
        add(uid, "points", "kind", "consume", "type", type, "cid", cid, "count", price);
    }

    private static Map<String, String> find(String uid, String list, String cid, String type) {
        List<Map<String, String>> l = Store.list(uid, list);
        synchronized (l) {
            for (Map<String, String> r : l) {
                if (cid.equals(r.get("cid")) && (type.isEmpty() || type.equals(r.get("type")))) {
                    return r;
                }
            }
        }
        return null;
    }

    private static int remove(String uid, String list, String cid, String type) {
        int removed = 0;
        List<Map<String, String>> l = Store.list(uid, list);
        synchronized (l) {
            for (Iterator<Map<String, String>> it = l.iterator(); it.hasNext();) {
                Map<String, String> r = it.next();
                if (cid.equals(r.get("cid")) && (type.isEmpty() || type.equals(r.get("type")))) {
                    it.remove();
                    removed++;
                }
            }
        }
        return removed;
    }

    /** The price of a content or box in stubs/data/content-catalogue.txt, or null when it is not listed. */
    static String price(String kind, String id) throws Exception {
        for (String[] r : ContentRoutes.rows(kind)) {
            if (r[0].equals(id)) {
                return r[kind.equals("box") ? 3 : ContentRoutes.PRICE];
            }
        }
        return null;
    }

    static boolean priced(String price) {
        return !price.isEmpty() && Double.parseDouble(price) > 0;
    }

    static Object parse(Class<?> type, String xml) {
        XStream xs = new XStream();
        xs.allowTypes(new Class[] { type });
        xs.processAnnotations(type);
        return xs.fromXML(xml);
    }

    static OperationResult operation(String code, String text) {
        OperationResult r = new OperationResult();
        r.code = code;
        r.text = text;
        return r;
    }

    private static Result result(String code, String text) {
        Result r = new Result();
        r.resultCode = code;
        r.resultText = text;
        return r;
    }
}
