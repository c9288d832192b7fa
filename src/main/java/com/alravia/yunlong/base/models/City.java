/*
 * Carries a picked region's province, city and district names and codes, plus the last chosen
 * region code, between screens as a Parcelable. The protected constructor and writeToParcel handle
 * the seven strings in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.alravia.yunlong.base.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址选择的结果：省、市、区县的名称与编码。
 * Parcelable only (not Serializable), so that Intent.putExtra("city", city) is not ambiguous.
 */
public class City implements Parcelable {

	private String province;// 省
	private String provinceCode;
	private String city;// 市
	private String cityCode;
	private String district;// 区县
	private String districtCode;
	private String regionId;// 最后选中的地区编码

	public City() {
	}

	/**
	 * Reads must follow writeToParcel's order exactly; swapping any two lines shifts every later
	 * value into the wrong field.
	 */
	protected City(Parcel in) {
		province = in.readString();
		provinceCode = in.readString();
		city = in.readString();
		cityCode = in.readString();
		district = in.readString();
		districtCode = in.readString();
		regionId = in.readString();
	}

	/**
	 * Android looks up this static field by name to unmarshal City objects from a Parcel, so it
	 * must keep this name and stay public.
	 */
	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			return new City(in);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero, because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(provinceCode);
		dest.writeString(city);
		dest.writeString(cityCode);
		dest.writeString(district);
		dest.writeString(districtCode);
		dest.writeString(regionId);
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
}
