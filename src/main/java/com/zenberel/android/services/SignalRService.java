/*
 * Bound Android service that keeps one SignalR hub connection over server-sent events and relays
 * hub events to the app. A start command queues a connect on the single-thread executor, and
 * enterGame, leaveGame, reconnectIfNeeded and the stop in onDestroy queue behind it in that same
 * order. The hub connection and proxy are read and replaced only inside those executor tasks. Each
 * incoming hub event is posted to the main thread and passed to the one listener a bound client
 * sets through the LocalBinder. A notifications update also goes to the application event bus.
 */
package com.zenberel.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.zenberel.android.R;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.SessionManager;
import com.zenberel.android.viewmodels.LiveTimelineItemDelete;
import com.zenberel.android.viewmodels.MemberActionCompletedResponse;
import com.zenberel.android.viewmodels.SocialEntityEmotionPostedResponse;
import com.zenberel.android.viewmodels.androidspecifics.MemberNotificationUpdateEvent;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler2;
import microsoft.aspnet.signalr.client.transport.ClientTransport;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class SignalRService extends Service {
    private final IBinder mBinder = new LocalBinder();

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    /**
     * Created in onCreate and bound to the main looper; every hub callback and the connected log
     * go through it.
     */
    private Handler mHandler;
    /**
     * Starts, enters, leaves and the stop run here in turn on one thread, off the main thread: a
     * start waits on the network, and an enter or leave runs only once the start before it has
     * ended. The thread ends by itself once it has been idle for a minute.
     */
    private final ExecutorService mExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper()); // Handler bound to the main thread.
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command opens a new connection and replaces mHubConnection and mHubProxy,
        // stopping the earlier connection first.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startSignalR();
            }
        });
        // With START_NOT_STICKY, Android does not recreate the service after killing it unless new
        // start intents are pending, so no connection is reopened on its own.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The stop is queued behind any pending start, so a connect still blocking on the network
        // finishes before the connection is stopped.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mHubConnection != null)
                    mHubConnection.stop();
            }
        });
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * In-process binding: a client casts the IBinder from onBind to LocalBinder and calls
     * getService to reach this instance directly.
     */
    public class LocalBinder extends Binder {
        public SignalRService getService() {
            // Return this instance of SignalRService so clients can call public methods
            return SignalRService.this;
        }
    }

    /**
     * Every method here is called on the main thread, because each hub handler posts through
     * mHandler before calling the listener.
     */
    public interface MessageReceivedListener {
        void onMessageReceived(String name, String msg);

        void onMemberActionCompleted(MemberActionCompletedResponse memberAction);

        void onGameContentDeleted(LiveTimelineItemDelete item);

        void onEmotionPosted(SocialEntityEmotionPostedResponse liveTimelineItemEmotion);

        void onNotificationsUpdate();
    }

    /**
     * There is one slot, so setting a listener replaces the one before it. The slot is read on the
     * main thread when an event arrives; while it is null, events are dropped, except that the
     * event bus still gets notification updates.
     */
    private MessageReceivedListener listener;

    public void setChangeListener(final MessageReceivedListener listener) {
        this.listener = listener;
    }

    public void removeChangeListener() {
        listener = null;
    }

    /**
     * The id is sent as a decimal string (game 42 becomes "42"). The invoke is queued after any
     * pending start, so it uses the proxy that start created; its result is not awaited.
     */
    public void enterGame(final long gameId) {
        Log.d("SIGNALR", "ENTERING GAME-------------------------------------");
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mHubProxy.invoke("EnterGame", String.valueOf(gameId));
            }
        });
    }

    /**
     * Queued like enterGame, so a leave runs after any earlier enter or start; the id is sent as a
     * decimal string.
     */
    public void leaveGame(final long gameId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mHubProxy.invoke("LeaveGame", String.valueOf(gameId));
            }
        });
    }

    /**
     * Does nothing until a first start has created a proxy. After that, it restarts only when the
     * connection is missing or has no connection id.
     */
    public void reconnectIfNeeded() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mHubProxy == null) {
                    return;
                }

                if (mHubConnection == null || mHubConnection.getConnectionId() == null) {
                    startSignalR();
                }
            }
        });
    }

    private void startSignalR() {
        // The Android platform component is loaded before any HubConnection is built, so the
        // client uses Android's HTTP and logging parts.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        // Runs for each request the client prepares. It adds the current session header when one
        // exists; otherwise the request goes out without it.
        Credentials credentials = new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                Header header = SessionManager.getSessionHeader();
                if (header == null) {
                    return;
                }

                request.addHeader(header.getName(), header.getValue());
            }
        };

        String serverUrl = getString(R.string.hubconnectionurl);
        // The old connection is stopped before its fields are overwritten, so two connections
        // never stay open at once.
        if (mHubConnection != null) {
            mHubConnection.stop();
        }
        mHubConnection = new HubConnection(serverUrl);
        mHubConnection.setCredentials(credentials);
        String serverHubs = "webSocketHub";
        mHubProxy = mHubConnection.createHubProxy(serverHubs);
        ClientTransport clientTransport = new ServerSentEventsTransport(mHubConnection.getLogger());
        // The transport is fixed to server-sent events rather than left for the client to
        // negotiate.
        SignalRFuture<Void> signalRFuture = mHubConnection.start(clientTransport);

        try {
            // Blocks the executor thread until the connect ends, which is why queued enter and
            // leave calls wait for it.
            signalRFuture.get();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("SIGNALR", "CONNECTED-------------------------------------");
                }
            });

        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return;
        }

        Runnable connectionSlowRunnable = new Runnable() {
            @Override
            public void run() {

            }
        };

        mHubConnection.connectionSlow(connectionSlowRunnable);

        // Handlers are registered after the start completes. Each event name must match the
        // server's call, and its arguments are deserialised into the classes given last.
        mHubProxy.on("broadcastMessage", new SubscriptionHandler2<String, String>() {
            @Override
            public void run(final String name, final String msg) {
                // Deliver on the main thread so the listener can update the UI.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        listener.onMessageReceived(name, msg);
                    }
                });

            }
        }, String.class, String.class);

        mHubProxy.on("memberActionCompleted", new SubscriptionHandler1<MemberActionCompletedResponse>() {
            @Override
            public void run(final MemberActionCompletedResponse memberAction) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        listener.onMemberActionCompleted(memberAction);
                    }
                });
            }
        }, MemberActionCompletedResponse.class);

        mHubProxy.on("gameContentDelete", new SubscriptionHandler1<LiveTimelineItemDelete>() {
            @Override
            public void run(final LiveTimelineItemDelete liveTimelineItemDelete) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        listener.onGameContentDeleted(liveTimelineItemDelete);
                    }
                });
            }
        }, LiveTimelineItemDelete.class);

        mHubProxy.on("socialEntityEmotionPosted", new SubscriptionHandler1<SocialEntityEmotionPostedResponse>() {
            @Override
            public void run(final SocialEntityEmotionPostedResponse socialEntityEmotionInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        listener.onEmotionPosted(socialEntityEmotionInfo);
                    }
                });
            }
        }, SocialEntityEmotionPostedResponse.class);

        // Unlike the other events, this one also posts a MemberNotificationUpdateEvent to the
        // application event bus whether or not a listener is set, as long as the bus exists.
        mHubProxy.on("notificationsUpdate", new SubscriptionHandler() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNotificationsUpdate();
                        }
                        if (ZenberelApplication.eventBus == null) return;
                        ZenberelApplication.eventBus.post(new MemberNotificationUpdateEvent());
                    }
                });
            }
        });
    }
}
