// Stand-in for the old SignalR Java client's Platform: hands on to signalr4j's Platform.
package microsoft.aspnet.signalr.client;

public class Platform extends com.github.signalr4j.client.Platform {
}
