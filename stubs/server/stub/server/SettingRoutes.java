package stub.server;

import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.bean.PointsRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server (not the real platform): the show-setting, setup, buy, good-review and points
 * endpoints. Paths under /shanshow_web/ (see the app's UrlBuilder), all signed
 * (MarketRoutes.signed, else 401); answers are OperationResult (code "0" ok) unless named.
 * Records are added to the uid's {@link Store} lists by MarketRoutes.add ("id", "date" as there):
 * <ul>
 * <li>POST user/{uid}/show?type=&content_id=&mode=&description=&greeting=&msisdn=&txt_id=
 * (msisdn: numbers joined by ","): adds to "showing" one record per number (one with msisdn ""
 * when none is given): cid, show_type (type, "2" from the app), mode (the caller's: "1" per
 * number, "2" group, any other stored as "3", for all), msisdn, greeting, description, txt_id.</li>
 * <li>POST user/{uid}/setup/{content|box}/{id}?msisdn=&text=&description=&type=: adds to
 * "setting" one record per number (msisdn "" when none): kind ("content"/"box"), cid (the content
 * or box id), msisdn, text, description, setting_type (type). A good review adds to it the field
 * reviews (a count).</li>
 * <li>POST user/{uid}/buy/{content|box}/{id}: priced from stubs/data/content-catalogue.txt (not
 * listed: code 1); above 0 answers unpaid (code 40, nothing recorded) unless a test set
 * MarketRoutes.paid; else adds to "buy" the record kind, cid, price, and to "points" a consume
 * event (type = kind). Bought before: code 12.</li>
 * <li>POST user/{uid}/goodreview?friend=&setting_id=: the friend's "setting" or "showing" record
 * with that id gets its reviews count raised; none: code 1.</li>
 * <li>POST user/{uid}/points/charge?type=&count=: a charge is always paid for, so it answers
 * unpaid (code 40) unless a test set MarketRoutes.paid; then adds to "points" the record kind
 * "charge", type, count.</li>
 * <li>GET user/{uid}/points/history/{charge|consume}?page=&size=&begin=&end=&type=: the "points"
 * events of that kind (and type, when given) dated from begin to end (yyyy-MM-dd, either may be
 * empty), newest first, page (from 1, default 1) of size (default 10): a ChargeHistoryResult or
 * ConsumeHistoryResult with total (all matching).</li>
 * <li>GET user/{uid}/points/balance: a PointsBalance, the charged counts less the consumed.</li>
 * </ul>
 */
public class SettingRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String[] p = ex.path.substring("/shanshow_web/".length()).split("/");
        if (p.length < 3 || !p[0].equals("user")) {
            return false;
        }
        String uid = p[1];
        String post = ex.method.equals("POST") ? p[2] : "";
        String get = ex.method.equals("GET") ? p[2] : "";
        if (post.equals("show") && p.length == 3) {
            if (MarketRoutes.signed(ex, uid)) {
                String mode = ex.param("mode", "").matches("[12]") ? ex.param("mode", "") : "3";
                for (String msisdn : ex.param("msisdn", "").split(",", -1)) {
                    MarketRoutes.add(uid, "showing", "cid", ex.param("content_id", ""), "show_type", ex.param("type", ""),
                            "mode", mode, "msisdn", msisdn, "greeting", ex.param("greeting", ""),
                            "description", ex.param("description", ""), "txt_id", ex.param("txt_id", ""));
                }
                ex.xml(MarketRoutes.operation("0", "设置成功"));
            }
        } else if (post.equals("setup") && p.length == 5) {
            if (MarketRoutes.signed(ex, uid)) {
                for (String msisdn : ex.param("msisdn", "").split(",", -1)) {
                    MarketRoutes.add(uid, "setting", "kind", p[3], "cid", p[4], "msisdn", msisdn,
                            "text", ex.param("text", ""), "description", ex.param("description", ""),
                            "setting_type", ex.param("type", ""));
                }
                ex.xml(MarketRoutes.operation("0", "设置成功"));
            }
        } else if (post.equals("buy") && p.length == 5) {
            if (MarketRoutes.signed(ex, uid)) {
                buy(ex, uid, p[3], p[4]);
            }
        } else if (post.equals("goodreview") && p.length == 3) {
            if (MarketRoutes.signed(ex, uid)) {
                boolean found = review(ex.param("friend", ""), "setting", ex.param("setting_id", ""))
                        || review(ex.param("friend", ""), "showing", ex.param("setting_id", ""));
                ex.xml(MarketRoutes.operation(found ? "0" : "1", found ? "好评成功" : "设置不存在"));
            }
        } else if (post.equals("points") && p.length == 4 && p[3].equals("charge")) {
            if (MarketRoutes.signed(ex, uid)) {
                String count = ex.param("count", "");
                if (!count.matches("[1-9][0-9]*")) {
                    ex.xml(MarketRoutes.operation("1", "充值数量错误"));
                } else if (!MarketRoutes.paid) {
                    ex.xml(MarketRoutes.operation("40", "未支付，充值失败"));
                } else {
                    MarketRoutes.add(uid, "points", "kind", "charge", "type", ex.param("type", ""), "count", count);
                    ex.xml(MarketRoutes.operation("0", "充值成功"));
                }
            }
        } else if (get.equals("points") && p.length == 5 && p[3].equals("history")
                && (p[4].equals("charge") || p[4].equals("consume"))) {
            if (MarketRoutes.signed(ex, uid)) {
                history(ex, uid, p[4]);
            }
        } else if (get.equals("points") && p.length == 4 && p[3].equals("balance")) {
            if (MarketRoutes.signed(ex, uid)) {
                BigDecimal balance = BigDecimal.ZERO;
                for (Map<String, String> r : events(uid)) {
                    BigDecimal count = new BigDecimal(r.get("count"));
                    balance = r.get("kind").equals("charge") ? balance.add(count) : balance.subtract(count);
                }
                PointsBalance b = new PointsBalance();
                b.balance = balance.toPlainString();
                ex.xml(b);
            }
        } else {
            return false;
        }
        return true;
    }

    private void buy(Exchange ex, String uid, String kind, String id) throws Exception {
        String price = MarketRoutes.price(kind, id);
        if (price == null) {
            ex.xml(MarketRoutes.operation("1", "内容不存在"));
            return;
        }
        List<Map<String, String>> bought = Store.list(uid, "buy");
        synchronized (bought) {
            for (Map<String, String> r : bought) {
                if (kind.equals(r.get("kind")) && id.equals(r.get("cid"))) {
                    ex.xml(MarketRoutes.operation("12", "已购买"));
                    return;
                }
            }
        }
        if (MarketRoutes.priced(price) && !MarketRoutes.paid) {
            ex.xml(MarketRoutes.operation("40", "未支付，购买失败"));
            return;
        }
        MarketRoutes.add(uid, "buy", "kind", kind, "cid", id, "price", price);
        MarketRoutes.consume(uid, kind, id, price);
        ex.xml(MarketRoutes.operation("0", "购买成功"));
    }

    private static boolean review(String friend, String list, String settingId) {
        List<Map<String, String>> l = Store.list(friend, list);
        synchronized (l) {
            for (Map<String, String> r : l) {
                if (settingId.equals(r.get("id"))) {
                    String reviews = r.get("reviews");
                    r.put("reviews", String.valueOf(reviews == null ? 1 : Integer.parseInt(reviews) + 1));
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Map<String, String>> events(String uid) {
        List<Map<String, String>> l = Store.list(uid, "points");
        synchronized (l) {
            return new ArrayList<Map<String, String>>(l);
        }
    }

    private void history(Exchange ex, String uid, String kind) throws Exception {
        String type = ex.param("type", "");
        String begin = ex.param("begin", "");
        String end = ex.param("end", "");
        List<PointsRecord> matched = new ArrayList<PointsRecord>();
        for (Map<String, String> r : events(uid)) {
            String date = r.get("date");
            if (r.get("kind").equals(kind) && (type.isEmpty() || type.equals(r.get("type")))
                    && date.compareTo(begin) >= 0
                    && (end.isEmpty() || date.substring(0, Math.min(end.length(), date.length())).compareTo(end) <= 0)) {
                PointsRecord record = new PointsRecord();
                record.id = r.get("id");
                record.type = r.get("type");
                record.cid = r.get("cid");
                record.count = r.get("count");
                record.date = date;
                matched.add(0, record);
            }
        }
        int page = Integer.parseInt(ex.param("page", "").isEmpty() ? "1" : ex.param("page", ""));
        int size = Integer.parseInt(ex.param("size", "").isEmpty() ? "10" : ex.param("size", ""));
        int from = Math.min(Math.max(page - 1, 0) * size, matched.size());
        List<PointsRecord> shown = matched.subList(from, Math.min(from + size, matched.size()));
        if (kind.equals("charge")) {
            ChargeHistoryResult h = new ChargeHistoryResult();
            h.total = String.valueOf(matched.size());
            h.records.addAll(shown);
            ex.xml(h);
        } else {
            ConsumeHistoryResult h = new ConsumeHistoryResult();
            h.total = String.valueOf(matched.size());
            h.records.addAll(shown);
            ex.xml(h);
        }
    }
}
