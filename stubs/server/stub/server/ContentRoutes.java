package stub.server;

import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CaiyinContent;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.StatusResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.bean.TopicVideoResult;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in server (not the real platform): the content catalogue endpoints, answered from
 * stubs/data/content-catalogue.txt. Paths (under /shanshow_web/, see the app's UrlBuilder):
 * list/{topic|recommends|hots|category|lasted}?id=&sub_id=&uid=&offset=&range=&channel=,
 * categories?category_id=, search?query_word=&channel=, search/hots, user/{uid}/diysuggestion (POST
 * caiyinContent), profile/{cid}?uid=&crstype=, profile/{cid}/related, profiles/shake, subjects,
 * subjects/{id}/contents, contents/hot, contents/latest, sorts, sorts/{id}/contents,
 * sorts/{id}/boxes, boxes/{id}/contents, user/{uid}/egg/{cid} (POST), user/{uid}/open,
 * videos/subjects, videos/subjects/{id}, caiyin/{id}?uid=. Lists are paged by offset (first item,
 * from 0) and range (item count; empty or 0 for all); a channel picks one crsType; an empty subject,
 * sort or box id matches no content. The user's own
 * endpoints (diysuggestion, egg, open, profile, caiyin) need the user's signature (401 without).
 * An egg is recorded in the user's Store list "egg" (fields cid, date) and counted per content;
 * the user has opened the caller display when the Store lists "setting" or "showing" hold a record.
 */
public class ContentRoutes implements Route {

    private static final Map<String, Integer> EGGS = new HashMap<String, Integer>();

    /** The catalogue's records of that kind (first field), without the kind. */
    static List<String[]> rows(String kind) throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(StandInServer.DATA, "content-catalogue.txt").toPath())) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals(kind)) {
                String[] r = new String[f.length - 1];
                System.arraycopy(f, 1, r, 0, r.length);
                rows.add(r);
            }
        }
        return rows;
    }

    /** Content row fields. */
    static final int ID = 0, NAME = 1, TYPE = 2, PRICE = 3, HOT = 4, DATE = 5, TOPIC = 6, CATEGORY = 7,
            SUBJECT = 8, SORT = 9, BOX = 10, FLAGS = 11, FILE = 12, POSTER = 13;

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String[] p = ex.path.substring("/shanshow_web/".length()).split("/");
        int n = p.length;
        String a = p[0], b = n > 1 ? p[1] : "", c = n > 2 ? p[2] : "";
        if (n == 2 && a.equals("list")) {
            list(ex, b);
        } else if (n == 1 && a.equals("categories")) {
            categories(ex);
        } else if (n == 1 && a.equals("search")) {
            String word = ex.param("query_word", "");
            ex.xml(profiles(ex, contents(ex, r -> !word.isEmpty() && r[NAME].contains(word))));
        } else if (n == 2 && a.equals("search") && b.equals("hots")) {
            SearchHots hots = new SearchHots();
            hots.hots = new ArrayList<String>();
            for (String[] h : rows("hot")) {
                hots.hots.add(h[0]);
            }
            ex.xml(hots);
        } else if (n == 2 && (a.equals("profile") || a.equals("caiyin"))) {
            detail(ex, a, b);
        } else if (n == 3 && a.equals("profile") && c.equals("related")) {
            String[] one = content(b, "");
            if (one == null) {
                ex.reply(404, "text/plain", "");
            } else {
                ex.xml(profiles(ex, contents(ex, r -> !r[ID].equals(b) && r[TYPE].equals(one[TYPE])
                        && r[CATEGORY].equals(one[CATEGORY]))));
            }
        } else if (n == 2 && a.equals("profiles") && b.equals("shake")) {
            ex.xml(profiles(ex, contents(ex, r -> r[FLAGS].contains("d"))));
        } else if ((n == 1 && a.equals("subjects")) || (n == 2 && a.equals("videos") && b.equals("subjects"))) {
            List<String[]> subjects = new ArrayList<String[]>();
            for (String[] r : rows("subject")) {
                if (r[1].equals(n == 1 ? "1" : "3")) {
                    subjects.add(r);
                }
            }
            SubjectResult result = new SubjectResult();
            result.subjects = new ArrayList<SubjectResult.Subject>();
            for (String[] r : page(ex, subjects)) {
                SubjectResult.Subject subject = new SubjectResult.Subject();
                subject.id = r[0];
                subject.type = r[1];
                subject.name = r[2];
                result.subjects.add(subject);
            }
            ex.xml(result);
        } else if (n == 3 && a.equals("videos") && b.equals("subjects")) {
            TopicVideoResult result = new TopicVideoResult();
            result.contents = contentList(ex, page(ex, contents(ex, r -> r[SUBJECT].equals(c) && r[TYPE].equals("3"))));
            ex.xml(result);
        } else if (n == 3 && c.equals("contents") && (a.equals("subjects") || a.equals("sorts") || a.equals("boxes"))) {
            int field = a.equals("subjects") ? SUBJECT : a.equals("sorts") ? SORT : BOX;
            ex.xml(contentResult(ex, contents(ex, r -> !b.isEmpty() && r[field].equals(b))));
        } else if (n == 2 && a.equals("contents") && (b.equals("hot") || b.equals("latest"))) {
            List<String[]> rows = contents(ex, r -> true);
            sort(rows, b.equals("hot") ? HOT : DATE);
            ex.xml(contentResult(ex, rows));
        } else if (n == 1 && a.equals("sorts")) {
            ContentSortResult result = new ContentSortResult();
            result.sorts = new ArrayList<ContentSortResult.Sort>();
            for (String[] r : page(ex, rows("sort"))) {
                ContentSortResult.Sort sort = new ContentSortResult.Sort();
                sort.id = r[0];
                sort.name = r[1];
                result.sorts.add(sort);
            }
            ex.xml(result);
        } else if (n == 3 && a.equals("sorts") && c.equals("boxes")) {
            List<String[]> boxes = new ArrayList<String[]>();
            for (String[] r : rows("box")) {
                if (r[1].equals(b)) {
                    boxes.add(r);
                }
            }
            BoxResult result = new BoxResult();
            result.boxes = new ArrayList<BoxResult.Box>();
            for (String[] r : page(ex, boxes)) {
                BoxResult.Box box = new BoxResult.Box();
                box.id = r[0];
                box.sortId = r[1];
                box.name = r[2];
                box.price = r[3];
                result.boxes.add(box);
            }
            ex.xml(result);
        } else if (n == 3 && a.equals("user") && c.equals("diysuggestion") && ex.method.equals("POST")) {
            if (signed(ex, b)) {
                XStream xs = new XStream();
                xs.allowTypes(new Class[] { CaiyinContent.class });
                xs.processAnnotations(CaiyinContent.class);
                String text = ((CaiyinContent) xs.fromXML(ex.text())).text;
                DIYTextResult result = new DIYTextResult();
                result.texts = new ArrayList<String>();
                for (String[] r : rows("diy")) {
                    if (text != null && !text.trim().isEmpty()) {
                        result.texts.add(r[0].replace("%s", text.trim()));
                    }
                }
                ex.xml(result);
            }
        } else if (n == 4 && a.equals("user") && c.equals("egg") && ex.method.equals("POST")) {
            if (signed(ex, b)) {
                Result result = new Result();
                if (content(p[3], "") == null) {
                    result.resultCode = "1";
                    result.resultText = "内容不存在";
                } else {
                    List<Map<String, String>> eggs = Store.list(b, "egg");
                    synchronized (eggs) {
                        eggs.add(Store.record("cid", p[3], "date",
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                    }
                    int count;
                    synchronized (EGGS) {
                        count = EGGS.getOrDefault(p[3], 0) + 1;
                        EGGS.put(p[3], count);
                    }
                    result.resultCode = "0";
                    result.resultText = "点赞成功，共" + count + "个赞";
                }
                ex.xml(result);
            }
        } else if (n == 3 && a.equals("user") && c.equals("open")) {
            if (signed(ex, b)) {
                StatusResult result = new StatusResult();
                result.status = has(b, "setting", null) || has(b, "showing", null) ? "1" : "0";
                ex.xml(result);
            }
        } else {
            return false;
        }
        return true;
    }

    /** list/{column}: the topics (topic without id), or the contents of a topic, category, ... */
    private void list(Exchange ex, String column) throws Exception {
        String id = ex.param("id", ""), sub = ex.param("sub_id", "");
        if (column.equals("topic") && id.isEmpty()) {
            TopicList result = new TopicList();
            result.topics = new ArrayList<TopicList.Topic>();
            for (String[] r : page(ex, rows("topic"))) {
                TopicList.Topic topic = new TopicList.Topic();
                topic.id = r[0];
                topic.name = r[1];
                result.topics.add(topic);
            }
            ex.xml(result);
            return;
        }
        String category = sub.isEmpty() ? id : sub;
        Map<String, String> parents = new HashMap<String, String>();
        for (String[] r : rows("category")) {
            parents.put(r[0], r[1]);
        }
        List<String[]> rows = contents(ex, r -> column.equals("topic") ? r[TOPIC].equals(id)
                : column.equals("recommends") ? r[FLAGS].contains("r")
                : !column.equals("category") || r[CATEGORY].equals(category)
                        || category.equals(parents.get(r[CATEGORY])));
        if (column.equals("hots") || column.equals("lasted")) {
            sort(rows, column.equals("hots") ? HOT : DATE);
        }
        ex.xml(profiles(ex, rows));
    }

    /** categories?category_id=: the sub-categories of a category, or the top level for none. */
    private void categories(Exchange ex) throws Exception {
        String parent = ex.param("category_id", "");
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] r : rows("category")) {
            if (r[1].equals(parent)) {
                rows.add(r);
            }
        }
        CategoryList result = new CategoryList();
        result.categories = new ArrayList<CategoryList.Category>();
        for (String[] r : page(ex, rows)) {
            CategoryList.Category category = new CategoryList.Category();
            category.id = r[0];
            category.parentId = r[1];
            category.name = r[2];
            result.categories.add(category);
        }
        ex.xml(result);
    }

    /** profile/{cid}?uid=&crstype= (a CRSProfile) or caiyin/{id}?uid= (a Content), for the signed user. */
    private void detail(Exchange ex, String kind, String id) throws Exception {
        if (!signed(ex, ex.param("uid", ""))) {
            return;
        }
        String[] r = content(id, kind.equals("profile") ? ex.param("crstype", "") : "");
        if (r == null) {
            ex.reply(404, "text/plain", "");
        } else if (kind.equals("profile")) {
            ex.xml(profile(ex, r));
        } else {
            ex.xml(contentList(ex, Collections.singletonList(r)).get(0));
        }
    }

    /** Answers 401 and returns false unless the request carries the user's signature. */
    private static boolean signed(Exchange ex, String uid) throws Exception {
        if (LoginRoutes.signed(ex, uid)) {
            return true;
        }
        ex.reply(401, "text/plain", "");
        return false;
    }

    /** Whether the user's Store list holds a record (with that cid, when cid is not null). */
    private static boolean has(String uid, String list, String cid) {
        List<Map<String, String>> records = Store.list(uid, list);
        synchronized (records) {
            for (Map<String, String> r : records) {
                if (cid == null || cid.equals(r.get("cid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The content with that id (and that crsType, unless empty), or null. */
    static String[] content(String id, String type) throws Exception {
        for (String[] r : rows("content")) {
            if (r[ID].equals(id) && (type.isEmpty() || r[TYPE].equals(type))) {
                return r;
            }
        }
        return null;
    }

    /** The contents that pass the test and the request's channel (a crsType), in catalogue order. */
    private static List<String[]> contents(Exchange ex, Predicate<String[]> test) throws Exception {
        String channel = ex.param("channel", "");
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] r : rows("content")) {
            if ((channel.isEmpty() || r[TYPE].equals(channel)) && test.test(r)) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** Highest hot count or newest date first. */
    private static void sort(List<String[]> rows, int field) {
        rows.sort((x, y) -> field == HOT ? Integer.parseInt(y[HOT]) - Integer.parseInt(x[HOT])
                : y[DATE].compareTo(x[DATE]));
    }

    /** The rows from offset (from 0), at most range of them (all when range is empty or 0). */
    private static <T> List<T> page(Exchange ex, List<T> rows) {
        String offset = ex.param("offset", ""), range = ex.param("range", "");
        int from = Math.min(rows.size(), offset.isEmpty() ? 0 : Math.max(0, Integer.parseInt(offset)));
        int count = range.isEmpty() ? 0 : Integer.parseInt(range);
        return rows.subList(from, count <= 0 ? rows.size() : Math.min(rows.size(), from + count));
    }

    private static CRSProfileList profiles(Exchange ex, List<String[]> rows) {
        CRSProfileList result = new CRSProfileList();
        result.crsProfiles = new ArrayList<CRSProfile>();
        for (String[] r : page(ex, rows)) {
            result.crsProfiles.add(profile(ex, r));
        }
        return result;
    }

    /** A content as a CRSProfile; diy and buy tell whether the user (query uid) has it. */
    private static CRSProfile profile(Exchange ex, String[] r) {
        String uid = ex.param("uid", "");
        CRSProfile profile = new CRSProfile();
        profile.contentId = r[ID];
        profile.name = r[NAME];
        profile.crsType = r[TYPE];
        profile.price = r[PRICE];
        profile.url = LoginRoutes.fileUrl(ex, "files/media/" + r[FILE]);
        profile.posterUrl = LoginRoutes.fileUrl(ex, "files/media/" + r[POSTER]);
        profile.diy = has(uid, "diy", r[ID]);
        profile.buy = has(uid, "buy", r[ID]) || has(uid, "paids", r[ID]);
        return profile;
    }

    private static ContentResult contentResult(Exchange ex, List<String[]> rows) {
        ContentResult result = new ContentResult();
        result.total = String.valueOf(rows.size());
        result.contents = contentList(ex, page(ex, rows));
        return result;
    }

    static ArrayList<Content> contentList(Exchange ex, List<String[]> rows) {
        ArrayList<Content> list = new ArrayList<Content>();
        for (String[] r : rows) {
            Content content = new Content();
            content.cid = r[ID];
            content.name = r[NAME];
            content.crsType = r[TYPE];
            content.price = r[PRICE];
            content.url = LoginRoutes.fileUrl(ex, "files/media/" + r[FILE]);
            content.posterUrl = LoginRoutes.fileUrl(ex, "files/media/" + r[POSTER]);
            list.add(content);
        }
        return list;
    }
}
