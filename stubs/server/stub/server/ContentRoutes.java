package stub.server;

/** Stand-in server: the content catalogue endpoints (issue 5). */
public class ContentRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        return false;
    }
}
