// Stand-in for the old SignalR Java client's http.Request: a view of a signalr4j request.
package microsoft.aspnet.signalr.client.http;

public class Request {
    private final com.github.signalr4j.client.http.Request mRequest;

    public Request(com.github.signalr4j.client.http.Request request) {
        mRequest = request;
    }

    public void addHeader(String name, String value) {
        mRequest.addHeader(name, value);
    }
}
