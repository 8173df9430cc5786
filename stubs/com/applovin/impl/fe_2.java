// Stand-in for an AppLovin SDK internal (com.applovin.impl): a MaxAd that carries its own native
// view. The stand-in never makes one; only the app's type check names it.
package com.applovin.impl;

import android.view.View;
import com.applovin.mediation.MaxAd;

public abstract class fe_2 implements MaxAd {
    public abstract View y();
}
