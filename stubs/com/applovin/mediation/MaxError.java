// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members
// this app calls; loads and shows complete on the main looper.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
