/*
 * Numbers the stages of a live stream's life, from creation and start-up on the streaming server
 * through live play, recording, upload and processing to cancellation or deletion. Ids come in
 * gapped groups: 1 to 12, 100, 200 to 210, and 300 to 303. Only getValue is offered, so an id can
 * be read from a constant but not looked up from an int.
 */
package com.zenberel.android.enums;

public enum LiveStreamStatus
{
    Created(1),
    Updated(2),
    CreatedOnWowza(4),
    StartRequestOnWowza(5),
    StartingOnWowza(6),
    StartedOnWowza(7),
    IsLive(11),
    Prepared(12),


    DidStartStreaming(100),
    DidStopStreaming(200),
    Cleaned(201),
    EnqueuedForWowzaProcessing(202),
    LookingForRecordingOnWowza(203),
    FoundRecordingOnWowza(204),
    FailedToDeleteRecordingOnWowza(205),
    UploadingLiveStreamToAzure(206),
    UploadedLiveStreamToAzure(207),
    UploadLiveStreamToAzureFailed(208),
    EnqueuedForAzureProcessing(209),
    AzureProcessing(210),
    RecordingDidNotShowUpOnWowza(300),
    AzureProcessed(301),
    DidCancelStreaming(302),
    Deleted(303),
    INVALID(Integer.MAX_VALUE);

    private static LiveStreamStatus[] sValues;
    private final int id;

    LiveStreamStatus(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
