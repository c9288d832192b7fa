/*
 * Drives the three-level province, city and district picker in AddressCitySelectActivity. Each
 * click reads the clicked MyRegion from activity.regions, updates the shared selectedCity,
 * advances selectedIndex and asks regionLoader for the next level's list. At the district level it
 * returns selectedCity and finishes. currentLevel is set equal to selectedIndex at the end of
 * every click.
 */
package com.alravia.yunlong.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alravia.yunlong.base.models.MyRegion;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final AddressCitySelectActivity activity;

	RegionItemClickListener(AddressCitySelectActivity activity) {
		this.activity = activity;
	}

	// Steps from province to city to district; picking a district returns the result.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.selectedIndex == activity.levelProvince) {
			String provinceName = ((MyRegion) activity.regions.get(position)).getName();
			// Picking the same province again keeps the stored city and district codes; a
			// different province clears both, so codes from the old province are not carried over.
			if (!provinceName.equals(activity.selectedCity.getProvince())) {
				activity.selectedCity.setProvince(provinceName);
				activity.selectedCity.setRegionId(((MyRegion) activity.regions.get(position)).getId());
				activity.selectedCity.setProvinceCode(((MyRegion) activity.regions.get(position)).getId());
				activity.selectedCity.setCityCode("");
				activity.selectedCity.setDistrictCode("");
			}
			// The literal 1 means the next click reaches the city branch only while levelCity
			// equals 1.
			activity.selectedIndex = 1;
			activity.regionLoader.loadCities(activity.selectedCity.getProvinceCode());
		} else if (activity.selectedIndex == activity.levelCity) {
			String cityName = ((MyRegion) activity.regions.get(position)).getName();
			// As with provinces, only a changed city clears the district code; the district list
			// is reloaded either way.
			if (!cityName.equals(activity.selectedCity.getCity())) {
				activity.selectedCity.setCity(cityName);
				activity.selectedCity.setRegionId(((MyRegion) activity.regions.get(position)).getId());
				activity.selectedCity.setCityCode(((MyRegion) activity.regions.get(position)).getId());
				activity.selectedCity.setDistrictCode("");
			}
			activity.regionLoader.loadDistricts(activity.selectedCity.getCityCode());
			// The literal 2 means the next click reaches the district branch only while
			// levelDistrict equals 2.
			activity.selectedIndex = 2;
		} else if (activity.selectedIndex == activity.levelDistrict) {
			activity.selectedIndex = 2;
			activity.selectedCity.setDistrictCode(((MyRegion) activity.regions.get(position)).getId());
			activity.selectedCity.setRegionId(((MyRegion) activity.regions.get(position)).getId());
			activity.selectedCity.setDistrict(((MyRegion) activity.regions.get(position)).getName());
			Intent resultIntent = new Intent();
			resultIntent.putExtra("city", activity.selectedCity);
			// Returns result code 8 with the filled selectedCity under the "city" extra, then
			// closes the picker.
			activity.setResult(8, resultIntent);
			activity.finish();
		}
		activity.currentLevel = activity.selectedIndex;
	}
}
