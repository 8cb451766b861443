// Stand-in for the old SignalR Java client's SubscriptionHandler1: signalr4j's handler.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> extends com.github.signalr4j.client.hubs.SubscriptionHandler1<E1> {
}
