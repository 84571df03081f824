package stub.server;

/** Stand-in server: the show-setting, buy and points endpoints (issue 7). */
public class SettingRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        return false;
    }
}
