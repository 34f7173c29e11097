package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * Paging block of a list page; the app reads none of its fields.
 */
public class PageInfoEntity extends BaseEntity {
}
