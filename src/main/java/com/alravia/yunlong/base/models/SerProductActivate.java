package com.alravia.yunlong.base.models;

/**
 * Holds a merchant id and name, a terminal number and a note. Every field is nullable and stays
 * null until set.
 */
public class SerProductActivate extends BaseModel {
    /**
     * Keep this value fixed so serialized copies remain readable.
     */
    private static final long serialVersionUID = -8607378471068880879L;

    /**
     * @uml.property name="merchantId"
     */
    private Long merchantId;

    /**
     * Getter method for property merchantId.
     *
     * @return property value of merchantId
     * @uml.property name="merchantId"
     */
    public Long getMerchantId() {
        // Boxed Long, so this returns null rather than 0 when no merchant id was set. Unbox only
        // after a null check.
        return merchantId;
    }

    /**
     * Setter method for property merchantId.
     *
     * @param merchantId value to be assigned to property merchantId
     * @uml.property name="merchantId"
     */
    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * @uml.property name="note"
     */
    private String note;

    /**
     * @uml.property name="merchantName"
     */
    private String merchantName;

    /**
     * Getter method for property merchantName.
     *
     * @return property value of merchantName
     * @uml.property name="merchantName"
     */
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Setter method for property merchantName.
     *
     * @param merchantName value to be assigned to property merchantName
     * @uml.property name="merchantName"
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * @uml.property name="terminalNo"
     */
    private String terminalNo;

    /**
     * Getter method for property note.
     *
     * @return property value of note
     * @uml.property name="note"
     */
    public String getNote() {
        // The note is stored and returned as given, with no length or empty-string check.
        return note;
    }

    /**
     * Getter method for property terminalNo.
     *
     * @return property value of terminalNo
     * @uml.property name="terminalNo"
     */
    public String getTerminalNo() {
        return terminalNo;
    }

    /**
     * Setter method for property note.
     *
     * @param note value to be assigned to property note
     * @uml.property name="note"
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Setter method for property terminalNo.
     *
     * @param terminalNo value to be assigned to property terminalNo
     * @uml.property name="terminalNo"
     */
    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }
}
