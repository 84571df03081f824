package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's memory: per user (phone number), named lists of records, each record a
 * map of fields. Lists: "favorite", "paids", "diy" (the repository categories), "collect",
 * "buy" (content and box purchases), "setting" (display settings), "showing" (settings shown to
 * other numbers), "suggestion", "points" (charge and consume events). Common record fields:
 * "id" (the record's own id), "cid" (content or box id), "type" (crstype), "price", "name",
 * "date" (yyyy-MM-dd HH:mm:ss), "msisdn" (another number the record concerns).
 */
public class Store {

    private static final Map<String, Map<String, List<Map<String, String>>>> USERS =
            new HashMap<String, Map<String, List<Map<String, String>>>>();

    /** The user's list of that name, created empty on first use; callers lock on it. */
    public static synchronized List<Map<String, String>> list(String user, String name) {
        Map<String, List<Map<String, String>>> lists = USERS.get(user);
        if (lists == null) {
            lists = new HashMap<String, List<Map<String, String>>>();
            USERS.put(user, lists);
        }
        List<Map<String, String>> list = lists.get(name);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            lists.put(name, list);
        }
        return list;
    }

    /** A record from alternating keys and values. */
    public static Map<String, String> record(String... keysAndValues) {
        Map<String, String> r = new HashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            r.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return r;
    }
}
