package stub.server;

/** Stand-in server: the market action endpoints (issue 6). */
public class MarketRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        return false;
    }
}
