/*
 * Passes view creation and view setup straight through to TabPage without adding behavior, so the
 * game fragments share one base type to extend.
 */
package com.alnoVo.module.game.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrafen.page.TabPage;

public class GameBaseFragment extends TabPage {
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
   }
}
