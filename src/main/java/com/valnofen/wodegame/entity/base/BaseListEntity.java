package com.valnofen.wodegame.entity.base;

import java.util.List;

/**
 * 列表接口返回的外层: data是JSON数组, 空数组表示没有更多
 */
public class BaseListEntity<T> extends BaseDataEntity<List<T>> {
}
