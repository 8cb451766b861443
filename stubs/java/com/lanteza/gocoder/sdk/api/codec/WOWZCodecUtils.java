// Stand-in for the GoCoder SDK's WOWZCodecUtils: the device's H.264 (AVC) encoders and what they support.
package com.lanteza.gocoder.sdk.api.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class WOWZCodecUtils {
    private static final String AVC = "video/avc";

    public static MediaCodecInfo[] getEncodersForType(String mimeType) {
        List<MediaCodecInfo> encoders = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() && Arrays.asList(info.getSupportedTypes()).contains(mimeType)) encoders.add(info);
        }
        return encoders.toArray(new MediaCodecInfo[0]);
    }

    /** The profile and level pairs the AVC encoders support. */
    public static MediaCodecInfo.CodecProfileLevel[] getProfileLevels() {
        List<MediaCodecInfo.CodecProfileLevel> levels = new ArrayList<>();
        for (MediaCodecInfo info : getEncodersForType(AVC)) {
            levels.addAll(Arrays.asList(info.getCapabilitiesForType(AVC).profileLevels));
        }
        return levels.toArray(new MediaCodecInfo.CodecProfileLevel[0]);
    }

    /** The AVC profiles the encoders support. */
    public static Integer[] getProfiles() {
        Set<Integer> profiles = new LinkedHashSet<>();
        for (MediaCodecInfo.CodecProfileLevel level : getProfileLevels()) profiles.add(level.profile);
        return profiles.toArray(new Integer[0]);
    }
}
