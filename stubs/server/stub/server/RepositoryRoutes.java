package stub.server;

/** Stand-in server: the my-repository list and delete endpoints (issue 8). */
public class RepositoryRoutes implements Route {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        return false;
    }
}
