package stub.server;

/** Stand-in server: the caller-display endpoints (issue 4). */
public class DisplayRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        return false;
    }
}
