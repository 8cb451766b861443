// Stand-in for the old SignalR Java client's HubConnection: hands on to a signalr4j hub connection.
package microsoft.aspnet.signalr.client.hubs;

import com.github.signalr4j.client.Logger;

import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

/**
 * Unlike the library class, which extends Connection, this stub only wraps a signalr4j connection
 * and exposes fewer members.
 */
public class HubConnection {
    private final com.github.signalr4j.client.hubs.HubConnection mConnection;

    public HubConnection(String url) {
        mConnection = new com.github.signalr4j.client.hubs.HubConnection(url);
    }

    public HubProxy createHubProxy(String hubName) { return new HubProxy(mConnection.createHubProxy(hubName)); }

    public void setCredentials(Credentials credentials) { mConnection.setCredentials(credentials); }

    public Logger getLogger() { return mConnection.getLogger(); }

    public String getConnectionId() { return mConnection.getConnectionId(); }

    public void connectionSlow(Runnable handler) { mConnection.connectionSlow(handler); }

    public SignalRFuture<Void> start(ClientTransport transport) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        mConnection.start(transport).done(future::setResult).onError(future::triggerError);
        return future;
    }

    public void stop() { mConnection.stop(); }
}
