package com.lanteza.gocoder.sdk.android;

public final class R {
	public static final class attr {
		public static final int defaultCamera = 0x7f0103b6;
		public static final int frameSizePreset = 0x7f0103b7;
		public static final int scaleMode = 0x7f0103b8;
	}
	public static final class id {
		public static final int back = 0x7f12010a;
		public static final int center  = 0x7f12006c;
		public static final int crop = 0x7f120112;
		public static final int fill = 0x7f120085;
		public static final int frameSize1280x720 = 0x7f12010c;
		public static final int frameSize1920x1080 = 0x7f12010d;
		public static final int frameSize320x240 = 0x7f12010e;
		public static final int frameSize3840x2160 = 0x7f12010f;
		public static final int frameSize640x480 = 0x7f120110;
		public static final int frameSize960x540 = 0x7f120111;
		public static final int front = 0x7f12010b;
	}
	public static final class styleable {
        public static final int WOWZCameraView[] = {
                0x7f0103b6, 0x7f0103b7, 0x7f0103b8
        };
		public static final int WOWZCameraView_defaultCamera = 0;
        public static final int WOWZCameraView_frameSizePreset = 1;
        public static final int WOWZCameraView_scaleMode = 2;
    }
}
