package stub.server;

/** Stand-in server: the SSO endpoints under /auth/ (issue 3). */
public class SsoRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        return false;
    }
}
