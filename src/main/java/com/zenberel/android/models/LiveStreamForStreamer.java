/*
 * Ingest endpoint details for a streamer: the full URL plus host, app name, stream name and port.
 */
package com.zenberel.android.models;

public class LiveStreamForStreamer {

    public long LiveStreamID;
    public String IngestURL;
    public String Host;
    public String AppName;
    public String StreamName;
    public int Port;

}
