// Stand-in for a AppLovin SDK internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.applovin.impl;

public class ub_2 {
    public interface b_2 {
        void a(Object value);
    }
}
