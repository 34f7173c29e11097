package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * One avatar image to choose from; the app reads none of its fields.
 */
public class Entity_ChooseImgEntity extends BaseEntity {
}
