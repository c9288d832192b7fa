// Part of the stand-in for the AMap search SDK: the main-looper task by which GeocodeSearch hands
// a reverse-geocode answer to its listener.
package com.amap.api.services.geocoder;

final class RegeocodeDelivery implements Runnable {
    private final GeocodeSearch search;
    private final RegeocodeResult result;

    RegeocodeDelivery(GeocodeSearch search, RegeocodeResult result) {
        this.search = search;
        this.result = result;
    }

    @Override
    public void run() {
        search.deliver(result);
    }
}
