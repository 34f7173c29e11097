package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * An advert of the home banners; the app reads none of its fields.
 */
public class AdvertEntity extends BaseEntity {
}
