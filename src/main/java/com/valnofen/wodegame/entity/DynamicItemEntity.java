/*
 * Adds nothing to BaseItemEntity; it only gives that base a distinct type.
 */
package com.valnofen.wodegame.entity;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

public class DynamicItemEntity extends BaseItemEntity{
}
