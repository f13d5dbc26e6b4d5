/*
 * Holds one product comment or question entry: who posted it, its text and time, the product and
 * related record it belongs to, and display data such as image names and a type name. All fields
 * are private, so other code goes through the getters and setters, while Gson reaches the private
 * fields by reflection and never calls the accessors.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 产品评论列表
 */
public class MsgProAskMessage extends Message{

	/**
	 * Every numeric field here is a boxed Integer and may be null when the JSON lacks its key;
	 * auto-unboxing a null one throws NullPointerException.
	 */
	@Expose
    private Integer Id;
	@Expose
    private Integer Passportid;
	@Expose
    private String Conetnts;
	@Expose
    private String AskTime;
	@Expose
    private Integer Types;
	@Expose
    private Integer ProductId;
	@Expose
    private Integer RelationId;
	@Expose
    private Integer AskCounts;
	/**
	 * IsDelete carries whatever integer the JSON holds; this class attaches no meaning to
	 * particular values and checks none.
	 */
	@Expose
    private Integer IsDelete;
	@Expose
    private String AskMessage;
	@Expose
    private String ImageName;
	@Expose
    private String ProductName;
	@Expose
    private String ImageTouXiang;
	@Expose
    private String Name;
	@Expose
    private String TypeName;

		public Integer getId() {
			return Id;
		}
		public void setId(Integer id) {
			Id = id;
		}
		public Integer getPassportid() {
			return Passportid;
		}
		public void setPassportid(Integer passportid) {
			Passportid = passportid;
		}
		public String getConetnts() {
			return Conetnts;
		}
		public void setConetnts(String conetnts) {
			Conetnts = conetnts;
		}
		/**
		 * AskTime stays the raw string, so sorting or comparing times needs parsing by the caller.
		 */
		public String getAskTime() {
			return AskTime;
		}
		public void setAskTime(String askTime) {
			AskTime = askTime;
		}
		public Integer getTypes() {
			return Types;
		}
		public void setTypes(Integer types) {
			Types = types;
		}
		public Integer getProductId() {
			return ProductId;
		}
		public void setProductId(Integer productId) {
			ProductId = productId;
		}
		public Integer getRelationId() {
			return RelationId;
		}
		public void setRelationId(Integer relationId) {
			RelationId = relationId;
		}
		public Integer getAskCounts() {
			return AskCounts;
		}
		public void setAskCounts(Integer askCounts) {
			AskCounts = askCounts;
		}
		public Integer getIsDelete() {
			return IsDelete;
		}
		public void setIsDelete(Integer isDelete) {
			IsDelete = isDelete;
		}
		public String getAskMessage() {
			return AskMessage;
		}
		public void setAskMessage(String askMessage) {
			AskMessage = askMessage;
		}
		public String getImageName() {
			return ImageName;
		}
		public void setImageName(String imageName) {
			ImageName = imageName;
		}
		public String getProductName() {
			return ProductName;
		}
		public void setProductName(String productName) {
			ProductName = productName;
		}
		public String getImageTouXiang() {
			return ImageTouXiang;
		}
		public void setImageTouXiang(String imageTouXiang) {
			ImageTouXiang = imageTouXiang;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getTypeName() {
			return TypeName;
		}
		public void setTypeName(String typeName) {
			TypeName = typeName;
		}
	
	

}
