package com.alravia.yunlong.base.models;

import java.io.Serializable;
import java.util.List;

/**
 * Holds an h5 string and a list of StoreHomeTop entries. Both are null until set or when absent
 * from the source.
 */
public class StoreHome implements Serializable {

    private static final long serialVersionUID = 5130677996909495531L;

    /**
     * @uml.property name="h5"
     */
    private String h5;

    /**
     * @uml.property name="list"
     */
    private List<StoreHomeTop> list;

    /**
     * @return property value of h5
     * @uml.property name="h5"
     */
    public String getH5() {
        return h5;
    }

    /**
     * @return property value of list
     * @uml.property name="list"
     */
    public List<StoreHomeTop> getList() {
        // Returns the stored list itself, not a copy.
        return list;
    }

    /**
     * Setter method for property h5.
     *
     * @param h5 value to be assigned to property h5
     * @uml.property name="h5"
     */
    public void setH5(String h5) {
        this.h5 = h5;
    }

    /**
     * Setter method for property list.
     *
     * @param list value to be assigned to property list
     * @uml.property name="list"
     */
    public void setList(List<StoreHomeTop> list) {
        this.list = list;
    }

}
