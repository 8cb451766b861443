/*
 * A Dagger binding that lets the object graph create GameNotificationOverlayActivity and fill its
 * injected fields. attach asks the Linker for the ImageLoader binding and for the members binding
 * of OverlayBaseActivity. getDependencies reports both as members-injection dependencies.
 * injectMembers sets mImageLoader first and then passes the same instance to the superclass
 * binding. get builds a new activity with the no-argument constructor and runs that injection on
 * it.
 */
package com.zenberel.android.ui.activities;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GameNotificationOverlayActivity$$InjectAdapter extends Binding<GameNotificationOverlayActivity>
    implements MembersInjector<GameNotificationOverlayActivity>, Provider<GameNotificationOverlayActivity> {
  private Binding<ImageLoader> mImageLoader;
  private Binding<OverlayBaseActivity> supertype;

  public GameNotificationOverlayActivity$$InjectAdapter() {
    // The key with the members/ prefix names the members-injection binding, and the false argument
    // marks the binding as not a singleton, so each get call yields a new instance.
    super("com.zenberel.android.ui.activities.GameNotificationOverlayActivity", "members/com.zenberel.android.ui.activities.GameNotificationOverlayActivity", false, GameNotificationOverlayActivity.class);
  }

  @Override public void attach(Linker linker) {
    mImageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", GameNotificationOverlayActivity.class, getClass().getClassLoader());
    supertype = (Binding<OverlayBaseActivity>) linker.requestBinding("members/com.zenberel.android.ui.activities.OverlayBaseActivity", GameNotificationOverlayActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override public GameNotificationOverlayActivity get() {
    GameNotificationOverlayActivity result = new GameNotificationOverlayActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GameNotificationOverlayActivity object) {
    object.mImageLoader = mImageLoader.get();
    // Superclass fields are filled after this class's own field, on the same object.
    supertype.injectMembers(object);
  }
}
