/*
 * TypeToken subclass whose type argument lets Gson recover List<TeamFollower> at runtime; it also
 * keeps a DataManager reference.
 */
package com.zenberel.android.datamanager;

import com.google.gson.reflect.TypeToken;
import com.zenberel.android.viewmodels.TeamFollower;

import java.util.List;

class DataManager$108 extends TypeToken<List<TeamFollower>> {
  final DataManager dataManager;

  DataManager$108(DataManager dataManager) {
    super();
    this.dataManager = dataManager;
  }
}
