// Stand-in for the old SignalR Java client's SubscriptionHandler: signalr4j's handler.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler extends com.github.signalr4j.client.hubs.SubscriptionHandler {
}
