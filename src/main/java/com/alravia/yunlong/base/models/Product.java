/*
 * Holds one product as a plain bean: product data, the filters and sort choices a product search
 * carries, and list-item display flags, all on the same object. Strings stored through the
 * trimming setters have outer blanks cut, while the remaining setters store their argument as
 * given. Identity rests on code, id and merchantId only: equals and hashCode read those three
 * fields and ignore all the others. So UI flags, counts and prices can change without changing
 * equality. Changing any of the three while an instance sits in a HashSet or is a HashMap key
 * leaves it filed under its old hash.
 */
package com.alravia.yunlong.base.models;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 商品
 */
public class Product extends BaseModel {

	/**
	 * Sort codes 1 to 5. No method in this class reads them, and they are separate from the
	 * priceSort and saleSort fields further down.
	 */
	public static final int DEFAULT_SORT  = 1;
	public static final int PRICE_SORT_DOWN = 2;
	public static final int PRICE_SORT_UP = 3;
	public static final int DISTANCE_SORT = 4;
	public static final int SALE_SORT = 5;

	/** 已创建或者已拒绝*/
	public final static int STATUS_CREATED =0;

	/** 已提交 */
	public final static int STATUS_SUBMIT=1;

	/** 审核通过 */
	public final static int STATUS_AUDIT_PASS=2;

	/** 审核不通过 */
	public final static int STATUS_AUDIT_NOT_PASS=3;

	/** 使用中 */
	public final static int STATUS_SALE =4;

	/** 禁用 */
	public final static int STATUS_NOT_SALE =5;

	/**
	 * TYPE_OTHER is 0, the same number as STATUS_CREATED, so a bare 0 only has meaning once you
	 * know whether it came from type or status.
	 */
	public final static int TYPE_OTHER =0;

	private static final long serialVersionUID = 1395552437880884285L;

	private String name;

	private String code;

	private Long merchantId;
	

	/**
	 * id, code and merchantId together form the whole identity checked by equals and hashCode.
	 */
	private Long id;

	private String merchantName;

	/**
	 * Every new instance starts with number "1". setNumber stores its argument without trimming,
	 * so null or blanks are kept.
	 */
	private String number = "1";

	private String photo;

	private String description;

	private BigDecimal price;

	private Integer status;
	
	private Integer type;

	private Integer sales;

	private String parameter;

	/**
	 * Carries several status codes at once, unlike the single status field.
	 */
	private List<Integer> statusList;

	private String keyword;
	
	private Double distance;

	private Double lat;

	private Double lng;
	
	// 赋值为0和null排序方式不同，默认不赋值0
	private Integer priceSort;
	
	// 是否按销量排序
	private Boolean saleSort;

    private List<ProductSku> productSkuList;

	// 用于移动端商品详情展示h5
	private ProductParam param;

	/**
	 * These flags are primitives, so they start false and can never be null.
	 */
	private boolean isChoosed;

	private boolean isEditing;

	/** 删除失效商品列表始终显示的非空item*/
	private boolean isInvalidItem;

	/** 属于失效列表*/
	private boolean isBelongInvalidList;

	private boolean isChildSelected;

	// 尾部有更多失效商品item
	private boolean isLastTempItem;

	/**
	 * count and position are primitive ints and start at 0.
	 */
	private int count;

	private int position;

	private String validityStatus;// 查找商家商品时的商品状态（有效:通过，失效：不通过，待审核：已提交，未上架：禁用）
	
    public Product() {
		super();
	}

	public Product(String name) {
		super();
		this.name = name;
	}

	/**
	 * Because of instanceof, a subclass instance with the same code, id and merchantId also counts
	 * as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if( this== obj)
			return true;
		if( obj== null)
			return false;
		if( !(obj instanceof Product))
			return false;
		
		Product temp = (Product)obj;
		// Each of the three fields is compared null-safely. Two nulls match, and null against a
		// value does not. So code "A", id 5 and merchantId null on both sides gives true.
		if( this.code== null){
			if( temp.code != null)
				return false;
		}else if( !this.code.equals(temp.code))
			return false;
		if( this.id== null){
			if( temp.id != null)
				return false;
		}else if( !this.id.equals(temp.id))
			return false;
		if( this.merchantId== null){
			if( temp.merchantId != null)
				return false;
		}else if( !this.merchantId.equals(temp.merchantId))
			return false;
		return true;
	}

	public String getCode(){

		return code;
	}

	public int getCount() {
		return count;
	}

	public String getDescription(){

		return description;
	}

	public Double getDistance() {
		return distance;
	}

	public Long getId(){

		return id;
	}

	public String getKeyword() {
		return keyword;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public Long getMerchantId(){

		return merchantId;
	}

	public String getMerchantName(){

		return merchantName;
	}

	public String getName(){

		return name;
	}

	public String getNumber(){

		return number;
	}
	
	public ProductParam getParam() {
		return param;
	}
	
	public String getParameter(){

		return parameter;
	}

	public String getPhoto(){

		return photo;
	}

	public int getPosition() {
		return position;
	}

	public BigDecimal getPrice(){

		return price;
	}

	public Integer getPriceSort(){

		return priceSort;
	}
    
    public List<ProductSku> getProductSkuList() {
		return productSkuList;
	}
    
    public Boolean getSaleSort() {
		return saleSort;
	}
    
    public Integer getSales(){

		return sales;
	}

	public Integer getStatus(){

		return status;
	}

	public List<Integer> getStatusList() {
		return statusList;
	}

	public Integer getType(){

		return type;
	}
	public String getValidityStatus() {
		return validityStatus;
	}

	/**
	 * Uses the same three fields as equals, so equal products always hash alike. With all three
	 * null the result is 31*(31*(31*1+0)+0)+0 = 29791.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.code== null) ? 0 : this.code.hashCode());
		result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
		result = prime * result + ((this.merchantId== null) ? 0 : this.merchantId.hashCode());
		return result;
	}

	public boolean isBelongInvalidList() {
		return isBelongInvalidList;
	}

	public boolean isChildSelected() {
		return isChildSelected;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public boolean isEditing() {
		return isEditing;
	}

	/** 是否是删除失效商品列表尾部*/
	public boolean isInvalidItem() {
		return isInvalidItem;
	}

	/** 是否是最后一条temp item 显示更多失效商品*/
	public boolean isLastTempItem() {
		return isLastTempItem;
	}

	/** 是否属于失效商品列表*/
	public void setBelongInvalidList(boolean isBelongInvalidList) {
		this.isBelongInvalidList = isBelongInvalidList;
	}

	public void setChildSelected(boolean isChildSelected) {
		this.isChildSelected = isChildSelected;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public void setCode(String code){

		// Trimming here means " A01 " is stored as "A01", so equals compares the trimmed code.
		// Null stays null.
		this.code = code ==null ? null : code.trim();
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDescription(String description){

		this.description = description ==null ? null : description.trim();
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setEditing(boolean isEditing) {
		this.isEditing = isEditing;
	}

	public void setId(Long id){

		this.id = id;
	}

	/** 是否购物车删除失效列表尾部*/
	public void setInvalidItem(boolean isInvalidItem) {
		this.isInvalidItem = isInvalidItem;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword ==null ? null : keyword.trim();
	}

	/** 是否是失效商品列表最后显示更多 temp item*/
	public void setLastTempItem(boolean isLastTempItem) {
		this.isLastTempItem = isLastTempItem;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setMerchantId(Long merchantId){

		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName){

		// Unlike name or photo, merchantName is stored untrimmed.
		this.merchantName = merchantName;
	}

	public void setName(String name){

		this.name = name ==null ? null : name.trim();
	}

	public void setNumber(String number){

		this.number = number;
	}
	
	public void setParam(ProductParam param) {
		this.param = param;
	}
	public void setParameter(String parameter){

		this.parameter = parameter ==null ? null : parameter.trim();
	}

	public void setPhoto(String photo){

		this.photo = photo ==null ? null : photo.trim();
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPrice(BigDecimal price){

		this.price = price;
	}

	public void setPriceSort(Integer priceSort){

		this.priceSort = priceSort;
	}
	
	public void setProductSkuList(List<ProductSku> productSkuList) {
		this.productSkuList = productSkuList;
	}

	public void setSaleSort(Boolean saleSort) {
		this.saleSort = saleSort;
	}
	
	public void setSales(Integer sales){

		this.sales = sales;
	}

	public void setStatus(Integer status){

		this.status = status;
	}

	public void setStatusList(List<Integer> statusList) {
		this.statusList = statusList;
	}

	public void setType(Integer type){

		this.type = type;
	}
    public void setValidityStatus(String validityStatus) {
		this.validityStatus = validityStatus;
	}
}
