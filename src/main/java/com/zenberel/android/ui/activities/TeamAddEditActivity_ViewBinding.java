package com.zenberel.android.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenberel.android.R;
import com.zenberel.android.ui.widget.NestedRadioGroup;
import com.zenberel.android.ui.widget.ZenberelTeamAdminHeaderView;

public class TeamAddEditActivity_ViewBinding implements Unbinder {
  private TeamAddEditActivity target;

  public TeamAddEditActivity_ViewBinding(TeamAddEditActivity target, View source) {
    this.target = target;

    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.mSaveButton, "field 'mSaveButton'", Button.class);
    target.mTeamNameEditText = Utils.findRequiredViewAsType(source, R.id.mTeamNameEditText, "field 'mTeamNameEditText'", EditText.class);
    target.mShirtColorEditText = Utils.findRequiredViewAsType(source, R.id.team_edit_shirt_color, "field 'mShirtColorEditText'", EditText.class);
    target.mAlternateShirtColorEditText = Utils.findRequiredViewAsType(source, R.id.team_edit_alternate_shirt_color, "field 'mAlternateShirtColorEditText'", EditText.class);
    target.mAgeCategories = Utils.findRequiredViewAsType(source, R.id.mAgeCategories, "field 'mAgeCategories'", NestedRadioGroup.class);
    target.mAgeCategoriesText = Utils.findRequiredViewAsType(source, R.id.withTextLabel, "field 'mAgeCategoriesText'", TextView.class);
    target.mBirthYearContainer = Utils.findRequiredView(source, R.id.birth_year_container, "field 'mBirthYearContainer'");
    target.mTeamBanner = Utils.findRequiredViewAsType(source, R.id.mTeamBanner, "field 'mTeamBanner'", ImageView.class);
    target.mTeamBannerDelete = Utils.findRequiredViewAsType(source, R.id.mTeamBannerDelete, "field 'mTeamBannerDelete'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.teamEdit = Utils.findRequiredView(source, R.id.teamEdit, "field 'teamEdit'");
    target.mGenderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGenderRadioGroup'", NestedRadioGroup.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.mTeamHeader, "field 'mHeaderView'", ZenberelTeamAdminHeaderView.class);
    target.teamBannerContainer = Utils.findRequiredView(source, R.id.teamBannerContainer, "field 'teamBannerContainer'");
    target.teamBannerDeleteContainer = Utils.findRequiredView(source, R.id.teamBannerDeleteContainer, "field 'teamBannerDeleteContainer'");
    target.gameSettingsHeader = Utils.findRequiredViewAsType(source, R.id.gameSettingsHeader, "field 'gameSettingsHeader'", ViewGroup.class);
    target.teamSettingsHeader = Utils.findRequiredViewAsType(source, R.id.teamSettingsHeader, "field 'teamSettingsHeader'", ViewGroup.class);
    target.teamSettingsSwitchesLayout = Utils.findRequiredView(source, R.id.teamSettingsSwitchesLayout, "field 'teamSettingsSwitchesLayout'");
    target.eventReportingForbiddenSwitch = Utils.findRequiredViewAsType(source, R.id.eventReportingForbiddenSwitch, "field 'eventReportingForbiddenSwitch'", Switch.class);
    target.playerLeaderNeedInviteSwitch = Utils.findRequiredViewAsType(source, R.id.playerLeaderNeedInviteSwitch, "field 'playerLeaderNeedInviteSwitch'", Switch.class);
    target.followerNeedsInviteSwitch = Utils.findRequiredViewAsType(source, R.id.followerNeedsInviteSwitch, "field 'followerNeedsInviteSwitch'", Switch.class);
    target.hideExtendedPlayerInformationSwitch = Utils.findRequiredViewAsType(source, R.id.hideExtendedPlayerInformationSwitch, "field 'hideExtendedPlayerInformationSwitch'", Switch.class);
    target.doNotAllowPhotosOnGamesSwitch = Utils.findRequiredViewAsType(source, R.id.doNotAllowPhotosOnGamesSwitch, "field 'doNotAllowPhotosOnGamesSwitch'", Switch.class);
    target.doNotAllowOtherPeopleToEditLineups = Utils.findRequiredViewAsType(source, R.id.doNotAllowOtherPeopleToEditLineups, "field 'doNotAllowOtherPeopleToEditLineups'", Switch.class);
  }

  @Override
  public void unbind() {
    TeamAddEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    target.mTeamNameEditText = null;
    target.mShirtColorEditText = null;
    target.mAlternateShirtColorEditText = null;
    target.mAgeCategories = null;
    target.mAgeCategoriesText = null;
    target.mBirthYearContainer = null;
    target.mTeamBanner = null;
    target.mTeamBannerDelete = null;
    target.info = null;
    target.teamEdit = null;
    target.mGenderRadioGroup = null;
    target.mHeaderView = null;
    target.teamBannerContainer = null;
    target.teamBannerDeleteContainer = null;
    target.gameSettingsHeader = null;
    target.teamSettingsHeader = null;
    target.teamSettingsSwitchesLayout = null;
    target.eventReportingForbiddenSwitch = null;
    target.playerLeaderNeedInviteSwitch = null;
    target.followerNeedsInviteSwitch = null;
    target.hideExtendedPlayerInformationSwitch = null;
    target.doNotAllowPhotosOnGamesSwitch = null;
    target.doNotAllowOtherPeopleToEditLineups = null;
  }
}
