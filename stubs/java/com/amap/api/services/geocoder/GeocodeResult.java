// Stand-in for the AMap search SDK's GeocodeResult: the answer to a forward geocode, which the app
// never asks for (it only appears in the listener's signature).
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
