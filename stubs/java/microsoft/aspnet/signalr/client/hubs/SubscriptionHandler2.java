// Stand-in for the old SignalR Java client's SubscriptionHandler2: signalr4j's handler.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler2<E1, E2> extends com.github.signalr4j.client.hubs.SubscriptionHandler2<E1, E2> {
}
