package stub.server;

/** One group of the stand-in server's endpoints. */
public interface Route {

    /** Answers the request and returns true, or returns false when the path is not its own. */
    boolean handle(Exchange ex) throws Exception;
}
