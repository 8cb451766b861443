// Stand-in for the old SignalR Java client's Credentials: signalr4j credentials that see each
// request through the old Request type.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials extends com.github.signalr4j.client.Credentials {
    void prepareRequest(Request request);

    @Override
    default void prepareRequest(com.github.signalr4j.client.http.Request request) {
        prepareRequest(new Request(request));
    }
}
