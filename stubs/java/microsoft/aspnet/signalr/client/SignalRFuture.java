// Stand-in for the old SignalR Java client's SignalRFuture: signalr4j's future.
package microsoft.aspnet.signalr.client;

public class SignalRFuture<V> extends com.github.signalr4j.client.SignalRFuture<V> {
}
