package stub.server;

import com.melvenia.control.bean.LoginResult;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.UserStatus;
import com.melvenia.control.bean.UserTokenInfo;
import com.melvenia.control.util.encry.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in server (not the real platform): the platform's sign-in, user, media, package and region
 * endpoints, answered from stubs/data/users.txt, media.txt and service.properties.
 * Paths (under /shanshow_web/, see the app's UrlBuilder): user/{uid}/login?password=,
 * user/{uid}/hxtllogin?password=&imsi=, msisdn?imsi=, token/{token}/msisdn,
 * user/{uid}/status?code=, media/{contentCode}, package/latest, phone/latest, region/latest.
 * A wrong password answers code -1; after 5 wrong passwords in a row the number is locked for
 * 30 minutes and every password login answers -2.
 */
public class LoginRoutes implements Route {

    private static final Map<String, Integer> FAILURES = new HashMap<String, Integer>();
    private static final Map<String, Long> LOCKED_UNTIL = new HashMap<String, Long>();

    /** The users file's rows: number, password, IMSI, token. */
    static synchronized List<String[]> users() throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(StandInServer.DATA, "users.txt").toPath())) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                rows.add(line.trim().split("\\s+"));
            }
        }
        return rows;
    }

    /** The user with that value in that column (0 number, 1 password, 2 IMSI, 3 token), or null. */
    static String[] user(int column, String value) throws Exception {
        for (String[] u : users()) {
            if (u[column].equals(value)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Whether the request carries the user's signature for its method (Authorization "PREFIX sig",
     * sig = Signature.getSignature(password, token or IMSI, method)): for the other routes.
     */
    public static boolean signed(Exchange ex, String uid) throws Exception {
        String[] u = user(0, uid);
        String auth = ex.header("Authorization");
        if (u == null || auth == null) {
            return false;
        }
        String sig = auth.substring(auth.indexOf(' ') + 1);
        return sig.equals(Signature.getSignature(u[1], ex.method))
                || sig.equals(Signature.getSignature(u[3], ex.method))
                || sig.equals(Signature.getSignature(u[2], ex.method));
    }

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String[] p = ex.path.substring("/shanshow_web/".length()).split("/");
        if (p.length == 3 && p[0].equals("user") && p[2].equals("login")) {
            LoginResult r = new LoginResult();
            r.code = checkPassword(p[1], ex.param("password", ""));
            r.text = text(r.code);
            ex.xml(r);
        } else if (p.length == 3 && p[0].equals("user") && p[2].equals("hxtllogin")) {
            String imsi = ex.param("imsi", "");
            Result r = new Result();
            if (!imsi.isEmpty()) {
                String[] u = user(0, p[1]);
                r.resultCode = u != null && u[2].equals(imsi) ? "5" : "-1";
            } else {
                r.resultCode = checkPassword(p[1], ex.param("password", ""));
                r.resultCode = r.resultCode.equals("0") ? "6" : r.resultCode;
            }
            r.resultText = text(r.resultCode);
            ex.xml(r);
        } else if (p.length == 1 && p[0].equals("msisdn")) {
            String[] u = user(2, ex.param("imsi", ""));
            if (u == null) {
                ex.reply(404, "text/plain", "");
            } else {
                MsisdnInfo r = new MsisdnInfo();
                r.msisdn = u[0];
                r.acessToken = u[3];
                ex.xml(r);
            }
        } else if (p.length == 3 && p[0].equals("token") && p[2].equals("msisdn")) {
            String[] u = user(3, p[1]);
            if (u == null) {
                ex.reply(404, "text/plain", "");
            } else {
                UserTokenInfo r = new UserTokenInfo();
                r.msisdn = u[0];
                r.acessToken = u[3];
                ex.xml(r);
            }
        } else if (p.length == 3 && p[0].equals("user") && p[2].equals("status")) {
            UserStatus r = new UserStatus();
            r.msisdn = p[1];
            r.status = user(0, p[1]) != null ? "1" : "0";
            ex.xml(r);
        } else if (p.length == 2 && p[0].equals("media")) {
            MediaResult r = media(ex, p[1]);
            if (r == null) {
                ex.reply(404, "text/plain", "");
            } else {
                ex.xml(r);
            }
        } else if (p.length == 2 && (p[0].equals("package") || p[0].equals("phone")) && p[1].equals("latest")) {
            Properties s = service();
            SoftwarePackage r = new SoftwarePackage();
            r.version = s.getProperty("package.version");
            r.description = s.getProperty("package.description");
            r.url = fileUrl(ex, s.getProperty("package.file"));
            r.size = String.valueOf(new File(StandInServer.DATA, s.getProperty("package.file")).length());
            ex.xml(r);
        } else if (p.length == 2 && p[0].equals("region") && p[1].equals("latest")) {
            Properties s = service();
            RegionInfo r = new RegionInfo();
            r.version = s.getProperty("region.version");
            r.url = fileUrl(ex, s.getProperty("region.file"));
            r.size = String.valueOf(new File(StandInServer.DATA, s.getProperty("region.file")).length());
            ex.xml(r);
        } else {
            return false;
        }
        return true;
    }

    /** "0" for the right password, "-1" for a wrong one, "-2" while the number is locked. */
    private static synchronized String checkPassword(String uid, String password) throws Exception {
        Long until = LOCKED_UNTIL.get(uid);
        if (until != null && until > System.currentTimeMillis()) {
            return "-2";
        }
        String[] u = user(0, uid);
        if (u != null && u[1].equals(password)) {
            FAILURES.remove(uid);
            return "0";
        }
        int failures = FAILURES.getOrDefault(uid, 0) + 1;
        FAILURES.put(uid, failures);
        if (failures >= 5) {
            FAILURES.remove(uid);
            LOCKED_UNTIL.put(uid, System.currentTimeMillis() + 30 * 60 * 1000L);
        }
        return "-1";
    }

    private static String text(String code) {
        return code.equals("-1") ? "用户名或密码错误" : code.equals("-2") ? "账号已锁定" : "登录成功";
    }

    private static MediaResult media(Exchange ex, String code) throws Exception {
        for (String line : Files.readAllLines(new File(StandInServer.DATA, "media.txt").toPath())) {
            String[] f = line.split("\\|");
            if (!line.startsWith("#") && f[0].equals(code)) {
                MediaResult r = new MediaResult();
                r.contentCode = f[0];
                r.name = f[1];
                r.crsType = f[2];
                r.url = fileUrl(ex, "files/media/" + f[3]);
                r.posterUrl = fileUrl(ex, "files/media/" + f[4]);
                return r;
            }
        }
        return null;
    }

    private static Properties service() throws Exception {
        Properties s = new Properties();
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream(new File(StandInServer.DATA, "service.properties")), StandardCharsets.UTF_8)) {
            s.load(in);
        }
        return s;
    }

    /** The address of a file under stubs/data on the host the request was sent to. */
    static String fileUrl(Exchange ex, String path) {
        return "http://" + ex.header("Host") + "/" + path;
    }
}
