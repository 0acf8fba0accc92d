package com.valnofen.wodegame.entity.base;

import java.io.Serializable;

/**
 * 基类
 */
public class BaseEntity implements Serializable {

}
