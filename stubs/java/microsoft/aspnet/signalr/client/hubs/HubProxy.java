// Stand-in for the old SignalR Java client's HubProxy: hands on to a signalr4j hub proxy.
package microsoft.aspnet.signalr.client.hubs;

import com.github.signalr4j.client.SignalRFuture;

/**
 * Unlike the library HubProxy, this stub lacks invoke with a result class and handlers of three to
 * five arguments.
 */
public class HubProxy {
    private final com.github.signalr4j.client.hubs.HubProxy mProxy;

    HubProxy(com.github.signalr4j.client.hubs.HubProxy proxy) {
        mProxy = proxy;
    }

    public SignalRFuture<Void> invoke(String method, Object... args) { return mProxy.invoke(method, args); }

    public void on(String eventName, SubscriptionHandler handler) { mProxy.on(eventName, handler); }

    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        mProxy.on(eventName, handler, parameter1);
    }

    public <E1, E2> void on(String eventName, SubscriptionHandler2<E1, E2> handler, Class<E1> parameter1, Class<E2> parameter2) {
        mProxy.on(eventName, handler, parameter1, parameter2);
    }
}
