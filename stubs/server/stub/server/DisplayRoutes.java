package stub.server;

import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.DefaultCRSInfo;
import com.melvenia.control.bean.DisplayResult;
import com.melvenia.control.bean.DisplaySettingInfo;
import com.melvenia.control.bean.SettingList;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server (not the real platform): the caller-display endpoints, answered from
 * stubs/data/displays.txt. Paths (under /shanshow_web/, see the app's UrlBuilder):
 * user/{uid}/crs/{caller} (the caller's display; defaultFlag "1" when it has none),
 * user/{uid}/display/{caller} (the caller's time-slot settings), crs/default (the default
 * display). The first two need the user's signature (401 otherwise).
 */
public class DisplayRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String[] p = ex.path.substring("/shanshow_web/".length()).split("/");
        if (p.length == 4 && p[0].equals("user") && (p[2].equals("crs") || p[2].equals("display"))) {
            if (!LoginRoutes.signed(ex, p[1])) {
                ex.reply(401, "text/plain", "");
            } else if (p[2].equals("crs")) {
                CRSInfo r = new CRSInfo();
                r.content = new Content();
                r.content.defaultFlag = "1";
                for (String[] f : rows("crs")) {
                    if (f[1].equals(p[3])) {
                        r.content = content(ex, f[2], f[4], f[5]);
                        r.greeting = f[3];
                    }
                }
                ex.xml(r);
            } else {
                DisplayResult r = new DisplayResult();
                r.settingList = new SettingList();
                r.settingList.displaySettingInfoList = new ArrayList<DisplaySettingInfo>();
                for (String[] f : rows("slot")) {
                    if (f[1].equals(p[3])) {
                        DisplaySettingInfo s = new DisplaySettingInfo();
                        s.settingId = f[2];
                        s.settingContentType = content(ex, f[3], f[5], f[6]);
                        s.greeting = f[4];
                        s.priority = f[7];
                        s.dateType = f[8];
                        s.settingWeek = f[9];
                        s.settingStartTime = f[10];
                        s.settingEndTime = f[11];
                        s.settingStartDate = f[12];
                        s.settingEndDate = f[13];
                        r.settingList.displaySettingInfoList.add(s);
                    }
                }
                ex.xml(r);
            }
        } else if (p.length == 2 && p[0].equals("crs") && p[1].equals("default")) {
            DefaultCRSInfo r = new DefaultCRSInfo();
            String[] f = rows("default").get(0);
            r.content = content(ex, f[1], f[2], null);
            ex.xml(r);
        } else {
            return false;
        }
        return true;
    }

    private static Content content(Exchange ex, String cid, String file, String poster) {
        Content c = new Content();
        c.cid = cid;
        c.defaultFlag = "0";
        c.url = LoginRoutes.fileUrl(ex, "files/media/" + file);
        c.posterUrl = poster == null ? null : LoginRoutes.fileUrl(ex, "files/media/" + poster);
        return c;
    }

    private static List<String[]> rows(String kind) throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(StandInServer.DATA, "displays.txt").toPath())) {
            if (line.startsWith(kind + "|")) {
                rows.add(line.split("\\|", -1));
            }
        }
        return rows;
    }
}
