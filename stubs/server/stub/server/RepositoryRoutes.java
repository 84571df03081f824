package stub.server;

import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.ShowingCRSList;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (not the real platform): the my-repository list and delete endpoints,
 * answering from the uid's {@link Store} lists that MarketRoutes and SettingRoutes write (record
 * fields as their comments say). Paths under /shanshow_web/, all signed (MarketRoutes.signed,
 * else 401):
 * <ul>
 * <li>GET user/{uid}/my/{list}?offset=&amp;range=&amp;start_time=&amp;end_time=&amp;...: the
 * records of that list, newest first, whose "date" lies in the range (each bound compared on its
 * own length, so a day includes its times; either may be empty) and whose fields equal every
 * other non-empty parameter (type for paids/favorite, show_type and mode for showing), then the
 * page from offset of range records (empty range: all). Lists and answers: paids, favorite, diy
 * (MyPaidsCRSList, MyFavoriteCRSList, MyDIYCRSList of crsProfile), diycontent (the "diy" records
 * as a DIYContentResult), buy (BuyContentResult), collect (ContentResult), showing
 * (ShowingCRSList), setting (CaiyinSettingResult, by scope: moment all, all those without msisdn,
 * friend those with one, user those whose setting_type is mode1 or mode2 and, when mdn is given,
 * whose msisdn is mdn). total counts the matches before paging. A listed content or profile of a
 * catalogue content (stubs/data/content-catalogue.txt) carries its name, url and posterUrl.</li>
 * <li>PUT with x-use-as-delete-method and a contentIdList body, to user/{uid}/my/{list}[?...]
 * or user/{uid}/setting/moment (the "setting" list): removes the records whose id or cid is
 * listed and whose fields equal the non-empty parameters; answers Result code 0, or 1 when none
 * matched.</li>
 * </ul>
 */
public class RepositoryRoutes implements Route {

    private static final Map<String, Class<?>> BEANS = new HashMap<String, Class<?>>();
    static {
        BEANS.put("paids", MyPaidsCRSList.class);
        BEANS.put("favorite", MyFavoriteCRSList.class);
        BEANS.put("diy", MyDIYCRSList.class);
        BEANS.put("diycontent", DIYContentResult.class);
        BEANS.put("buy", BuyContentResult.class);
        BEANS.put("collect", ContentResult.class);
        BEANS.put("showing", ShowingCRSList.class);
        BEANS.put("setting", CaiyinSettingResult.class);
    }

    /** Bean fields named otherwise than the record field they show. */
    private static final Map<String, String> FIELDS = Store.record("contentId", "cid", "crsType", "type", "posterUrl", "url");

    /** Parameters that are not field filters. */
    private static final List<String> NOT_FILTERS = Arrays.asList("offset", "range", "start_time", "end_time", "scope",
            "mode1", "mode2", "mdn");

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String[] p = ex.path.substring("/shanshow_web/".length()).split("/");
        boolean delete = ex.method.equals("PUT") && "true".equals(ex.header("x-use-as-delete-method"));
        boolean user = p.length == 4 && p[0].equals("user");
        boolean mine = user && p[2].equals("my") && BEANS.containsKey(p[3]) && (delete || ex.method.equals("GET"));
        if (!mine && !(user && p[2].equals("setting") && p[3].equals("moment") && delete)) {
            return false;
        }
        if (!MarketRoutes.signed(ex, p[1])) {
            return true;
        }
        List<Map<String, String>> list = Store.list(p[1], !mine ? "setting" : p[3].equals("diycontent") ? "diy" : p[3]);
        if (delete) {
            List<String> ids = ((ContentIdList) MarketRoutes.parse(ContentIdList.class, ex.text())).contentIds;
            int removed = 0;
            synchronized (list) {
                for (Iterator<Map<String, String>> it = list.iterator(); it.hasNext();) {
                    Map<String, String> r = it.next();
                    if ((ids.contains(r.get("id")) || ids.contains(r.get("cid"))) && matches(ex, r)) {
                        it.remove();
                        removed++;
                    }
                }
            }
            Result result = new Result();
            result.resultCode = removed > 0 ? "0" : "1";
            result.resultText = removed > 0 ? "删除成功" : "记录不存在";
            ex.xml(result);
            return true;
        }
        String from = ex.param("start_time", "");
        String to = ex.param("end_time", "");
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (list) {
            for (Map<String, String> r : list) {
                String date = r.get("date");
                if (matches(ex, r) && date.compareTo(from) >= 0
                        && (to.isEmpty() || date.substring(0, Math.min(to.length(), date.length())).compareTo(to) <= 0)) {
                    found.add(0, r);
                }
            }
        }
        int offset = Integer.parseInt(ex.param("offset", "").isEmpty() ? "0" : ex.param("offset", ""));
        String range = ex.param("range", "");
        int end = range.isEmpty() ? found.size() : Math.min(found.size(), offset + Integer.parseInt(range));
        Object bean = BEANS.get(p[3]).getConstructor().newInstance();
        bean.getClass().getField("total").set(bean, String.valueOf(found.size()));
        for (Field f : bean.getClass().getFields()) {
            if (f.getType() == ArrayList.class) {
                Class<?> type = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                @SuppressWarnings("unchecked")
                List<Object> items = (List<Object>) f.get(bean);
                for (Map<String, String> r : found.subList(Math.min(offset, end), end)) {
                    items.add(item(ex, type, r, p[3]));
                }
            }
        }
        ex.xml(bean);
        return true;
    }

    /** Whether the record passes the request's field filters and setting scope. */
    private static boolean matches(Exchange ex, Map<String, String> r) {
        for (Map.Entry<String, String> q : ex.query.entrySet()) {
            if (!NOT_FILTERS.contains(q.getKey()) && !q.getValue().isEmpty() && !q.getValue().equals(r.get(q.getKey()))) {
                return false;
            }
        }
        String scope = ex.param("scope", "");
        String msisdn = r.containsKey("msisdn") ? r.get("msisdn") : "";
        String mdn = ex.param("mdn", "");
        return scope.equals("all") ? msisdn.isEmpty()
                : scope.equals("friend") ? !msisdn.isEmpty()
                : !scope.equals("user") || (ex.param("mode1", "").equals(r.get("setting_type"))
                        || ex.param("mode2", "").equals(r.get("setting_type"))) && (mdn.isEmpty() || mdn.equals(msisdn));
    }

    /**
     * The list element for a record: its String fields from the record's fields of that name; a
     * content or profile of a catalogue content gets its name, url and posterUrl as ContentRoutes
     * lists them.
     */
    private static Object item(Exchange ex, Class<?> type, Map<String, String> r, String list) throws Exception {
        Object item = type.getConstructor().newInstance();
        for (Field f : type.getFields()) {
            if (f.getType() == String.class) {
                f.set(item, r.get(FIELDS.containsKey(f.getName()) ? FIELDS.get(f.getName()) : f.getName()));
            }
        }
        String[] row = item instanceof CRSProfile || item instanceof Content ? ContentRoutes.content(r.get("cid"), "") : null;
        if (row != null) {
            Content c = ContentRoutes.contentList(ex, Collections.singletonList(row)).get(0);
            for (String name : new String[] { "name", "url", "posterUrl" }) {
                type.getField(name).set(item, Content.class.getField(name).get(c));
            }
        }
        if (item instanceof CRSProfile) {
            ((CRSProfile) item).diy = list.equals("diy");
            ((CRSProfile) item).buy = list.equals("paids");
        }
        return item;
    }
}
