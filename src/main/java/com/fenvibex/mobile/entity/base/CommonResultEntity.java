package com.fenvibex.mobile.entity.base;

/**
 * Payload of a reply that carries nothing the app reads (saving an address).
 */
public class CommonResultEntity extends BaseEntity {
}
