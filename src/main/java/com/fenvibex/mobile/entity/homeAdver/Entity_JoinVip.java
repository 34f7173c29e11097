package com.fenvibex.mobile.entity.homeAdver;

import com.fenvibex.mobile.entity.base.BaseEntity;

/**
 * The join-vip block of the home adverts; the app reads none of its fields.
 */
public class Entity_JoinVip extends BaseEntity {
}
