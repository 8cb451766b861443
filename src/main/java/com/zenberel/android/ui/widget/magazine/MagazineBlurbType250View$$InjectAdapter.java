package com.zenberel.android.ui.widget.magazine;

import com.zenberel.android.utils.MemberActionsHelper;
import com.zenberel.android.utils.PopupEffectsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class that injects dependencies in the member fields of a  {@link MagazineBlurbType250View}.
 * Note that this class is only to be used via by dagger and should not be instantiated directly.
 */
public final class MagazineBlurbType250View$$InjectAdapter extends Binding<MagazineBlurbType250View> implements MembersInjector<MagazineBlurbType250View> {
  /**
   * One binding per injected field, plus the members binding of MagazineGameBlurbTypeView so that
   * fields declared in the superclass are injected too.
   */
  private Binding<MemberActionsHelper> mMemberActionsHelper;
  private Binding<PopupEffectsHelper> mPopupEffectsHelper;
  private Binding<MagazineGameBlurbTypeView> supertype;

  public MagazineBlurbType250View$$InjectAdapter() {
    // The "members/" key marks a members-only binding: it fills the fields of an existing view and
    // never constructs one.
    super(null, "members/com.zenberel.android.ui.widget.magazine.MagazineBlurbType250View", false, MagazineBlurbType250View.class);
  }

  /**
   * Used internally by dagger to inject the required dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    //noinspection ConstantConditions
    mMemberActionsHelper = (Binding<MemberActionsHelper>) linker.requestBinding("com.zenberel.android.utils.MemberActionsHelper", MagazineBlurbType250View.class, getClass().getClassLoader());
    //noinspection ConstantConditions
    mPopupEffectsHelper = (Binding<PopupEffectsHelper>) linker.requestBinding("com.zenberel.android.utils.PopupEffectsHelper", MagazineBlurbType250View.class, getClass().getClassLoader());
    //noinspection ConstantConditions
    supertype = (Binding<MagazineGameBlurbTypeView>) linker.requestBinding("members/com.zenberel.android.ui.widget.magazine.MagazineGameBlurbTypeView", MagazineBlurbType250View.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by dagger to inject the required dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing all three bindings lets Dagger link them before injectMembers runs.
    injectMembersBindings.add(mMemberActionsHelper);
    injectMembersBindings.add(mPopupEffectsHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally by dagger to inject the required dependencies.
   * Should not be called by user code!
   */
  @Override
  public void injectMembers(MagazineBlurbType250View object) {
    // This class's own fields are set first, then the superclass's fields through supertype.
    object.mMemberActionsHelper = mMemberActionsHelper.get();
    object.mPopupEffectsHelper = mPopupEffectsHelper.get();
    supertype.injectMembers(object);
  }
}
