package com.norlanex.mdt.config;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdLayout extends RelativeLayout {
   private AdLoader delegate;

   public AdLayout(Context context, String codeString) {
      super(context);
      this.delegate = new AdLoader(context, codeString, this);
   }

   public final void load() {
      this.delegate.destroy();
   }

   public final void setListener(AdListener2 adListener) {
      this.delegate.setListener(adListener);
   }

   public final void destroy() {
      this.delegate.load();
   }
}
