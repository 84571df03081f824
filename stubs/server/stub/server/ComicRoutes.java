package stub.server;

/** Stand-in server: the comic API under /wai/ (issues 10-12). */
public class ComicRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        return false;
    }
}
