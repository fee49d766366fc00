// Replacement server for the app's backends: one service area, its routes and their handlers.
package stubs.server;

interface Service {

    /** Registers each route with StubServer.add, naming the operation that handle() runs. */
    void routes(StubServer server);

    /** Answers one call: a response object of the app's classes, a JSON tree, or bytes (an image). */
    Object handle(String op, Call call) throws Exception;
}
