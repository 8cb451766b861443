/*
 * Lets Dagger inject the fields of a ZenberelCommentActivity. attach looks up a binding for the
 * ImageLoader field and the members binding of ZenberelBaseActivity. getDependencies reports both
 * to the graph. injectMembers sets this class's field first and then hands the same object to the
 * base class's injector.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ZenberelCommentActivity$$InjectAdapter extends Binding<ZenberelCommentActivity> implements MembersInjector<ZenberelCommentActivity> {
    private Binding<ImageLoader> mImageLoader;
    private Binding<ZenberelBaseActivity> supertype;

    public ZenberelCommentActivity$$InjectAdapter() {
        // The null provide key means this binding can inject members into an existing activity but
        // cannot construct one. The activity instance comes from Android.
        super(null, "members/com.zenberel.android.ui.activities.ZenberelCommentActivity", false, ZenberelCommentActivity.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        this.mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", ZenberelCommentActivity.class, getClass().getClassLoader());
        // The base class is requested by its members key, so its own injected fields get filled as
        // part of this adapter's work. The two trailing flags make this request differ from the
        // plain field lookup above.
        this.supertype = (Binding<ZenberelBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.ZenberelBaseActivity", ZenberelCommentActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override // dagger.internal.Binding
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are added only to the members set, because this adapter never provides
        // instances.
        injectMembersBindings.add(this.mImageLoader);
        injectMembersBindings.add(this.supertype);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ZenberelCommentActivity object) {
        object.mImageLoader = this.mImageLoader.get();
        // Runs after the subclass field is set, so base class fields are injected on the same
        // object before injectMembers returns.
        this.supertype.injectMembers(object);
    }
}
