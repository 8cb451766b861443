/*
 * Fills the @Inject static fields of MediaUploadManager in two steps for Dagger's object graph.
 * attach resolves one binding per field through the Linker, keyed by the field's type name. inject
 * then reads each binding's value into the matching static field. inject depends on attach having
 * run first, because it dereferences every binding field. Until inject runs, MediaUploadManager's
 * static collaborators stay null.
 */
package com.zenberel.android.utils;

import android.content.res.Resources;

import com.android.volley.toolbox.ImageLoader;
import com.zenberel.android.ZenberelApplication;
import com.zenberel.android.datamanager.DataManager;
import com.zenberel.android.interfaces.MediaAssetContainer;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * This code is generated using dagger and required to be able to inject static fields into MediaUploadManager class
 */
public final class MediaUploadManager$$StaticInjection extends StaticInjection {

    /**
     * Bindings resolved in attach, one per static field of the same name in MediaUploadManager;
     * each stays null until attach runs.
     */
    private Binding<ImageLoader> sImageLoader;
    private Binding<ZenberelApplication> sApplication;
    private Binding<MediaAssetContainer> sMediaAssetContainer;
    private Binding<DataManager> sDataManager;
    private Binding<Resources> sResources;
    private Binding<ZenberelApplication> zenberelApplication;


    /**
     * Requests each binding by its type key. Both ZenberelApplication fields resolve the same
     * key.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        sImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", MediaUploadManager.class, getClass().getClassLoader());
        sApplication = (Binding<ZenberelApplication>) linker.requestBinding("com.zenberel.android.ZenberelApplication", MediaUploadManager.class, getClass().getClassLoader());
        sMediaAssetContainer = (Binding<MediaAssetContainer>) linker.requestBinding("com.zenberel.android.interfaces.MediaAssetContainer", MediaUploadManager.class, getClass().getClassLoader());
        sDataManager = (Binding<DataManager>) linker.requestBinding("com.zenberel.android.datamanager.DataManager", MediaUploadManager.class, getClass().getClassLoader());
        sResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", MediaUploadManager.class, getClass().getClassLoader());
        zenberelApplication = (Binding<ZenberelApplication>) linker.requestBinding("com.zenberel.android.ZenberelApplication", MediaUploadManager.class, getClass().getClassLoader());
    }

    /**
     * Writes straight into package-private static fields, which is why this class sits in
     * MediaUploadManager's package; any MediaUploadManager call that uses these fields before this
     * runs sees null.
     */
    @Override
    public void inject() {
        MediaUploadManager.sImageLoader = sImageLoader.get();
        MediaUploadManager.sApplication = sApplication.get();
        MediaUploadManager.sMediaAssetContainer = sMediaAssetContainer.get();
        MediaUploadManager.sDataManager = sDataManager.get();
        MediaUploadManager.sResources = sResources.get();
        MediaUploadManager.zenberelApplication = zenberelApplication.get();
    }
}
