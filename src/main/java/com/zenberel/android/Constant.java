package com.zenberel.android;

/**
 * App-wide values set at startup.
 */
public class Constant {
    /**
     * Bytes of memory for the image caches, set by ZenberelApplication before the object graph
     * is built.
     */
    public static int MEMORY_IMAGECACHE_SIZE;
}
