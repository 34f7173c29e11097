package com.fenvibex.mobile.entity;

/**
 * 设计师Banner实体类
 */
public class DesignerBannerEntity {
}
