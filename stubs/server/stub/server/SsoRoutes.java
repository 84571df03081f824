package stub.server;

import com.melvenia.control.bean.SSOToken;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Stand-in server (not the real SSO): the SSO endpoints under /auth/ (issue 3).
 * /auth/accessAuthLogin checks authString = MD5(accountID + password + timestamp) against the
 * account's password in stubs/data/users.txt ("number password imsi token") and answers that
 * account's token, valid for the requested effectiveTime minutes from now; otherwise 401.
 */
public class SsoRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        if (!ex.path.equals("/auth/accessAuthLogin")) {
            return false;
        }
        String account = ex.param("accountID", "");
        for (String line : Files.readAllLines(new File(StandInServer.DATA, "users.txt").toPath())) {
            String[] f = line.trim().split("\\s+");
            if (f.length >= 4 && f[0].equals(account)
                    && md5(account + f[1] + ex.param("timestamp", "")).equals(ex.param("authString", ""))) {
                SSOToken token = new SSOToken();
                token.token = f[3];
                token.effectiveTime = Integer.parseInt(ex.param("effectiveTime", "0"));
                token.createTime = System.currentTimeMillis();
                ex.xml(token);
                return true;
            }
        }
        ex.reply(401, "text/plain", "authString does not match");
        return true;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
