/*
 * Represents a merchant at one of four levels (headquarters, province company, store or big
 * customer), linked to the merchant one level up through parentId. It holds contact, bank,
 * location and status data. Callers can attach the related Account and MerchantInfo objects and a
 * distance value; nothing here computes them. Setters for most free-text fields trim whitespace,
 * while city, province and storeHome are stored as given.
 */
package com.alravia.yunlong.base.models;

public class Merchant extends BaseModel {
	/**
	 * Values for type. Because type is a nullable Integer, an unset merchant matches none of them.
	 */
	public static final int TYPE_HQ = 0;//总部
	public static final int TYPE_PROVINCE = 1;//省公司
	public static final int TYPE_STORE = 2;//门店
	public static final int TYPE_BIG_CUSTOMER = 3;//大客户

	/**
	 * Values for status: 0 marks an abnormal merchant and 1 a normal one. A null status matches
	 * neither.
	 */
	public static final int STATUS_ABNORMAL = 0;//异常
	public static final int STATUS_NORMAL = 1;//正常

	private static final long serialVersionUID = 7879809578944728180L;

	private Long id;
	private String name;
	private String idNum;
	private String bankAccount;
	private String phone;
	private String email;
	private String descript;
	private Integer type;
	private String photo;
	/**
	 * Coordinates held as Double here, while MerchantInfo keeps its own lng and lat as strings.
	 */
	private Double lng;
	private Double lat;
	private Integer status;
	/**
	 * Id of the merchant one level up; null when unset.
	 */
	private Long parentId;
	private String province;
	private String city;
	private String storeHome;// 门店门头照

	private Account account;
	private MerchantInfo merchantInfo;
	/**
	 * Filled in by callers. No code here derives it from lng and lat.
	 */
	private Double distance;// 与客户距离
	/**
	 * Primitive flag, so it starts false. isChoosed() and setChoosed() expose it as the bean
	 * property choosed.
	 */
	protected boolean isChoosed;

	public Account getAccount() {
		return account;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getCity() {
		return city;
	}

	public String getDescript() {
		return descript;
	}

	public Double getDistance() {
		return distance;
	}

	public String getEmail() {
		return email;
	}

	public Long getId() {
		return id;
	}

	public String getIdNum() {
		return idNum;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}

	public String getName() {
		return name;
	}

	public Long getParentId() {
		return parentId;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	public String getProvince() {
		return province;
	}

	public Integer getStatus() {
		return status;
	}

	public String getStoreHome() {
		return storeHome;
	}

	public Integer getType() {
		return type;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setBankAccount(String bankAccount) {
		// Trims surrounding whitespace and maps null to null. The setters for descript, email,
		// idNum, name, phone and photo follow the same pattern.
		this.bankAccount = bankAccount == null ? null : bankAccount.trim();
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescript(String descript) {
		this.descript = descript == null ? null : descript.trim();
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setEmail(String email) {
		this.email = email == null ? null : email.trim();
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum == null ? null : idNum.trim();
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setName(String name) {
		this.name = name == null ? null : name.trim();
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setPhone(String phone) {
		this.phone = phone == null ? null : phone.trim();
	}

	public void setPhoto(String photo) {
		this.photo = photo == null ? null : photo.trim();
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStoreHome(String storeHome) {
		this.storeHome = storeHome;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
