package com.fenvibex.mobile.entity.base;

import java.io.Serializable;

/**
 * Description: 封装数据实体基类
 */
public class BaseEntity implements Serializable {

}
