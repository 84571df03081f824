package stub.server;

/** Stand-in server: the platform's sign-in, user, media, package and region endpoints (issue 3). */
public class LoginRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        return false;
    }
}
