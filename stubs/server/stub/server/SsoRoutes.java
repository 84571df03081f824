package stub.server;

import com.melvenia.control.bean.SSOToken;
import com.melvenia.control.util.encry.MD5Utils;

/**
 * Stand-in server (not the real SSO): the SSO endpoints under /auth/.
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
        String[] user = LoginRoutes.user(0, account);
        if (user != null && MD5Utils.md5Encode(account + user[1] + ex.param("timestamp", ""))
                .equals(ex.param("authString", ""))) {
            SSOToken token = new SSOToken();
            token.token = user[3];
            token.effectiveTime = Integer.parseInt(ex.param("effectiveTime", "0"));
            token.createTime = System.currentTimeMillis();
            ex.xml(token);
            return true;
        }
        ex.reply(401, "text/plain", "authString does not match");
        return true;
    }
}
