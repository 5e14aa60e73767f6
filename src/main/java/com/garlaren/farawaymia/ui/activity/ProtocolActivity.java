/*
 * Shows the protocol screen from the activity_protocol layout, with its title bar fitted under the
 * status bar by ImmersionBar. Tapping the layout's icon view finishes the activity. BaseActivity
 * runs the setup through getLayoutId, initView and initImmersionBar, and this class changes
 * nothing else about the lifecycle.
 */
package com.garlaren.farawaymia.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

import app.binding.ActivityProtocolBinding;

import base.BaseActivity;

import res.LayoutIds;
import res.ViewIds;

public final class ProtocolActivity extends BaseActivity {
   @Override
   public int getLayoutId() {
      return LayoutIds.activity_protocol;
   }

   @Override
   protected void initView() {
      // The cast assumes getBinding returns a ActivityProtocolBinding for this layout. Any other binding
      // type throws ClassCastException here.
      super.initView();
      ((ActivityProtocolBinding)this.getBinding()).icon.setOnClickListener((view) -> ProtocolActivity.onBackClick(this, view));
   }

   @Override
   protected void initImmersionBar() {
      ImmersionBar.with(this).titleBar(ViewIds.title_bar).init();
   }

   /**
    * Ends the activity, returning to the screen below; the view argument is ignored.
    */
   private static final void onBackClick(ProtocolActivity activity, View view) {
      activity.finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }
}
