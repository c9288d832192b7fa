/*
 * Represents one GPS fix, used both as a row of the xUtils table points and as an object read from
 * replies, with id as the table key. Each value, coordinates, speed and time included, is a
 * String, so callers must parse them before any arithmetic. The Java fields are upper case while
 * the columns are lower case, so the @Column names, not the field names, define the stored schema.
 */
package com.alravia.yunlong.base.models.dc;

import com.alravia.yunlong.base.models.BaseModel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "points")
public class Points extends BaseModel {
    private static final long serialVersionUID = 364557748596461401L;

    /**
     * isId makes id the table key; as an int it reads 0 when unset, never null.
     */
    @Column(isId = true, name = "id")
    private int id;


    /**
     * Renaming a Java field leaves the table alone, but changing a name attribute here would no
     * longer match rows already stored under the old column name.
     */
    @Column(name = "tid")
    private String TID;
    @Column(name = "lng")
    private String LNG;
    @Column(name = "lat")
    private String LAT;
    @Column(name = "direction")
    private String DIRECTION;
    @Column(name = "speed")
    private String SPEED;
    @Column(name = "height")
    private String HEIGHT;
    /**
     * GPSTIME and DATE are both text with no format enforced here.
     */
    @Column(name = "gpstime")
    private String GPSTIME;
    @Column(name = "date")
    private String DATE;

    public String getDATE() {
        return DATE;
    }

    /**
     * 获得方向
     *
     * @return
     */
    public String getDIRECTION() {
        return DIRECTION;
    }


    /**
     * 获得定位时间
     *
     * @return
     */
    public String getGPSTIME() {
        return GPSTIME;
    }

    public String getHEIGHT() {
        return HEIGHT;
    }

    public int getId() {
        return id;
    }

    /**
     * 获得纬度
     *
     * @return
     */
    public String getLAT() {
        return LAT;
    }

    /**
     * 获得经度
     *
     * @return
     */
    public String getLNG() {
        return LNG;
    }

    /**
     * 获得速度
     *
     * @return
     */
    public String getSPEED() {
        return SPEED;
    }

    /**
     * 获得：<b>TID</b>
     *
     * @return TID
     */
    public String getTID() {
        return TID;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    /**
     * 设置：方向
     *
     * @param DIRECTION
     */
    public void setDIRECTION(String DIRECTION) {
        this.DIRECTION = DIRECTION;
    }

    /**
     * 设置：定位时间
     *
     * @param GPSTIME
     */
    public void setGPSTIME(String GPSTIME) {
        this.GPSTIME = GPSTIME;
    }

    /**
     * 设置：<b>HEIGHT</b>
     *
     * @param HEIGHT
     */
    public void setHEIGHT(String HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置：纬度
     *
     * @param LAT
     */
    public void setLAT(String LAT) {
        this.LAT = LAT;
    }

    /**
     * 设置：经度
     *
     * @param LNG
     */
    public void setLNG(String LNG) {
        this.LNG = LNG;
    }

    /**
     * 设置：速度
     *
     * @param SPEED
     */
    public void setSPEED(String SPEED) {
        this.SPEED = SPEED;
    }

    /**
     * 设置：<b>TID</b>
     *
     * @param TID
     */
    public void setTID(String TID) {
        this.TID = TID;
    }

}
