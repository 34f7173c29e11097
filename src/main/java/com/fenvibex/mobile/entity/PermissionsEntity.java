/*
 * Holds one visibility option as an id and a description, both strings and null until set; there
 * is no logic beyond getters and setters.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Who may see a product or series.
 */
public class PermissionsEntity extends BaseEntity {

    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
