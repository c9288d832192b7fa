// Stand-in for afinal's FinalHttp (net.tsz.afinal): the app only constructs one and never uses it.
package net.tsz.afinal;

public class FinalHttp {
    public FinalHttp() {
    }
}
