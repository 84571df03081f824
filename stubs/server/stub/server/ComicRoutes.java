package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the comic API under /wai/, in place of the real comic server.
 * Answers from stubs/data/comics.txt (a line-based file, read on each request):
 * <ul>
 * <li>POST /wai/getcartoonlist, form field keyword (optional): {"data":[book...]}, all books or
 * those whose name contains the keyword; a book is {id, name, author, mode, update, cover}.</li>
 * <li>POST /wai/getchapterlist, form field bid: {"data":[chapter...],"book_price":"..."}; a
 * chapter is {id, bid, price, pages:[{fileurl}...]}; an unknown book has no chapters and
 * book_price "0".</li>
 * </ul>
 */
public class ComicRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        Map<String, String> form = ex.form();
        if (ex.path.equals("/wai/getcartoonlist")) {
            String keyword = form.get("keyword");
            List<String> books = new ArrayList<String>();
            for (String[] f : records("book")) {
                if (keyword == null || keyword.isEmpty() || f[2].contains(keyword)) {
                    books.add("{\"id\":" + q(f[1]) + ",\"name\":" + q(f[2]) + ",\"author\":" + q(f[3])
                            + ",\"mode\":" + Integer.parseInt(f[4]) + ",\"update\":" + q(f[5])
                            + ",\"cover\":" + q(f[6]) + "}");
                }
            }
            ex.json("{\"data\":[" + String.join(",", books) + "]}");
            return true;
        }
        if (ex.path.equals("/wai/getchapterlist")) {
            String bid = form.get("bid");
            String bookPrice = "0";
            for (String[] f : records("book")) {
                if (f[1].equals(bid)) {
                    bookPrice = f[7];
                }
            }
            List<String> chapters = new ArrayList<String>();
            for (String[] f : records("chapter")) {
                if (f[1].equals(bid)) {
                    List<String> pages = new ArrayList<String>();
                    for (String url : f[4].split(",")) {
                        pages.add("{\"fileurl\":" + q(url.trim()) + "}");
                    }
                    chapters.add("{\"id\":" + q(f[2]) + ",\"bid\":" + q(f[1]) + ",\"price\":" + q(f[3])
                            + ",\"pages\":[" + String.join(",", pages) + "]}");
                }
            }
            ex.json("{\"data\":[" + String.join(",", chapters) + "],\"book_price\":" + q(bookPrice) + "}");
            return true;
        }
        return false;
    }

    /** The records of one kind in the data file, each split into its fields. */
    private static List<String[]> records(String kind) throws IOException {
        List<String[]> out = new ArrayList<String[]>();
        File file = new File(StandInServer.DATA, "comics.txt");
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals(kind)) {
                out.add(f);
            }
        }
        return out;
    }

    /** A JSON string literal. */
    private static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
