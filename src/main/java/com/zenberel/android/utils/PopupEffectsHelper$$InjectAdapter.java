/*
 * Lets the dependency-injection graph build PopupEffectsHelper. attach looks up the
 * MemberActionsHelper binding through the linker. get builds an instance with the no-argument
 * constructor and then fills its field through injectMembers. getDependencies reports that binding
 * as a member-injection dependency. attach must run before get or injectMembers, because both read
 * the binding that attach stores.
 */
package com.zenberel.android.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PopupEffectsHelper$$InjectAdapter extends Binding<PopupEffectsHelper> implements MembersInjector<PopupEffectsHelper>, Provider<PopupEffectsHelper> {
  private Binding<MemberActionsHelper> mMemberActionsHelper;

  public PopupEffectsHelper$$InjectAdapter() {
    // The two keys are the provide key and the members key for the same class, and the true flag
    // marks the binding as a singleton.
    super("com.zenberel.android.utils.PopupEffectsHelper", "members/com.zenberel.android.utils.PopupEffectsHelper", true, PopupEffectsHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    mMemberActionsHelper = (Binding<MemberActionsHelper>) linker.requestBinding("com.zenberel.android.utils.MemberActionsHelper", PopupEffectsHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMemberActionsHelper);
  }

  @Override
  public PopupEffectsHelper get() {
    PopupEffectsHelper result = new PopupEffectsHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PopupEffectsHelper object) {
    // This writes the package-private field directly, which the adapter can do because it is in
    // the same package.
    object.mMemberActionsHelper = mMemberActionsHelper.get();
  }

}
